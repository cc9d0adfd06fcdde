package com.orange.tui.menu.dgil;

import android.os.Handler;
import android.os.Message;

import com.orange.tui.menu.dgil.DgilSeqFilter.DIRECTION;

/**
 * Re-sends the last flick direction through the filter every PERIOD ms until it is stopped.
 */
public class DgilFlickRepeatHandler extends Handler {

	public static final boolean DISABLE_FLICK_REPETITION = false;

	private static final int WHAT = 0;
	/**
	 * The delay in milliseconds before the first repeat and between each later repeat.
	 */
	private static final int PERIOD = 500;
	private DIRECTION direction;
	private DgilSeqFilter dgilSeqFilter;

	// Ensures a unique repetition of the flick
	private boolean inUse;

	/**
	 * Reinitializes the handler.
	 */
	public void reset() {
		stop();
		this.inUse = false;
	}

	/**
	 * Starts a repeating flick given the current direction
	 * 
	 * @param direction
	 *            the direction the user flicks
	 * @param dgilSeqFilter
	 *            the current filter to apply to the current direction
	 */
	public void start(DIRECTION direction, DgilSeqFilter dgilSeqFilter) {
		// While inUse is set, later start calls are ignored even after stop(); only reset()
		// re-arms the handler, so there is only ever one repeat chain.
		if (!inUse) {
			inUse = true;
			this.dgilSeqFilter = dgilSeqFilter;
			this.direction = direction;
			sendEmptyMessageDelayed(WHAT, PERIOD);
		}
	}

	/**
	 * Stops the repetition.
	 */
	public void stop() {
		removeMessages(WHAT);
	}

	@Override
	public void handleMessage(Message msg) {
		dgilSeqFilter.event(direction);
		// Re-posts itself, so the repetition runs until stop() or reset() removes the pending
		// message.
		sendEmptyMessageDelayed(WHAT, PERIOD);
	}

}

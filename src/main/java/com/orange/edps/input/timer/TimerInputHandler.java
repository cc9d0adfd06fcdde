package com.orange.edps.input.timer;

import android.os.Handler;

import com.orange.mochi.framework.events.Input;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.framework.iohandlers.InputHandler;
import com.orange.mochi.framework.iohandlers.MochiIOHandler;
import com.orange.mochi.framework.log.Log;

/**
 * Input Handler sending a TIC input when its timer expires; the timer is started, restarted or stopped when receiving
 * a corresponding output
 * 
 */
public class TimerInputHandler extends InputHandler {

	public static final String NAME = "timer";

	private String TAG = TimerInputHandler.class.getName();
	/**
	 * Id matched against outputs and attached to every TIC; a null id fails in the constructor.
	 */
	private Id timer = null;

	/**
	 * Created on the constructing thread, so the handler must be built on a thread with a Looper.
	 */
	private Handler handler = new Handler();

	private TimeoutHandler timeoutHandler = new TimeoutHandler();
	/**
	 * One Input object reused for every tic; parameters are overwritten on each send.
	 */
	private final Input TIC = new Input(this, Inputs.TIC);
	/**
	 * Delay in milliseconds passed to postDelayed.
	 */
	private int timeout;

	public TimerInputHandler(String name, Id timer, int timeout) {
		super(name);
		this.timeout = timeout;
		this.timer = timer;
		TIC.withParameter(InputParameters.TIMER, timer);
		// Change TAG to provide more information in log
		TAG = TAG + "[" + timer.getName() + "]";
	}

	/**
	 * Removing first keeps at most one pending tic, so a repeated start restarts the countdown.
	 */
	void startTimer() {
		Log.d_(TAG, "Start or restart timer");
		// cancel previous timer
		handler.removeCallbacks(timeoutHandler);

		handler.postDelayed(timeoutHandler, timeout);
	}

	/**
	 * Safe to call when nothing is pending; removeCallbacks then does nothing.
	 */
	void stopTimer() {
		Log.d_(TAG, "stop timer");
		// cancel previous timer
		handler.removeCallbacks(timeoutHandler);
	}

	public Id getTimerId() {
		return timer;
	}

	/**
	 * Runnable sending the TIC event at the end of the timeout
	 * 
	 */
	private final class TimeoutHandler implements Runnable {
		/**
		 * Runs on the handler's thread; a tic fired while inactive is dropped, not queued.
		 */
		public TimeoutHandler() {
		}

		@Override
		public void run() {
			// send event
			if (state == MochiIOHandler.State.active) {
				Log.d_(TAG, "send tic input to controller");
				// Timestamp is taken at firing time, not at start.
				mochi.handleInput((Input) TIC.withParameter(InputParameters.TIMESTAMP, System.currentTimeMillis()));
			}
		}
	}

}

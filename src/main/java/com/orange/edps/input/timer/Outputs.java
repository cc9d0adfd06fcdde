package com.orange.edps.input.timer;

import com.orange.mochi.framework.idmanager.Id;

/**
 * Output ids a TimerOutputHandler reacts to; any other output id is ignored.
 */
public interface Outputs {
	/**
	 * ouput used to start a timer
	 */
	public static final Id START_TIMER = new Id("start_timer");

	/**
	 * ouput send to stop a timer
	 */
	public static final Id STOP_TIMER = new Id("stop_timer");
}

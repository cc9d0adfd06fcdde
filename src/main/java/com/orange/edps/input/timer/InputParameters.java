package com.orange.edps.input.timer;

/**
 * Parameter names carried by inputs from the timer handler; the TIC input carries both of them.
 */
public interface InputParameters {
	/**
	 * parameter indicating the timer concerned. The value is a Mochi framework Id
	 */
	public static final String TIMER = "timer";

	/**
	 * Parameter that will be set at the TIC time. This parameter is a long and represents the system time of the tic
	 */
	public static final String TIMESTAMP = "timestamp";

}

package com.orange.edps.input.timer;

import com.orange.mochi.framework.idmanager.Id;

/**
 * Input ids emitted by the timer handler; TIC is its only one.
 */
public interface Inputs {
	/**
	 * Mochi frame work ID of the TIC input
	 */
	public static final Id TIC = new Id("tic");
	
}

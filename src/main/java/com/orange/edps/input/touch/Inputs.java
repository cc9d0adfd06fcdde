/*
 * Ids of the touch gesture inputs; TouchHandler sends most of them to the controller with position
 * and layout bounds.
 */
package com.orange.edps.input.touch;

import com.orange.mochi.framework.idmanager.Id;

public interface Inputs {

	public static final Id LONG_PRESS = new Id("longpress");
	public static final Id SIMPLE_TAP = new Id("tap");
	public static final Id DOUBLE_TAP = new Id("doubletap");
	public static final Id PRESS = new Id("press");
	/**
	 * Sent when a long press ends, after LONG_PRESS.
	 */
	public static final Id LONG_PRESS_UP = new Id("longpressup");
	public static final Id SEVERAL_POINTERS = new Id("severalpointers");
}

package com.orange.mochi.aevent;

/**
 * Base interface for commands with a parameter. 
 */
public interface CommandWith<T> {

	/**
	 * Runs the command with the value carried by the event.
	 */
	void execute (T t);

}

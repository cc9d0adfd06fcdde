package com.orange.mochi.aevent;

/**
 * Base interface for commands. 
 */

public interface Command {

	/**
	 * Runs the command with no arguments.
	 */
	void execute ();

}

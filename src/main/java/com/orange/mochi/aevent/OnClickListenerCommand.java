/*
 * Adapts a Command to a View click listener. Each click logs the command's class name when debug
 * logging is enabled for the "command" tag, then executes the command.
 */
package com.orange.mochi.aevent;

import android.util.Log;
import android.view.View;

public class OnClickListenerCommand implements View.OnClickListener {

	private static final String TAG = "command";
	public Command command;

	public OnClickListenerCommand (Command command) {
		this.command = command;
	}

	@Override
	public void onClick (View v) {
		if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "doing command : " + command.getClass().getSimpleName());
        }
		command.execute();
	}
}

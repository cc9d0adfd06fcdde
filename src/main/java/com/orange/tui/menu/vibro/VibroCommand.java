/*
 * Base for commands that vibrate the device; the constructor fetches the system Vibrator once so
 * subclasses' execute can use it.
 */
package com.orange.tui.menu.vibro;

import android.content.Context;
import android.os.Vibrator;

import com.orange.mochi.aevent.ContextCommand;

public abstract class VibroCommand extends ContextCommand {
	
	protected Vibrator vibrator;
	
	VibroCommand(Context context) {
		super(context);
	    this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
}

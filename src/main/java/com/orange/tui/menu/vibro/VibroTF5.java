/*
 * Command whose execute vibrates the device once for 300 milliseconds through the inherited
 * Vibrator.
 */
package com.orange.tui.menu.vibro;

import android.content.Context;

public class VibroTF5 extends VibroCommand {


    public VibroTF5(Context context) {
    	super(context);
    }

    @Override 
    public void execute() {                
        vibrator.vibrate(300);
    }
}

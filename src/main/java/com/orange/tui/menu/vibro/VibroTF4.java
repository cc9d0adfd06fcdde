/*
 * Command whose execute vibrates the device once for 50 milliseconds through the inherited
 * Vibrator.
 */
package com.orange.tui.menu.vibro;

import android.content.Context;

public class VibroTF4 extends VibroCommand {


    public VibroTF4(Context context) {
    	super(context);
    }

    @Override 
    public void execute() {                
        vibrator.vibrate(50);
    }
}

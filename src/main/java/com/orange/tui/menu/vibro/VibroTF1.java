/*
 * Command whose execute vibrates the device once for 100 milliseconds through the inherited
 * Vibrator.
 */
package com.orange.tui.menu.vibro;

import android.content.Context;

public class VibroTF1 extends VibroCommand {


    public VibroTF1(Context context) {
    	super(context);
    }

    @Override 
    public void execute() {                
        vibrator.vibrate(100);
    }
}

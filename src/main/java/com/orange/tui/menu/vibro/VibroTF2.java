/*
 * Command whose execute vibrates the device once for 150 milliseconds through the inherited
 * Vibrator.
 */
package com.orange.tui.menu.vibro;

import android.content.Context;

public class VibroTF2 extends VibroCommand {


    public VibroTF2(Context context) {
    	super(context);
    }

    @Override 
    public void execute() {                
        vibrator.vibrate(150);
    }
}

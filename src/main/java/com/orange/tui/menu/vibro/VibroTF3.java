/*
 * Command whose execute vibrates the device once for 200 milliseconds through the inherited
 * Vibrator.
 */
package com.orange.tui.menu.vibro;

import android.content.Context;

public class VibroTF3 extends VibroCommand {


    public VibroTF3(Context context) {
    	super(context);
    }

    @Override 
    public void execute() {                
        vibrator.vibrate(200);
    }
}

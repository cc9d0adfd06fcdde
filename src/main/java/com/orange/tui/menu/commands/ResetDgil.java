/*
 * Command that resets the Dgil instance held by the activity's Mochi engine. execute casts the
 * engine to ObpMochi, so an engine of another type fails with ClassCastException, and a null
 * engine raises IllegalArgumentException naming the activity. Otherwise it logs and calls Reset on
 * the engine's Dgil instance.
 */
package com.orange.tui.menu.commands;

import com.orange.mochi.aevent.Command;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.Log;
import com.orange.tui.obp.ObpMochi;

public class ResetDgil implements Command {

	// ******************************************************************
	// statics
	// ******************************************************************

	private static final String tag = ResetDgil.class.getName();

	// ******************************************************************
	// ref
	// ******************************************************************
	
	private MochiActivity activity;

	// ******************************************************************
	// constructor
	// ******************************************************************

	public ResetDgil(MochiActivity activity) {
		// Only the activity is kept, so the engine is looked up when execute runs, not at
		// construction.
		this.activity = activity;
	}

	// ******************************************************************
	// implementation
	// ******************************************************************

    @Override
    public void execute() {
        ObpMochi mochi = (ObpMochi) activity.mochi();
        if (mochi == null)
            throw new IllegalArgumentException("Please managed a link back to yout Dgil interface from you Mochi engine! Activity is : " +
                                               activity + ", mochi is : " + activity.mochi());
        Log.d(tag, "resetting Dgil");
        mochi.getDgilInstance().Reset();
    }

}

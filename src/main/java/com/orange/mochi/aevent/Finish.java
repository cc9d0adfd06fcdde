/*
 * Command that finishes the activity given at construction when executed.
 */
package com.orange.mochi.aevent;

import android.app.Activity;

public class Finish implements Command {

	private Activity activity;
	
	public Finish (Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void execute () {
		activity.finish();		
	}

}

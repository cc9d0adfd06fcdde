/*
 * Pairs an integer action code with a Mochi. dispatch passes the code to Mochi.dispatch, which
 * runs the matching commands of the output handlers the profile allows.
 */
package com.orange.mochi.aevent;

import com.orange.mochi.framework.Mochi;

public class Event {

	private static final String TAG = "event";
	public int action;
	private Mochi mochi;

	public Event (int action, Mochi mochi) {
		this.action = action;
		this.mochi = mochi;
	}
	
	public Event (int action, MochiActivity activity) {
		this.action = action;
		this.mochi = activity.mochi();
	}
	
	
	public void dispatch() {
		mochi.dispatch(action);
	}
}

/*
 * Abstract command base that holds a Context and the default SharedPreferences for it. Both are
 * read once at construction for subclasses to use in execute.
 */
package com.orange.mochi.aevent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class ContextCommand implements Command {

	protected Context context;
	protected SharedPreferences prefs;
		
	public ContextCommand (Context context) {
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

}

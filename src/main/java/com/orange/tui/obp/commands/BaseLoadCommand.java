/*
 * Base for the loader commands, holding the context, its default shared preferences and its
 * content resolver, all fetched once in the constructor.
 */
package com.orange.tui.obp.commands;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class BaseLoadCommand {

	/**
	 * Cap that LoadCalls applies when the uselimit preference is on.
	 */
	public static final int LIMIT = 50;

	protected SharedPreferences prefs;

	protected Context context;

	protected ContentResolver cr;

	public BaseLoadCommand(Context context) {
		super();
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.cr = context.getContentResolver();
	}

}

package com.orange.mochi.aevent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * This is the Mochi's framework class that defines the base class for all the savings of data in the preferences 
 */
public class BaseSavePreference {
	protected SharedPreferences.Editor editor;
	protected String key;

	/**
	 * Each instance holds one editor on the default shared preferences and always writes under the
	 * same key.
	 */
	public BaseSavePreference (Context context, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.editor = prefs.edit();
		this.key = key;
	}
}

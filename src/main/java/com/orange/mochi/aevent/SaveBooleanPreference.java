package com.orange.mochi.aevent;

import android.content.Context;

/**
 * This is the Mochi framework's class that saves boolean value into the preferences. 
 */
public class SaveBooleanPreference extends BaseSavePreference implements CommandWith<Boolean> {
	
	public SaveBooleanPreference (Context context, String key) {
		super(context, key);
	}
	
	@Override
	public void execute (Boolean value) { 
		// commit writes synchronously, and a null value throws on unboxing.
		this.editor.putBoolean(this.key, value).commit();
	} 
}

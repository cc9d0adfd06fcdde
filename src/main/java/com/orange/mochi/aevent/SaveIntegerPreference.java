package com.orange.mochi.aevent;

import android.content.Context;

/**
 * This is the Mochi framework's class that saves an integer value into the preferences.  
 */
public class SaveIntegerPreference extends BaseSavePreference implements CommandWith<Integer> {
	
	public SaveIntegerPreference (Context context, String key) {
		super(context, key);
	}
	
	@Override
	public void execute (Integer position) {
		// commit writes synchronously, and a null value throws on unboxing.
		this.editor.putInt(this.key, position).commit();
	}
}

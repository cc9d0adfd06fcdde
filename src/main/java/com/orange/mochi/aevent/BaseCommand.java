/*
 * Abstract command base that keeps the BaseActivity and also passes it up as the Context, so
 * subclasses get the activity and its default preferences.
 */
package com.orange.mochi.aevent;

import android.content.Context;

import com.orange.tui.BaseActivity;

/**
 * The Mochi framework's base command.
 */
public abstract class BaseCommand extends ContextCommand implements Command {

	protected BaseActivity activity;

	private BaseCommand (Context context) {
		super(context);
	}
		
	public BaseCommand (BaseActivity activity) {
		super(activity);
		this.activity = activity;
	}

}

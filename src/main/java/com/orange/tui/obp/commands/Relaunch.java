/*
 * Ends the menu screen and asks its caller to relaunch it. The Intent returned as the result
 * carries the current item id and the list's selected indexes, each wrapped as an array.
 */
package com.orange.tui.obp.commands;

import android.content.Intent;

import com.orange.mochi.aevent.Command;
import com.orange.tui.BaseActivity;
import com.orange.tui.menu.MenuActivity;
import com.orange.tui.obp.util.ArrayUtils;

public class Relaunch implements Command {
    private MenuActivity activity;

    public Relaunch(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
    	Intent data = new Intent();
		data.putExtra(MenuActivity.EXTRA_URI, ArrayUtils.toArray(activity.item().id));
		data.putExtra(MenuActivity.EXTRA_INDEXES, ArrayUtils.toArray(activity.list().selected()));
		// The result code RELAUNCH and these extras reach the caller only once finish runs, so the
		// order setResult, then finish, is needed.
		activity.setResult(BaseActivity.RELAUNCH, data);
		activity.finish();
    }
    
}

package com.orange.tui.obp.commands;

import android.content.Intent;

import com.orange.mochi.aevent.Command;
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
		data.putExtra("uri", ArrayUtils.toArray(activity.item().id));
		data.putExtra("indexes", ArrayUtils.toArray(activity.list().selected()));
		activity.setResult(-99, data);
		activity.finish();
    }
    
}

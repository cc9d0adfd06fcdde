/*
 * Executes by asking the activity's Mochi to activate the profile that ProfileMgr returns for this
 * activity.
 */
package com.orange.mochi.aevent;

import com.orange.tui.BaseActivity;
import com.orange.tui.menu.mochi.ProfileMgr;

public class ActivateProfileCommand implements Command {
	
	private BaseActivity activity;
	
	public ActivateProfileCommand (BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void execute () {
		activity.mochi().activateProfile(ProfileMgr.instance().getProfile(activity));
	}

}

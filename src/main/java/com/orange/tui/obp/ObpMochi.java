/*
 * Mochi set up for one activity. The constructor adds the OBP and vibrator handlers, loads the
 * profiles and activates the activity's profile. addDgil must run after the layout is set, since
 * it finds the dgil layout view; it then adds the dgil handler and input mapper and activates the
 * profile again. pause, resume and getDgilInstance all use the dgil handler, so they need addDgil
 * to have run first.
 */
package com.orange.tui.obp;

import android.view.View;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.mochi.framework.Mochi;
import com.orange.tui.menu.constants.OutputHandlers;
import com.orange.tui.menu.dgil.DgilHandler;
import com.orange.tui.menu.dgil.DgilInstance;
import com.orange.tui.menu.mochi.MenuMapper;
import com.orange.tui.menu.mochi.ProfileMgr;
import com.orange.tui.menu.mochi.VibroHandler;

public class ObpMochi extends Mochi {

	protected MochiActivity activity;
	private DgilHandler dgilHandler = null;
	private View root;

	public ObpMochi(MochiActivity activity) {
		this.activity = activity;
		addHandler(new ObpHandler(OutputHandlers.OBP, activity));
		addHandler(new VibroHandler(OutputHandlers.VIBRATOR, activity));
		ProfileMgr.instance().load(activity);
		activate();
	}

	public MochiActivity getActivity() {
		return activity;
	}

	public final void addDgil() {
		dgilHandler = new DgilHandler(DgilHandler.NAME);

		root = activity.findViewById(R.id.dgil_layout);
		addHandler(dgilHandler);
		setInputMapper(new MenuMapper(this, activity));

		dgilHandler.init(root);
		activate();
	}		

	public final void pause() {
		dgilHandler.pause(root);
	}

	public final void resume() {
		dgilHandler.resume(root);
	}

	public void activate() {
		activateProfile(ProfileMgr.instance().getProfile(activity));
	}

	public DgilInstance getDgilInstance() {

		return dgilHandler.getDgilInstance();
	}
}

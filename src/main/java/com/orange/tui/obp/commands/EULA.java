/*
 * Names the licence-agreement title string and raw text resource for the raw-text display base
 * command to show.
 */
package com.orange.tui.obp.commands;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.MochiActivity;

public class EULA extends RawTextCommand {

	public EULA(MochiActivity activity) {
		super(activity);
	}

	@Override
	protected int title() {
		return R.string.eula;
	}

	@Override
	protected int raw() {
		return R.raw.eula;
	}

}

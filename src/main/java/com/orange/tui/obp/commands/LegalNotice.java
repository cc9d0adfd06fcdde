/*
 * Names the legal notice title string and raw text resource that the raw-text display base command
 * shows.
 */
package com.orange.tui.obp.commands;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.MochiActivity;

public class LegalNotice extends RawTextCommand {

	public LegalNotice(MochiActivity activity) {
		super(activity);
	}

	@Override
	protected int title() {
		return R.string.legal_notice;
	}

	@Override
	protected int raw() {
		return R.raw.legal_notice;
	}

}

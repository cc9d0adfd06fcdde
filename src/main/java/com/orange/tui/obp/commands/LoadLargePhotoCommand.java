/*
 * Loads the large version of a contact's photo whenever it has one, even replacing an already
 * loaded photo.
 */
package com.orange.tui.obp.commands;

import android.content.Context;

import com.orange.tui.obp.model.Contact;

public class LoadLargePhotoCommand extends LoadPhotoCommand {

	public LoadLargePhotoCommand(Context context) {
		super(context);
	}

	@Override
	public void execute(Contact contact) {
		if (contact.hasPhoto) {
			loadPhoto(contact, true);
		}
	}

}

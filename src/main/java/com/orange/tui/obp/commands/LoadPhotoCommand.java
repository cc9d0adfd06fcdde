/*
 * Loads a contact's photo bitmap from the contacts provider onto the contact. The plain command
 * fetches the small photo only once, while subclasses can call loadPhoto for the large one.
 */
package com.orange.tui.obp.commands;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.orange.mochi.aevent.CommandWith;
import com.orange.tui.obp.model.Contact;

import java.io.IOException;
import java.io.InputStream;

public class LoadPhotoCommand extends BaseLoadCommand implements CommandWith<Contact> {

	public LoadPhotoCommand(Context context) {
		super(context);
	}

	@Override
	public void execute(Contact contact) {
		// Skips contacts without a photo and those whose photo is already set.
		if (contact.hasPhoto && contact.photo == null) {
			loadPhoto(contact, false);
		}
	}

	protected void loadPhoto(Contact contact, boolean large) {
		contact.photo = loadContactPhoto(cr, contact.id, large);
	}

	public static Bitmap loadContactPhoto(ContentResolver cr, long id,
			boolean large) {
		// Builds the contact's URI by appending its id; the large flag asks the provider for the
		// high-resolution photo.
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri, large);
		// Gives null when the contact has no photo stream; a stream is closed once decoded.
		Bitmap photo = input == null ? null : BitmapFactory.decodeStream(input);
		try {
			if (input != null) input.close();
		} catch (IOException e) {
		}
		return photo;
	}

}

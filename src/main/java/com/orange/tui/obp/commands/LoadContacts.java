/*
 * Supplies the contact list, each contact carrying its phone numbers, and caches it in the shared
 * model. A sum of raw-contact versions decides whether the cache is reused or the contacts
 * provider is read again. Every call re-sums the versions and stores the new sum, so the next call
 * compares against it.
 */
package com.orange.tui.obp.commands;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.orange.mochi.aevent.CommandWith;
import com.orange.tui.obp.model.Contact;
import com.orange.tui.obp.model.Model;
import com.orange.tui.obp.model.Phone;
import com.orange.tui.obp.util.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadContacts extends BaseLoadCommand implements CommandWith<List<Contact>> {

	private static final String tag = LoadContacts.class.getName();

	private static final String[] CONTACT_PROJECTION = new String[] {
			"_id", "display_name", "has_phone_number",
			"photo_id", };

	private static final String[] PHONE_PROJECTION = new String[] {
			"_id", "data1", "data2", };

	private static final String[] VERSION_PROJECTION = new String[] { "version" };

	private Model model = Model.model();

	public LoadContacts(Context context) {
		super(context);
	}

	@Override
	public void execute(List<Contact> contacts) {
		// When the sum matches, the caller gets a copy of the cached contacts in its own list.
		if (!dirty()) {
			contacts.clear();
			for (Contact contact : Model.model().contacts) {
				contacts.add(contact);
			}
		} else {
			contacts.clear();
			Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI, CONTACT_PROJECTION, null,
					null, "display_name" + " ASC");
			Log.d(tag, "Querying for contacts. # of items : " + c.getCount());
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					int i = c.getInt(c.getColumnIndex("has_phone_number"));
					// Contacts without a phone number are skipped entirely.
					if (i > 0) {
						String id = CursorUtils.getString(c, "_id");
						String name = CursorUtils.getString(c, "display_name");
						Contact contact = new Contact(id, name);
						String photo = CursorUtils.getString(c, "photo_id");
						contact.hasPhoto = photo != null && !photo.isEmpty();
						contacts.add(contact);
						// One extra query per kept contact fetches its numbers; data1 is the
						// number and data2 its type.
						Cursor pc = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								PHONE_PROJECTION, "contact_id" + " = ?",
								new String[] { id }, null);
						while (pc.moveToNext()) {
							String number = pc.getString(pc
									.getColumnIndex("data1"));
							String type = pc.getString(pc
									.getColumnIndex("data2"));
							int phoneId = pc.getInt(pc
									.getColumnIndex("_id"));
							Phone phone = new Phone(phoneId, type, number);
							contact.add(phone);
						}
						pc.close();
					}
				}
			}
			c.close();
			// A fresh list is cached, so later edits to the caller's list do not change the cached
			// one.
			Model.model().contacts = new ArrayList<Contact>(contacts);
		}
	}

	// sums the raw contact versions to detect changes since the last load
	private boolean dirty() {
		Cursor c = cr.query(ContactsContract.RawContacts.CONTENT_URI, VERSION_PROJECTION, null,
				null, "display_name" + " ASC");
		int sum = 0;
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				int version = CursorUtils.getInt(c, "version");
				sum += version;
			}
		}
		c.close();
		Log.d(tag, "Sum version : " + sum);
		// Example: versions 3 and 5 give 8; an edit bumping the 5 to 6 gives 9, so the next load
		// rereads everything.
		boolean dirty = model.version != sum;
		model.version = sum;
		return dirty;
	}

}

/*
 * Looks up one contact whose display name starts with the "name" entry of a shared map and, if
 * found, stores the contact back in the same map.
 */
package com.orange.tui.obp.commands;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.orange.mochi.aevent.CommandWith;
import com.orange.tui.obp.model.Contact;
import com.orange.tui.obp.util.CursorUtils;

import java.util.Map;

public class LoadContactByName extends BaseLoadCommand implements
		CommandWith<Map<String, Object>> {

	private static final String tag = LoadContactByName.class.getName();

	private static final String[] projection = new String[] { "_id",
			"display_name", "photo_id", };

	public LoadContactByName(Context context) {
		super(context);
	}

	@Override
	public void execute(Map<String, Object> map) {
		String display_name = (String) map.get("name");
		// A missing or empty name leaves the map untouched.
		if (display_name != null && !display_name.isEmpty()) {
			Cursor c = getContactsByName(display_name);
			// Only the first row is used, in localized ascending name order: "Al" matching both
			// "Alpha" and "Alder" gives "Alder".
			if (c.moveToNext()) {
				String id = CursorUtils.getString(c, "_id");
				String name = CursorUtils.getString(c, "display_name");
				Contact contact = new Contact(id, name);
				String photo = CursorUtils.getString(c, "photo_id");
				// A photo id counts only when present and non-empty; the photo itself is not
				// loaded here.
				contact.hasPhoto = photo != null && !photo.isEmpty();
				map.put(Contact.EXTRA, contact);
			}
			c.close();
		}
	}

	private Cursor getContactsByName(String temp) {
		String selection = "display_name" + " like ?";
		String sortOrder = "display_name" + " COLLATE LOCALIZED ASC";
		return cr.query(ContactsContract.Contacts.CONTENT_URI, projection, selection,
				new String[] { temp + "%" }, sortOrder);
	}
}

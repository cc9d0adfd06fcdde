/*
 * Shows one text message: the title joins the message's orientation label and its spoken form, and
 * the body fills the layout. A contact looked up by the sender name supplies a large photo when it
 * has one. Contact lookup and photo load go through dispatched events that fill their payloads in
 * place, so each result is read right after its dispatch. The button menu is built once the photo
 * question is settled, and an unread message is then marked read in the SMS provider.
 */
package com.orange.tui.obp;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.EventWith;
import com.orange.tui.Log;
import com.orange.tui.menu.BaseList;
import com.orange.tui.menu.adapter.MenuFocusableAdapter;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.model.Contact;
import com.orange.tui.obp.model.Sms;

import java.util.HashMap;
import java.util.Map;

public class SmsActivity extends BaseDetailActivity {

	private final static String tag = SmsActivity.class.getName();

	private Sms sms;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sms = (Sms) getIntent().getSerializableExtra(Sms.EXTRA);

		setTitle(getResources().getString(sms.orientation()) + "  "
				+ sms.toSpeech());
		setContentView(R.layout.sms);
		Map<String, Object> map = new HashMap<String, Object>();
		this.text(R.id.body, sms.body);

		map.put("name", sms.name);
		// CONTACT.BY_NAME fills the map in place; the contact, if one matches the name, comes back under
		// "CONTACT".
		new EventWith<Map<String, Object>>(Events.CONTACT.BY_NAME, map, this)
				.dispatch();
		Contact contact = (Contact) map.get(Contact.EXTRA);
		if (contact != null && contact.hasPhoto) {
			// CONTACT.PHOTO_LARGE fills contact.photo before it is read below, so it must run before the
			// height is logged.
			new EventWith<Contact>(Events.CONTACT.PHOTO_LARGE, contact, this)
					.dispatch();
			Log.d(tag, "adding photo, size is : "
					+ contact.photo.getHeight());
			image(R.id.photo, contact.photo);
		}
		initButtons(contact != null && contact.hasPhoto);
		mochi.addDgil();
		// Only unread messages are updated, matched by their _id; a provider failure is logged
		// without closing the screen.
		if (sms.read == 0) {
			// mark the message as read
			ContentValues values = new ContentValues();
			values.put("read", 1);
			try {
				getContentResolver().update(Uri.parse("content://sms"), values, "_id=?",
						new String[] { "" + sms.id });
			} catch (Exception e) {
				Log.e(tag, "could not update for sms : " + sms, e);
			}
		}
	}

	/**
	 * Left empty; the menu is built by the overload below, which needs the photo result from
	 * onCreate.
	 */
	@Override
	protected void initButtons() {
	}

	protected void initButtons(boolean hasPhoto) {
		item = new Item(R.id.back);
		menu = new Menu(R.id.sms);

		menu.add(new Item(R.id.sms_zoom, string(R.string.details),
				R.drawable.action_viewmag));
		menu.add(new Item(R.id.delete, string(R.string.delete_from_log),
				R.drawable.cancel_256));
		menu.add(new Item(R.id.call, string(R.string.call),
				R.drawable.phone_green));
		menu.add(new Item(R.id.back));

		list = new BaseList(this, menu);

		buttons = (ListView) findViewById(R.id.buttons);
		buttons.setAdapter(new MenuFocusableAdapter(this, list, menu));
		list.setView(buttons);

		// Done after the menu exists, since it writes into that menu's model.
		menu.model.smss.add(sms);
	}

}

package com.orange.tui.obp.commands;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.EventWith;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.model.Item;
import com.orange.tui.obp.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class AbcContactsMenuCommand extends ContactsMenuCommand {

	private final static String tag = AbcContactsMenuCommand.class.getName();

	public AbcContactsMenuCommand(MochiActivity activity) {
		super(activity);
	}

	@Override
	public void execute(Item item) {
		List<Contact> contacts = new ArrayList<Contact>();
		new EventWith<List<Contact>>(Events.CONTACT.LIST, contacts,
				activity).dispatch();
		List<Contact> filtereds = new ArrayList<Contact>();
		String[] letters = letters(item.id);
		for (Contact contact : contacts) {
			// Only one letter group is kept per item; contacts matching none of the groups are
			// handled below.
			if (contact.startsWith(letters)) {
				filtereds.add(contact);
			}
			// The last button also takes every contact that starts with none of the first six
			// groups, such as digits or accented letters, once each.
			else if (item.id == R.id.az_6) {
				if (!contact.startsWith(alphabet_most)) {
					filtereds.add(contact);
				}
			}
		}
		populate(item, filtereds);
	}

}

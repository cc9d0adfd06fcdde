/*
 * Builds a contacts submenu for a menu item from a CONTACT.LIST event. It also holds the tables
 * that map each of seven letter buttons to the initial letters that button covers.
 */
package com.orange.tui.obp.commands;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.CommandWith;
import com.orange.mochi.aevent.EventWith;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.model.Contact;
import com.orange.tui.obp.model.Model;

import java.util.ArrayList;
import java.util.List;

public class ContactsMenuCommand implements CommandWith<Item> {

	private final static String tag = ContactsMenuCommand.class.getName();

	protected MochiActivity activity;

	public ContactsMenuCommand(MochiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute(Item item) {
		List<Contact> contacts = new ArrayList<Contact>();
		new EventWith<List<Contact>>(Events.CONTACT.LIST, contacts,
				activity).dispatch();
		// With 19 or more contacts no submenu is built, and item.menu keeps whatever it held.
		if (contacts.size() < LIMIT) {
			populate(item, contacts);
		}
	}

	/**
	 * Shared with subclasses that filter the list first: each contact becomes one item titled by
	 * its spoken form and tagged "Contact", then back items are appended.
	 */
	public static void populate(Item item, List<Contact> contacts) {
		Menu menu = new Menu(new Model().addContacts(contacts));
		menu.id = R.id.contacts;
		for (Contact contact : contacts) {
			Item itemContact = new Item();
			itemContact.title = contact.toSpeech();
			itemContact.id = contact.id;
			menu.add(itemContact);
			itemContact.aid = Contact.class.getSimpleName();
		}
		menu.populateWithBacks();
		item.menu = menu;
	}

	/**
	 * Searches ids for the button id: R.id.az_2 gives E to H, and an unknown id gives an empty
	 * array.
	 */
	protected static String[] letters(int id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return alphabet[i];
			}
		}
		return new String[] {};
	}

	protected static final int LIMIT = 19;

	public static final int ids[] = new int[] { R.id.az_0, R.id.az_1, R.id.az_2,
			R.id.az_3, R.id.az_4, R.id.az_5, R.id.az_6 };

	protected static final String[][] alphabet = {
			new String[] { "A", "B" },
			new String[] { "C", "D" },
			new String[] { "E", "F", "G", "H" },
			new String[] { "I", "J", "K", "L" },
			new String[] { "M", "N", "O", "P", "Q" },
			new String[] { "R", "S" },
			new String[] { "T", "U", "V", "W", "X", "Y", "Z" }
		};

	/**
	 * The first six groups, A to S, leaving out T to Z.
	 */
	protected static final String[][] alphabet_most = new String[][] {
		alphabet[0],
		alphabet[1],
		alphabet[2],
		alphabet[3],
		alphabet[4],
		alphabet[5]
	};

}

package com.orange.tui.obp.model;

import java.util.Comparator;

public class ContactsComparator implements Comparator<Contact> {
	
	private ContactRater rater;

	public ContactsComparator(ContactRater rater) {
		this.rater = rater;
	}

	@Override
	public int compare(Contact contact1, Contact contact2) {
		// most frequently used contacts first
		return - (occurrences(contact1) - occurrences(contact2));
	}
	
	private int occurrences(Contact contact) {
		int count = 0;
		for(Phone number : contact.phones) {
			// Uses the number as stored, the form the call log and messages hold.
			count += rater.frequency(number.longNumber);
		}
		return count;
	}

}

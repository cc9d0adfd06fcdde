/*
 * Holds the lists of calls, messages, contacts and phones behind one screen. A shared instance is
 * reachable through model(), and further instances can be made with new. The add* setters replace
 * a list by reference, so the caller's list is shared. The accessors return the first element or
 * look one up by id.
 */
package com.orange.tui.obp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Model implements Serializable {
	private static final long serialVersionUID = 3610696963054329984L;

	public List<Call> calls;
	public List<Sms> smss;
	public List<Contact> contacts;
	public List<Phone> phones;
	public int version;

	/**
	 * Shared instance, created once when the class loads and returned by model().
	 */
	private static Model _model = new Model();

	public Model() { 
		this.version = 0;
		this.calls = new ArrayList<Call>();
		this.contacts = new ArrayList<Contact>();
		this.smss = new ArrayList<Sms>();
		this.phones = new ArrayList<Phone>();
	}

	public Model(List<Call> calls) {
		this();
		this.calls = calls;
	}

	public Model addContacts(List<Contact> contacts) {
		this.contacts = contacts;
		return this;
	}

	public Model addContact(Contact contact) {
		this.contacts.add(contact);
		return this;
	}

	/**
	 * Keeps the given list itself, so later changes to it are visible through this Model.
	 */
	public Model addSms(List<Sms> smss) {
		this.smss = smss;
		return this;
	}

	public Model addPhones(List<Phone> phones) {
		this.phones = phones;
		return this;
	}

	public boolean hasCall() {
		return !calls.isEmpty();
	}

	public boolean hasContact() {
		return !contacts.isEmpty();
	}

	public boolean hasSms() {
		return !smss.isEmpty();
	}

	public boolean hasPhone() {
		return !phones.isEmpty();
	}

	/**
	 * Like phone() and sms(), this throws IndexOutOfBoundsException on an empty list, so check
	 * hasCall first.
	 */
	public Call call() {
		return calls.get(0);
	}

	public Phone phone() {
		return phones.get(0);
	}

	public Sms sms() {
		return smss.get(0);
	}

	public Call findCall(int id) {
		return (Call) find(calls, id);
	}

	public Contact findContact(int id) {
		return (Contact) find(contacts, id);
	}

	public Phone findPhone(int id) {
		return (Phone) find(phones, id);
	}

	public Sms findSms(int id) {
		return (Sms) find(smss, id);
	}

	/**
	 * Linear scan that returns the first element with a matching id, or null when none matches.
	 */
	private static DTO find(List<? extends DTO> list, int id) {
		Iterator<? extends DTO> iterator = list.iterator();
		DTO dto;
		while (iterator.hasNext()) {
			dto = iterator.next();
			if (dto.id == id) {
				return dto;
			}
		}
		return null;
	}


	public static Model model() {
		return _model;
	}

	/**
	 * Replaces this.contacts with only the matching contacts and returns that new list. Later
	 * calls therefore filter what remains: calling with "A" then "B" keeps contacts matching both.
	 */
	public List<Contact> findContactWithChar(String qwertyKey) {
		List<Contact> allContacts = this.contacts;
		this.contacts = new ArrayList<Contact>();
		for (Contact contact : allContacts) {
			if(contact.startsWith(qwertyKey)) {
				this.contacts.add(contact);
			}
		}
		return this.contacts;
	}
}

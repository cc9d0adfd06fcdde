/*
 * A contact with its phone numbers, passed between screens as a Serializable extra under the key
 * "CONTACT". Its startsWith overloads test whether any word of the name starts with a query
 * string. They nest from one string, to a group of strings, to a list of groups, and each stops at
 * the first match.
 */
package com.orange.tui.obp.model;

import android.graphics.Bitmap;

import com.orange.tui.obp.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Contact extends DTO implements Serializable, Speechable {
	private static final long serialVersionUID = -2253644462136522628L;

	public static final String EXTRA = "CONTACT";
	
	public String name;
	
	public List<Phone> phones;
	public boolean hasPhoto = false;
	/**
	 * Transient, so the bitmap is left out of the serialized form, while hasPhoto survives it.
	 */
	public transient Bitmap photo;

	public Contact(String id, String name) {
		super(id);
		this.phones = new ArrayList<Phone>();
		this.name = name;
	}
	
	@Override
	public String toString() {
		return "Contact [id=" + id + ", "+ "name=" + name + ", # phone number =" + phones.size() + ", photo=" + photo + "]";
	}

	public Contact add(Phone number) {
			phones.add(number);
		return this;
	}

	public String toSpeech() {
		return name;
	}
	
	/**
	 * Splits the name on single spaces and reports whether any word matches q according to
	 * StringUtils.startWith. For example, "Anne Marie" matches q = "Ma" through its second word.
	 */
	public boolean startsWith(String q) {
		boolean testFull = false;
		String[] names = name.split(" ");
		for (String name : names) {
			if (StringUtils.startWith(name, q)) {
				testFull = true;
				break;
			}
		}
		return testFull;
	}
	
	/**
	 * True as soon as any query in the group matches; an empty array gives false.
	 */
	public boolean startsWith(String[] qs) {
		boolean testGroup = false;
		for (String q : qs) {
			testGroup = startsWith(q);
			if (testGroup) {
				break;
			}
		}
		return testGroup;
	}

	/**
	 * True if any group matches; groups are tried in order, and an empty outer array gives false.
	 */
	public boolean startsWith(String[][] qqs) {
		boolean testFrench = false;
		for (String[] qs : qqs) {
			testFrench = startsWith(qs);
			if (testFrench) {
				break;
			}
		}
		return testFrench;
	}

}

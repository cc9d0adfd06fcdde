/*
 * One phone number of a contact, with its numeric type, the raw number and a formatted copy. It is
 * passed between screens as a Serializable extra.
 */
package com.orange.tui.obp.model;

import com.orange.tui.obp.util.PhoneUtils;

import java.io.Serializable;

public class Phone extends DTO implements Serializable, Speechable {
	private static final long serialVersionUID = 1594475787351823218L;
	/**
	 * Matches the value Android's contacts provider uses for a mobile number type; isFixed treats
	 * every other type as fixed.
	 */
	public static final int MOBILE = 2;
	public static final String EXTRA = Phone.class.getSimpleName();
	public int type;
	public String longNumber;
	public String number;

	public Phone(int id, String type, String number) {
		super(id);
		// The type arrives as text and is parsed here, so a non-numeric value throws
		// NumberFormatException.
		this.type = Integer.valueOf(type);
		this.longNumber = number;
		this.number = PhoneUtils.format(number);
	}

	public String toString() {
		return "Number [type=" + type + ", longNumber=" + longNumber + "]";
	}

	public boolean isMobile() {
		return type == MOBILE;
	}

	public boolean isFixed() {
		return type != MOBILE;
	}

	@Override
	public String toSpeech() {
		return number;
	}

}

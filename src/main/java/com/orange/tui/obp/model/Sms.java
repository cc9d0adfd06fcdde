/*
 * One text message, passed between screens as a Serializable extra. Its icon and from/to wording
 * come from parallel two-entry arrays indexed by type minus one; type 1 is received and type 2 is
 * sent. Any other type falls back to the first entry.
 */
package com.orange.tui.obp.model;

import com.orange.labs.one_button_phone.R;
import com.orange.tui.obp.util.PhoneUtils;

import java.io.Serializable;

public class Sms extends DTO implements Serializable, Speechable {
	private static final long serialVersionUID = 6482369174733792206L;

	public static final String EXTRA = Sms.class.getSimpleName();

	public String address;
	public long date;
	public int read;
	public int type;
	public String body;
	/**
	 * Not set by the constructor; it stays null until a contact name is filled in later.
	 */
	public String name;


	private static int[] icons = { R.drawable.crm_email_incoming_128, R.drawable.sms_out};

	public static int[] orientations = { R.string.from, R.string.to};

	/**
	 * Example: type 1 gives icons[0] and type 2 gives icons[1]. Type 0 or 3 is out of range and
	 * falls back to icons[0].
	 */
	public static int getIconId(Sms sms) {
		int index = sms.type - 1;
		if (index < 0 || index >= icons.length) {
			index = 0;
		}
		return icons[index];
	}

	public int icon() {
		return getIconId(this);
	}

	/**
	 * Checked against icons.length, which equals orientations.length, so the fallback to 0 keeps
	 * the index valid for both arrays.
	 */
	public int orientation() {
		int index = type - 1;
		if (index < 0 || index >= icons.length) {
			index = 0;
		}
		return orientations[index];
	}

	public Sms(String id, String address, long date, int read, int type, String body) {
		super(id);
		this.address = address;
		this.date = date;
		this.read = read;
		this.type = type;
		this.body = body;
	}

	@Override
	public String toString() {
		return "Sms [id=" + id + ", address=" + address + ", date=" + date + ", read=" + read + ", type=" + type + ", body=" + body + ", name=" + name + "]";
	}

	@Override
	public String toSpeech() {
		// An empty name counts as no name, and the formatted address is used instead.
		return (name == null || name.length() == 0) ? PhoneUtils.format(address) : name;
	}

}

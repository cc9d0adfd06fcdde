/*
 * One call-log entry, carried between screens as a Serializable Intent extra. It keeps the raw
 * number for matching and a formatted copy for display. Icon and from/to wording are looked up in
 * two parallel arrays indexed by call type minus one, with a special slot for outgoing calls of
 * zero duration.
 */
package com.orange.tui.obp.model;

import com.orange.labs.one_button_phone.R;
import com.orange.tui.obp.util.PhoneUtils;

import java.io.Serializable;

public class Call extends DTO implements Serializable, Speechable {
	private static final long serialVersionUID = 2056162769286808508L;

	public static final String EXTRA = Call.class.getSimpleName();
	
	public int type;
	public String longNumber;
	public String number;
	public long date;
	public int read;
	public long duration;
	public String name;

	public Call(String id, int type, String number, long date, int read, long duration, String name) {
		super(id);
		this.type = type;
		// longNumber keeps the number exactly as given, while number holds the PhoneUtils.format
		// version used for display and speech.
		this.longNumber = number;
		this.number = PhoneUtils.format(number);
		this.date = date;
		this.read = read;
		this.duration = duration;
		this.name = name;
	}

	/**
	 * Indexed by type minus one; slot 3 is used only for outgoing calls with zero duration.
	 */
	public static int[] ids = { R.drawable.appel_recu2_solaris_sans_fond, R.drawable.appel_emi2_solaris_sans_fond,
			R.drawable.rejeter_solaris_sans_fond, R.drawable.appel_emi2_solaris_sans_fond};
	
	/**
	 * Same indexing as ids, so both arrays must keep four entries in matching order.
	 */
	public static int[] orientations = { R.string.from, R.string.to, R.string.from, R.string.to};
	
	@Override
	public String toString() {
		return "Call [id=" + id + ", type=" + type + ", longNumber=" + longNumber + ", date=" + date + ", read=" + read + ", duration=" + duration
				+ ", name=" + name + "]";
	}

	@Override
	public String toSpeech() {
		return name != null ? name : number;
	}
	
	public static int getIconId(Call call) {
		// Example: type 1 gives index 0; type 2 with duration 0 gives index 3; type 2 with
		// duration 30 gives index 1. Type 5 gives index 4, which falls outside ids and so is reset
		// to 0.
		int index = call.type - 1;
		// unanswered outgoing call
		if (call.type == android.provider.CallLog.Calls.OUTGOING_TYPE && call.duration == 0) {
			index = 3;
		}
		if (index < 0 || index >= ids.length) {
			index = 0;
		}
		return ids[index];
	}
	
	public int icon() {
		return getIconId(this);
	}

	public int orientation() {
		int index = type - 1;
		if (type == android.provider.CallLog.Calls.OUTGOING_TYPE && duration == 0) {
			index = 3;
		}
		// The bound is taken from ids, which has the same length as orientations, so any index
		// that passes this check is valid for both.
		if (index < 0 || index >= ids.length) {
			index = 0;
		}
		return orientations[index];
	}

}

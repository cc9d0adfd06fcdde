/*
 * Fills a caller's list with call-log entries, newest first, turning each row into a Call.
 */
package com.orange.tui.obp.commands;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.util.Log;

import com.orange.mochi.aevent.CommandWith;
import com.orange.tui.obp.model.Call;

import java.util.List;

public class LoadCalls extends BaseLoadCommand implements CommandWith<List<Call>> {

	private static final String tag = LoadCalls.class.getName();

	public static final String[] projection = new String[] { "_id", "type", "number",
			"date", "new", "duration", "name" };

	public LoadCalls(Context context) {
		super(context);
	}

	@Override
	public void execute(List<Call> calls) {
		// Any previous contents are dropped, so the list holds only this query's rows.
		calls.clear();
		Cursor c = cr.query(CallLog.Calls.CONTENT_URI, projection, null, null, "date"
				+ " DESC");
		// Positions on the first row so the isAfterLast loop below starts there.
		c.moveToFirst();
		Log.d(tag, "# calls " + c.getCount());
		// Stops at 50 calls when the uselimit preference is true, else at 100; an empty log leaves
		// the cursor after last, so nothing is added.
		while (!c.isAfterLast()
				&& (calls.size() < (prefs.getBoolean("uselimit", false) ? LIMIT
						: 100))) {
			String id = c.getString(c.getColumnIndex("_id"));
			int type = c.getInt(c.getColumnIndex("type"));
			String number = c.getString(c.getColumnIndex("number"));
			long date = c.getLong(c.getColumnIndex("date"));
			// The provider's "new" column is 1 for a call not yet seen, which is read 0 here.
			int read = 1 - c.getInt(c.getColumnIndex("new"));
			long duration = c.getLong(c.getColumnIndex("duration"));
			String name = c.getString(c.getColumnIndex("name"));
			Call call = new Call(id, type, number, date, read, duration, name);
			calls.add(call);
			c.moveToNext();
		}
		c.close();
	}
}

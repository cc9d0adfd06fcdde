/*
 * Collects the numbers of recent activity so that contacts can be ranked by use. On construction
 * it reads up to 50 call-log numbers and up to 50 message addresses, newest first, into one list
 * that keeps duplicates. frequency then counts how often a given number occurs in that list.
 */
package com.orange.tui.obp.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactRater {

	/**
	 * The cap applies to each source separately, so the list holds at most 100 entries.
	 */
	public static final int LIMIT = 50;

	/**
	 * Duplicates are kept on purpose, because each repeat counts as one more use.
	 */
	public List<String> numbers;

	public ContactRater(Context context) {
		this.numbers = new ArrayList<String>();
		
		// Both cursors are read to the limit, then closed.
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.NUMBER }, null, null, "date DESC");
		addCalls(cursor);
		cursor.close();
		
		cursor = context.getContentResolver().query(Uri.parse("content://sms"), new String[] { "address" }, null, null, "date DESC");
		addSmss(cursor);
		cursor.close();
	}

	private void addCalls(Cursor cursor) {
		int counter = 0;
		cursor.moveToFirst();
		while (!cursor.isAfterLast() && counter < LIMIT) {
			String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
			numbers.add(number);
			counter++;
			cursor.moveToNext();
		}
	}

	private void addSmss(Cursor cursor) {
		int counter = 0;
		cursor.moveToFirst();
		while (!cursor.isAfterLast() && counter < LIMIT) {
			String number = cursor.getString(cursor.getColumnIndex("address"));
			numbers.add(number);
			counter++;
			cursor.moveToNext();
		}
	}

	/**
	 * Counts entries equal to number through String.equals, so only an exact string match counts.
	 * For example, a number seen in 3 calls and 2 messages returns 5, and a differently formatted
	 * number returns 0.
	 */
	public int frequency(String number) {
		return Collections.frequency(numbers, number);
	}

}

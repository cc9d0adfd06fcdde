package com.orange.tui.obp.commands;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.orange.mochi.aevent.CommandWith;
import com.orange.tui.Log;
import com.orange.tui.obp.model.Sms;

import java.util.List;

public class LoadSMSs extends BaseLoadCommand implements CommandWith<List<Sms>> {
    private static final String tag = LoadSMSs.class.getName();

    public LoadSMSs(Context context) {
        super(context);
    }

    private static final String[] projection = new String[]{"_id", "address", "date", "read", "type", "body"};

    /**
     * Replaces the contents of the given list with up to LIMIT or 100 messages, newest first, then
     * fills in each sender's contact name.
     */
    @Override
    public void execute(List<Sms> smss) {
        smss.clear();
        Cursor cur = cr.query(Uri.parse("content://sms"), projection, null, null, "date DESC");
        cur.moveToFirst();
        Log.d(tag, "updating sms...# SMS " + cur.getCount());
        // The cap is read from the "uselimit" preference on every pass and counts only kept
        // messages, so skipped types do not use up the limit.
        while (!cur.isAfterLast() && smss.size() < (prefs.getBoolean("uselimit", false) ? LIMIT : 100))
        {
            String id = cur.getString(cur.getColumnIndex("_id"));
            String address = cur.getString(cur.getColumnIndex("address"));
            long date = cur.getLong(cur.getColumnIndex("date"));
            int read = cur.getInt(cur.getColumnIndex("read"));
            int type = cur.getInt(cur.getColumnIndex("type"));
            String body = cur.getString(cur.getColumnIndex("body"));
            Sms sms = new Sms(id, address, date, read, type, body);
            // TYPE - Type of message, 0 = all, 1 = Inbox, 2 = Sent, 3 = Draft, 4 = Outbox, 5 = Failed Outgoing, 6 = Queued to send later
            if (sms.type <= 2) {
                smss.add(sms);
            } else {
                Log.e(tag, "We do not support type : " + sms.type + "! sms was : " + sms);
            }
            cur.moveToNext();
        }
        cur.close();
        // Contact names are looked up after the message cursor is closed, so only one cursor is
        // open at a time.
        for (Sms sms : smss) {
            sms.name = findContactNameByPhoneNumber(sms.address);
        }
    }

    /**
     * Find a contact's name by its phone number.
     *
     * @param phoneNumber phone number associated to the contact
     * @return the contact's name or null if not found
     */
    public String findContactNameByPhoneNumber(String phoneNumber) {
        // The number is URI-encoded before it is appended, so characters such as '+' or '#'
        // survive in the path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[]{"display_name"}, null, null, null);
        // Whichever row comes first wins when several contacts share the number; the cursor is
        // closed on both paths.
        if (cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex("display_name"));
            cursor.close();
            return name;
        } else {
            cursor.close();
            return null;
        }
    }

}

/*
 * Stand-in for the phone's own stores, which Robolectric (the host here) does not hold: the call
 * log (authority call_log, CallLog.Calls), the contacts (com.android.contacts: contacts, their
 * phone numbers, raw contacts, the phone lookup filter and contact photos) and the messages (sms).
 * A ContentProvider backed by SQLite that stores what is inserted and answers the queries,
 * selections, sort orders, updates and deletes that the app sends, with only the columns and URIs
 * that it uses. The tests and the start register it for each authority (register()); the app's
 * manifest does not declare it.
 */
package com.orange.tui.stores;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

public class PhoneStoresStandIn extends ContentProvider {

    private static final String[] SCHEMA = {
        "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
            + " duration INTEGER, type INTEGER, new INTEGER, name TEXT)",
        "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, date INTEGER,"
            + " read INTEGER DEFAULT 0, type INTEGER, body TEXT)",
        "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
            + " has_phone_number INTEGER DEFAULT 0, photo_id TEXT, photo BLOB)",
        "CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
            + " data1 TEXT, data2 TEXT)",
        "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
            + " display_name TEXT, version INTEGER DEFAULT 1)",
    };

    private SQLiteDatabase db;

    /** Registers a new, empty store for each authority that the app reads. */
    public static void register() {
        for (String authority : new String[] {"call_log", "com.android.contacts", "sms"}) {
            Robolectric.setupContentProvider(PhoneStoresStandIn.class, authority);
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : SCHEMA) {
            db.execSQL(table);
        }
        return true;
    }

    /** The table of a URI: content://sms, content://call_log/calls, content://com.android.contacts/contacts, /data/phones, /raw_contacts. */
    private static String table(Uri uri) {
        if ("sms".equals(uri.getAuthority())) {
            return "sms";
        }
        String first = uri.getPathSegments().get(0);
        return "data".equals(first) ? "phones" : first;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        java.util.List<String> path = uri.getPathSegments();
        if (!path.isEmpty() && "phone_lookup".equals(path.get(0))) {
            // Only an exact match on data1 is found here, unlike the phone's phone lookup, which
            // also matches a number written in another format.
            return db.rawQuery("SELECT c._id, c.display_name FROM contacts c JOIN phones p ON p.contact_id = c._id"
                    + " WHERE p.data1 = ?", new String[] {path.get(1)});
        }
        if (path.size() == 3 && "photo".equals(path.get(2))) {
            return db.rawQuery("SELECT photo AS data15 FROM contacts WHERE _id = ? AND photo IS NOT NULL",
                    new String[] {path.get(1)});
        }
        String order = sortOrder == null ? null : sortOrder.replace("COLLATE LOCALIZED", "COLLATE NOCASE");
        return db.query(table(uri), projection, selection, selectionArgs, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gives null here, unlike the phone's stores, which return a MIME type.
        return null;
    }
}

/*
 * Robolectric tests of the phone screens: call log, contacts, messages and the dialler, each
 * reached from a home menu row. Rows are filled in through the content resolver with plain column
 * names, then the tests swipe through the screens and check the started intents, the result codes
 * and what is left in the provider. Before each test the stores are registered and Touch.prefs(0)
 * is applied, so every test starts from the same state. A screen's result is passed to its parent
 * by hand with receiveResult where a test follows it upward.
 */
package com.orange.tui.obp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.orange.labs.one_button_phone.R;
import com.orange.tui.BaseActivity;
import com.orange.tui.Touch;
import com.orange.tui.menu.HomeMenuActivity;
import com.orange.tui.menu.MenuActivity;
import com.orange.tui.menu.dgil.DgilGestureOverlayView;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.commands.PlaceCall;
import com.orange.tui.stores.PhoneStoresStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneJobsTest {

    /**
     * Shared by the helpers that seed rows and the counts that check them.
     */
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * The messages provider is addressed by URI string.
     */
    private static final Uri SMS = Uri.parse("content://sms");

    @Before
    public void stores() {
        PhoneStoresStandIn.register();
        Touch.prefs(0);
    }

    private static void open(MenuActivity activity, int row) {
        activity.list().select(row);
        Touch.swipe(activity, 100, 300, 220, 300, 100);
    }

    /**
     * isNew sets the "new" flag that the list shows in bold, and name may be null.
     */
    private void call(String number, long date, int type, String name, int isNew) {
        ContentValues v = new ContentValues();
        v.put("number", number);
        v.put("date", date);
        v.put("type", type);
        v.put("duration", 10);
        v.put("new", isNew);
        v.put("name", name);
        cr.insert(CallLog.Calls.CONTENT_URI, v);
    }

    private void sms(String body, long date) {
        ContentValues v = new ContentValues();
        v.put("address", "0601020304");
        v.put("date", date);
        // Type 1 is an inbox message in the Telephony provider. The fixed address is the number
        // the messages test gives to Ann.
        v.put("type", 1);
        v.put("body", body);
        cr.insert(SMS, v);
    }

    private long contact(String name, String number) {
        ContentValues c = new ContentValues();
        c.put("display_name", name);
        c.put("has_phone_number", 1);
        // The new contact's id is the last segment of the returned URI, and it links the phone and
        // raw contact rows.
        long id = Long.parseLong(cr.insert(ContactsContract.Contacts.CONTENT_URI, c).getLastPathSegment());
        ContentValues p = new ContentValues();
        p.put("contact_id", id);
        p.put("data1", number);
        // data2 is the phone type, 2 being a mobile number in ContactsContract.
        p.put("data2", "2");
        cr.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, p);
        ContentValues r = new ContentValues();
        r.put("contact_id", id);
        r.put("display_name", name);
        cr.insert(ContactsContract.RawContacts.CONTENT_URI, r);
        return id;
    }

    private static int count(Cursor c) {
        int n = c.getCount();
        // Closing here lets a query be counted inline without leaking the cursor.
        c.close();
        return n;
    }

    @Test
    public void callsAreListedNewestFirstOpenedCalledAndDeleted() {
        call("0601020304", 1000, CallLog.Calls.INCOMING_TYPE, "Ann", 0);
        // Number "-2" with no name is expected to be titled "Hidden number".
        call("-2", 3000, CallLog.Calls.MISSED_TYPE, null, 0);
        call("0605060708", 2000, CallLog.Calls.MISSED_TYPE, "Bob", 1);
        HomeMenuActivity home = Touch.home();
        // Row 0 of the home menu opens the call list.
        HomeMenuActivity calls = Touch.next(openAndReturn(home, 0));
        Menu menu = calls.list().menu();
        // Dates 3000, 2000 and 1000 give the order hidden, Bob, Ann.
        assertEquals("Hidden number", menu.item(0).title);
        assertEquals("Bob", menu.item(1).title);
        assertEquals("Ann", menu.item(2).title);
        assertEquals(R.drawable.appel_recu2_solaris_sans_fond, menu.item(2).iconId);
        // Only Bob's call is new, so only it is bold.
        assertTrue(menu.item(1).bold);
        assertFalse(menu.item(2).bold);

        open(calls, 1);
        CallActivity detail = Touch.next(calls);
        assertEquals("Bob", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        // Opening the detail marks Bob's call as no longer new.
        assertEquals(1, count(cr.query(CallLog.Calls.CONTENT_URI, null, "new = 0 AND name = ?", new String[] {"Bob"}, null)));
        open(detail, 0);
        Intent placed = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, placed.getAction());
        assertEquals("tel:0605060708", placed.getDataString());

        // Row 1 deletes the call, leaving 2 of 3, and asks the parent to rebuild its list with
        // RELAUNCH.
        open(detail, 1);
        assertEquals(2, count(cr.query(CallLog.Calls.CONTENT_URI, null, null, null, null)));
        assertEquals(BaseActivity.RELAUNCH, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unansweredOutgoingCallIsTitledTo() {
        call("0601020304", 1000, CallLog.Calls.OUTGOING_TYPE, "Ann", 0);
        ContentValues unanswered = new ContentValues();
        unanswered.put("duration", 0);
        // A duration of 0 makes the outgoing call unanswered, so its title is "To" followed by the
        // name.
        cr.update(CallLog.Calls.CONTENT_URI, unanswered, null, null);
        HomeMenuActivity calls = Touch.next(openAndReturn(Touch.home(), 0));
        open(calls, 0);
        assertEquals("To  Ann", Touch.next(calls).getTitle().toString());
    }

    private static HomeMenuActivity openAndReturn(HomeMenuActivity home, int row) {
        open(home, row);
        return home;
    }

    @Test
    public void contactsAreListedOpenedAndCalled() {
        contact("Zoe", "0611111111");
        contact("Al", "0622222222");
        HomeMenuActivity home = Touch.home();
        HomeMenuActivity contacts = Touch.next(openAndReturn(home, 1));
        Menu menu = contacts.list().menu();
        // Contacts are listed by name, so Al comes before Zoe.
        assertEquals("Al", menu.item(0).title);
        assertEquals("Zoe", menu.item(1).title);
        open(contacts, 1);
        ContactActivity contact = Touch.next(contacts);
        open(contact, 0);
        PhoneActivity phone = Touch.next(contact);
        open(phone, 0);
        Intent placed = shadowOf(phone).getNextStartedActivity();
        assertEquals("tel:0611111111", placed.getDataString());
        // hanging up closes each level up to the home menu
        shadowOf(phone).receiveResult(placed, 0, null);
        assertEquals(PlaceCall.HANG_UP, shadowOf(phone).getResultCode());
        // The phone screen's ending is handed to the contact screen with the code 199. The contact
        // screen is then expected to finish with HANG_UP as well.
        shadowOf(contact).receiveResult(phone.getIntent(), 199, null);
        assertTrue(contact.isFinishing());
        assertEquals(PlaceCall.HANG_UP, shadowOf(contact).getResultCode());
    }

    @Test
    public void manyContactsAreGroupedByLetterEachOnce() {
        String[] names = {"Ada", "Ben", "Cy", "Dan", "Eve", "Fay", "Gus", "Hal", "Ian", "Jo", "Kim", "Lu",
            "Max", "Ned", "Oz", "Pat", "Rob", "Sam", "Tom", "Ugo", "9lives"};
        for (int i = 0; i < names.length; i++) {
            // Numbers run from 0600000010 to 0600000030, one per name.
            contact(names[i], "06000000" + (10 + i));
        }
        HomeMenuActivity home = Touch.home();
        HomeMenuActivity alphabet = Touch.next(openAndReturn(home, 1));
        // Twenty-one contacts make seven groups of three, and the menu is expected to have eight
        // rows.
        assertEquals(8, alphabet.list().menu().size());
        HomeMenuActivity last = Touch.next(openAndReturn(alphabet, 6));
        Menu menu = last.list().menu();
        // Row 6 holds the last three names. The one that starts with a digit sorts first within
        // that group, and a back row ends it.
        assertEquals("9lives", menu.item(0).title);
        assertEquals("Tom", menu.item(1).title);
        assertEquals("Ugo", menu.item(2).title);
        assertEquals(R.id.back, menu.item(3).id);
    }

    @Test
    public void messagesAreListedOpenedMarkedReadZoomedAndDeleted() {
        contact("Ann", "0601020304");
        sms("See you at noon", 5000);
        HomeMenuActivity home = Touch.home();
        HomeMenuActivity smss = Touch.next(openAndReturn(home, 2));
        // The sender's number matches Ann, so the message is titled with her name.
        assertEquals("Ann", smss.list().menu().item(0).title);
        open(smss, 0);
        SmsActivity sms = Touch.next(smss);
        // Opening the message marks it read.
        assertEquals(1, count(cr.query(SMS, null, "read = 1", null, null)));
        open(sms, 2);
        // Row 2 calls the sender.
        assertEquals("tel:0601020304", shadowOf(sms).getNextStartedActivity().getDataString());
        open(sms, 0);
        TextActivity zoom = Touch.next(sms);
        assertTrue(zoom.getIntent().getStringExtra("text").contains("See you at noon"));
        // back in front, the screen takes the gestures again
        ((DgilGestureOverlayView) sms.findViewById(R.id.dgil_layout)).onResume();
        open(sms, 1);
        // Row 1 deletes the only message.
        assertEquals(0, count(cr.query(SMS, null, null, null, null)));
    }

    @Test
    public void dialTypesDeletesAndCalls() {
        HomeMenuActivity home = Touch.home();
        open(home, 3);
        DialActivity dial = Touch.next(home);
        open(dial, 1);
        // Deleting on an empty number leaves it empty.
        assertEquals("", dial.number());
        // *, #, 0, 6, #, 1, then delete
        for (int row : new int[] {12, 14, 13, 8, 14, 3, 1}) {
            open(dial, row);
        }
        assertEquals("*#06#", dial.number());
        assertEquals("*#06#", ((TextView) dial.findViewById(android.R.id.text1)).getText().toString());
        open(dial, 2);
        // Row 2 calls the typed number, and the dialler stays open.
        assertEquals("*#06#", shadowOf(dial).getNextStartedActivity().getData().getSchemeSpecificPart());
        assertFalse(dial.isFinishing());
    }

    @Test
    public void receivedMessageRefreshesTheMessagesList() {
        sms("first", 5000);
        HomeMenuActivity home = Touch.home();
        HomeMenuActivity smss = Touch.next(openAndReturn(home, 2));
        sms("second", 6000);
        // With a second message stored, the receiver makes the open list finish with RELAUNCH.
        new SmsReceiver().onReceive(smss, new Intent("android.provider.Telephony.SMS_RECEIVED"));
        assertTrue(smss.isFinishing());
        assertEquals(BaseActivity.RELAUNCH, shadowOf(smss).getResultCode());
        // The code -99 is passed as the list's result to the home screen. The list comes back
        // along the same path, with the new message added.
        shadowOf(home).receiveResult(smss.getIntent(), -99, shadowOf(smss).getResultIntent());
        HomeMenuActivity root = Touch.next(home);
        HomeMenuActivity again = Touch.next(root);
        assertEquals(R.id.smss, again.item().id);
        assertEquals(3, again.list().menu().size());
    }
}

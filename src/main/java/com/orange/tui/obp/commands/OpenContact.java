/*
 * Opens the detail screen for one Contact. It first dispatches a CONTACT.PHOTO event carrying that
 * Contact, then starts ContactActivity for a result with the Contact as an extra under
 * Contact.EXTRA, sliding the new screen in from the right.
 */
package com.orange.tui.obp.commands;

import android.content.Intent;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.CommandWith;
import com.orange.mochi.aevent.EventWith;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.Log;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.obp.ContactActivity;
import com.orange.tui.obp.model.Contact;

public class OpenContact implements CommandWith<Contact> {
    private static final String tag = OpenContact.class.getName();
    private MochiActivity activity;

    public OpenContact(MochiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Contact contact) {
        Log.d(tag, "contact : " + contact);
        // Dispatched before the Intent is built, and with the same Contact object that is then put
        // into the extra.
        new EventWith<Contact>(Events.CONTACT.PHOTO, contact, activity).dispatch();
        Intent intent = new Intent(activity, ContactActivity.class);
        intent.putExtra(Contact.EXTRA, contact);
        activity.startActivityForResult(intent, 0);
        // Must come right after startActivityForResult so that it applies to that transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


}

/*
 * Opens PhoneActivity for one number of a contact. It passes both the Contact and the chosen Phone
 * as Serializable extras under their EXTRA keys, then starts the screen for a result with request
 * code 0 and a right-to-left slide.
 */
package com.orange.tui.obp.commands;

import android.content.Intent;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.CommandWith2Params;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.obp.PhoneActivity;
import com.orange.tui.obp.model.Contact;
import com.orange.tui.obp.model.Phone;

public class OpenPhone implements CommandWith2Params<Contact, Phone> {

    private MochiActivity activity;

    public OpenPhone(MochiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Contact contact, Phone number) {
        Intent intent = new Intent(activity, PhoneActivity.class);
        intent.putExtra(Contact.EXTRA, contact);
        intent.putExtra(Phone.EXTRA, number);
        activity.startActivityForResult(intent, 0);
        // Called after startActivityForResult so that the slide animation replaces the default one
        // for this transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}

package com.orange.tui.obp.commands;

import android.content.Intent;
import android.net.Uri;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.Command;
import com.orange.tui.menu.MenuActivity;

/**
 * Opens the mail composer with the app's name as subject.
 */
public class ContactUs implements Command {
    private MenuActivity activity;

    public ContactUs(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.one_button_phone));
        activity.startActivity(intent);
    }
}

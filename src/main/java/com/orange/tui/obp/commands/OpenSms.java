/*
 * Opens SmsActivity for one message. The Sms travels in the Intent under Sms.EXTRA and the screen
 * starts for a result with request code 0. The transition slides the new screen in from the right
 * and the current one out to the left.
 */
package com.orange.tui.obp.commands;

import android.content.Intent;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.CommandWith;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.Log;
import com.orange.tui.obp.SmsActivity;
import com.orange.tui.obp.model.Sms;

public class OpenSms implements CommandWith<Sms> {
    private static final String tag = OpenSms.class.getName();
    private MochiActivity activity;

    public OpenSms(MochiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Sms sms) {
        Log.d(tag, "sms : " + sms);
        Intent intent = new Intent(activity, SmsActivity.class);
        intent.putExtra(Sms.EXTRA, sms);
        activity.startActivityForResult(intent, 0);
        // Placed after startActivityForResult so that it applies to the transition just started.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

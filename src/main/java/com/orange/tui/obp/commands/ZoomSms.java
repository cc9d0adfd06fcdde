/*
 * Shows one message full screen in TextActivity. The sender is the title, and the text is the date
 * followed by a blank line and the body.
 */
package com.orange.tui.obp.commands;

import android.content.Intent;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.CommandWith;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.obp.TextActivity;
import com.orange.tui.obp.model.Sms;
import com.orange.tui.obp.util.DateUtils;
import com.orange.tui.obp.util.PhoneUtils;

public class ZoomSms implements CommandWith<Sms> {
    private MochiActivity activity;

    public ZoomSms(MochiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Sms sms) {
        // A null message is ignored and no screen opens.
        if (sms != null) {
            Intent intent = new Intent(activity, TextActivity.class);
            intent.putExtra(TextActivity.EXTRA_TITLE, sms.toSpeech());
            String text = "";
            // When a contact name is known, the title shows the name, so the formatted address is
            // prepended here. Without a name the title already shows the address, so it is not
            // repeated. For example, with a name set the text reads "<formatted address>, <full
            // date>\n\n<body>".
            if (sms.name != null && sms.name.length() > 0) {
                text += PhoneUtils.format(sms.address) + ", ";
            }
            // humanAsFull gives the long date form here, while the menu entries use humanAsShort.
            text += DateUtils.humanAsFull(sms.date, activity) + "\n\n";
            text += sms.body;
            intent.putExtra(TextActivity.EXTRA_TEXT, text);

            activity.startActivityForResult(intent, 0);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


}

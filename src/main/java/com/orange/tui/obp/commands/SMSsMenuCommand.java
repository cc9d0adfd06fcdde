/*
 * Builds the message submenu for a menu Item. It first dispatches SMS.LIST to fill a fresh list,
 * then wraps that list in a Model attached to a new Menu with id R.id.smss. It adds one entry per
 * message, in list order, and finally calls populateWithBacks. Each entry shows the sender, a
 * short date, an icon picked from the message type and the message id.
 */
package com.orange.tui.obp.commands;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.CommandWith;
import com.orange.mochi.aevent.EventWith;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.model.Model;
import com.orange.tui.obp.model.Sms;
import com.orange.tui.obp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SMSsMenuCommand implements CommandWith<Item> {
    private static final String tag = SMSsMenuCommand.class.getName();
    private MochiActivity activity;

    public SMSsMenuCommand(MochiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Item item) {
        List<Sms> smss = new ArrayList<Sms>();
        // SMS.LIST fills the list synchronously; the loop below depends on it already being
        // populated.
        new EventWith<List<Sms>>(Events.SMS.LIST, smss, activity).dispatch();
        // The Model holds this same list instance rather than a copy, so the menu's model and the
        // entries built below share the loaded messages.
        item.menu = new Menu(new Model().addSms(smss));
        item.menu.id = R.id.smss;
        for (Sms sms : smss) {
            Item smsItem = new Item();
            smsItem.title = sms.toSpeech();
            smsItem.body = DateUtils.humanAsShort(sms.date, activity);
            smsItem.iconId = sms.icon();
            smsItem.id = sms.id;
            // Only unread received messages are bold: type 1 with read 0. A sent message, type 2,
            // is never bold whatever its read flag.
            smsItem.bold = (sms.type == 1) && (sms.read == 0);
            item.menu.add(smsItem);
        }

        // Runs after all message entries are added.
        item.menu.populateWithBacks();
    }
}

/*
 * Builds the call-history submenu for a menu item. A CALL.LIST event fills a list of calls, which
 * becomes both the menu's model and one item per call, with back items added at the end.
 */
package com.orange.tui.obp.commands;

import android.provider.CallLog;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.CommandWith;
import com.orange.mochi.aevent.EventWith;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.model.Call;
import com.orange.tui.obp.model.Model;
import com.orange.tui.obp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CallsMenuCommand implements CommandWith<Item> {

	private static final String tag = CallsMenuCommand.class.getName();

	private MochiActivity activity;

	public CallsMenuCommand(MochiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute(Item item) {
		List<Call> calls = new ArrayList<Call>();
		new EventWith<List<Call>>(Events.CALL.LIST, calls, activity)
				.dispatch();
		item.menu = new Menu(new Model(calls));
		item.menu.id = R.id.calls;
		for (Call call : calls) {
			Item itemCall = new Item();
			String title = call.toSpeech();
			// A title of "-2" is shown as the localized hidden-number label instead.
			if ("-2".equals(title)) {
				title = activity.getResources().getString(R.string.hidden);
			}
			itemCall.title = title;
			itemCall.body = DateUtils.humanAsShort(call.date, activity);
			itemCall.iconId = call.icon();
			itemCall.id = call.id;
			// Bold only for incoming or missed calls that are still flagged unread.
			itemCall.bold = (call.type == CallLog.Calls.INCOMING_TYPE
					|| call.type == CallLog.Calls.MISSED_TYPE)
					&& (call.read == 0);
			item.menu.add(itemCall);
			// The aid tags each item with the simple class name "Call", marking what kind of entry
			// it holds.
			itemCall.aid = Call.class.getSimpleName();
		}
		// Called once after every call item is added, so the backs come last.
		item.menu.populateWithBacks();
	}

}

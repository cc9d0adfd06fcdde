/*
 * Routes a dial-pad item to the dial screen: the call item places a call to the number entered so
 * far, and delete goes to the screen's delete. Any other item id is handed to the screen's add.
 */
package com.orange.tui.obp.commands;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.CommandWith;
import com.orange.mochi.aevent.EventWith;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.model.Item;
import com.orange.tui.obp.DialActivity;

public class Dial implements CommandWith<Item> {

	private final static String tag = Dial.class.getName();

	private DialActivity activity;

	public Dial(MochiActivity activity) {
		// Throws ClassCastException for any activity that is not a DialActivity.
		this.activity = (DialActivity) activity;
	}

	@Override
	public void execute(Item item) {
		switch (item.id) {
		case R.id.call:
			new EventWith<String>(Events.CALL.PLACE_CALL, activity.number(),
					activity).dispatch();
			break;
		case R.id.delete:
			activity.delete();
			break;
		default:
			activity.add(item.id);
		}
	}

}

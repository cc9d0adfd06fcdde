/*
 * Reacts to incoming SMS broadcasts by flagging shared activity state as stale. If the home menu
 * is in front with its messages entry focused, it is asked to relaunch.
 */
package com.orange.tui.obp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.Event;
import com.orange.tui.BaseActivity;
import com.orange.tui.Log;
import com.orange.tui.menu.HomeMenuActivity;
import com.orange.tui.menu.constants.Events;

public class SmsReceiver extends BroadcastReceiver {

	private static final String tag = SmsReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(tag, "onReceive " + intent.getAction());
		if (intent.getAction()
				.equals("android.provider.Telephony.SMS_RECEIVED")) {
			try {
				// Blocks the receiving thread for two seconds before anything is flagged; an
				// interrupt only ends the wait early.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}

			// Set for every received message, whichever screen is current.
			BaseActivity.dirty = true;

			BaseActivity current = BaseActivity.current();

			Log.d(tag, "current : " + current);
			if (current instanceof HomeMenuActivity) {
				HomeMenuActivity hma = (HomeMenuActivity) current;

				// RELAUNCH is dispatched only when the home menu currently has the messages
				// entry focused.
				if (hma.item().id == R.id.smss) {
					new Event(Events.RELAUNCH, current).dispatch();
				}
			}
		}
	}
}

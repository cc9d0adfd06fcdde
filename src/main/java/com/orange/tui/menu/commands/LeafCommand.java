/*
 * Runs when a leaf entry of a menu list is chosen, and decides what to do from the menu's id and
 * the chosen item's id. Most branches dispatch an event to the activity with the related model
 * object as payload, or start another activity. The checks are separate ifs, so more than one can
 * fire for the same choice. Dial choices skip everything else, while every other choice ends by
 * invalidating the list so that changed checkbox and radio states are redrawn.
 */
package com.orange.tui.menu.commands;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.CommandWith;
import com.orange.mochi.aevent.Event;
import com.orange.mochi.aevent.EventWith;
import com.orange.mochi.aevent.EventWith2Params;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.BaseActivity;
import com.orange.tui.Log;
import com.orange.tui.menu.BaseList;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.AppRater;
import com.orange.tui.obp.DialActivity;
import com.orange.tui.obp.model.Call;
import com.orange.tui.obp.model.Contact;
import com.orange.tui.obp.model.DTO;
import com.orange.tui.obp.model.Model;
import com.orange.tui.obp.model.Phone;
import com.orange.tui.obp.model.Sms;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LeafCommand implements CommandWith<BaseList> {

	// ******************************************************************
	// static
	// ******************************************************************

	private static final String tag = LeafCommand.class.getName();
	
	// ******************************************************************
	// ref
	// ******************************************************************

	private MochiActivity activity;

	// ******************************************************************
	// constructor
	// ******************************************************************

	public LeafCommand(MochiActivity context) {
		activity = context;
	}

	// ******************************************************************
	// implementation
	// ******************************************************************

	@Override
	public void execute(BaseList list) {
		Menu menu = list.menu();
		Item item = list.item();
		Log.d(tag, "menu : " + menu + ", item : " + item);

		// Each help entry dispatches its own event. These are plain ifs, so control falls through
		// to the checks below.
		if (item.id == R.id.contact_us) {
			new Event(Events.HELP.CONTACT_US, activity).dispatch();
		}
		if (item.id == R.id.legal_notice) {
			new Event(Events.HELP.LEGAL_NOTICE, activity).dispatch();
		}
		if (item.id == R.id.eula) {
			new Event(Events.HELP.EULA, activity).dispatch();
		}
		if (item.id == R.id.demo) {
			// Opens a video through an ACTION_VIEW intent with a fixed URI.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:hdqtMueLD8c")));
		}
		// In the rate dialog, 'now' opens the store page for the package named in the app_package
		// string and stops future prompts. 'later' restarts the prompt counter and 'never' stops
		// prompts. The dialog activity closes whichever is picked.
		if (menu.id == R.id.rate) {
			if (item.id == R.id.now) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ activity.getResources().getString(R.string.app_package))));
				AppRater.dontShowAgain(activity);
			}
			if (item.id == R.id.later) {
				AppRater.resetCounter(activity);
			}
			if (item.id == R.id.never) {
				AppRater.dontShowAgain(activity);
			}
			activity.finish();
		}
		// The dial entry opens the dialer with request code 0. Inside the dial menu, each item is
		// a digit passed on as an event. Both paths skip the whole else branch, including the list
		// invalidation.
		if (item.id == R.id.dial) {
			new Event(Events.VIBRO.TF_1, activity).dispatch();
			activity.startActivityForResult(new Intent(activity, DialActivity.class), 0);
		}
		else if (menu.id == R.id.dial) {
			new Event(Events.VIBRO.TF_1, activity).dispatch();
			new EventWith<Item>(Events.DIAL.DIGIT, item, activity).dispatch();
		}
		else {
			if (menu.id == R.id.contacts) {
				// Each record menu looks its item up in the model by item id and passes the result
				// to a details event after a short vibration.
				Contact contact = menu.model.findContact(item.id);
				Log.d(tag, "Contact is : " + contact);
				new Event(Events.VIBRO.TF_1, activity).dispatch();
				new EventWith<Contact>(Events.CONTACT.DETAILS, contact, activity).dispatch();
			}
			if (menu.id == R.id.calls) {
				Call call = menu.model.findCall(item.id);
				Log.d(tag, "call is : " + call);
				new Event(Events.VIBRO.TF_1, activity).dispatch();
				new EventWith<Call>(Events.CALL.DETAILS, call, activity).dispatch();
			}
			if (menu.id == R.id.smss) {
				Sms sms = menu.model.findSms(item.id);
				Log.d(tag, "sms is : " + sms);
				new Event(Events.VIBRO.TF_1, activity).dispatch();
				new EventWith<Sms>(Events.SMS.DETAILS, sms, activity).dispatch();
			}	
			if (menu.id == R.id.phone) {
				// Phone details pair the chosen phone with the model's first contact. Nothing is
				// dispatched when that first entry is null.
				Phone phone = menu.model.findPhone(item.id);
				Log.d(tag, "phone is : " + phone);
				new Event(Events.VIBRO.TF_1, activity).dispatch();
				Map<String, DTO> params = new HashMap<String, DTO>();
				params.put(Phone.EXTRA, phone);
				params.put(Contact.EXTRA, menu.model.contacts.get(0));
				Contact mochiContact = menu.model.contacts.get(0);
				if (mochiContact != null) {
					new EventWith2Params<Contact, Phone>(Events.PHONE.DETAILS, mochiContact, phone, activity).dispatch();
				}
			}

			// A checkbox flips its own activated flag. The grid and inertia entries also save the
			// new value, and then the activity is relaunched.
			if (item.checkable) {
				item.activated = !item.activated;
				if (item.id == R.id.grid)
					new EventWith<Boolean>(Events.SAVE_MENU_AS_GRID, item.activated, activity).dispatch();
				if (item.id == R.id.inertia)
					new EventWith<Boolean>(Events.SAVE_INERTIA_SCROLLING, item.activated, activity).dispatch();
				new Event(Events.VIBRO.TF_4, activity).dispatch();
				new Event(Events.RELAUNCH, activity).dispatch();
			}
			// A radio choice turns on only this item within the menu. It saves the list's selected
			// value for the size, look and profile menus, or the item's value for the timeout
			// menu, and then relaunches.
			if (item.clickable) {
				activateRadio(list);
				new Event(Events.VIBRO.TF_4, activity).dispatch();
				if (menu.id == R.id.size)
					new EventWith<>(Events.SAVE_THEME_SIZE, list.selected(), activity).dispatch();
				if (menu.id == R.id.look)
					new EventWith<>(Events.SAVE_THEME_LOOK, list.selected(), activity).dispatch();
				if (menu.id == R.id.profile)
					new EventWith<>(Events.SAVE_PROFILE, list.selected(), activity).dispatch();		
				if (menu.id == R.id.timeout)
					new EventWith<>(Events.SAVE_TIMEOUT, item.value, activity).dispatch();
				new Event(Events.RELAUNCH, activity).dispatch();
			}

			Model model = menu.model;

			// 'Call' leaf
			if (item.id == R.id.call) {
				// The number is checked against call, then phone, then sms, and a later match
				// overwrites an earlier one. So an sms address wins over a phone number, which
				// wins over a call number. If none is present, null is sent.
				String number = null;
				if (model.hasCall())	number = model.call().number;
				if (model.hasPhone())	number = model.phone().number;		
				if (model.hasSms())		number = model.sms().address;	
				new EventWith<String>(Events.CALL.PLACE_CALL, number, activity).dispatch();
			}

			// The enclosing menu's id decides whether delete removes a call or an sms.
			if (menu.id == R.id.call && item.id == R.id.delete) {
				new EventWith<Call>(Events.CALL.DELETE, model.call(), activity).dispatch();
			}
			
			if (menu.id == R.id.sms && item.id == R.id.delete) {
				new EventWith<Sms>(Events.SMS.DELETE, model.sms(), activity).dispatch();
			}
			
			if (item.id == R.id.sms_zoom) {
				new EventWith<Sms>(Events.SMS.ZOOM, model.sms(), activity).dispatch();
			}			

			if (menu.id == R.id.dialog_quit) {
				// The result code is set only for 'yes'; any answer finishes the dialog.
				if (item.id == R.id.yes)
					activity.setResult(BaseActivity.QUIT);
				activity.finish();
			}

			if (menu.id == R.id.dialog_close) {
				if (item.id == R.id.yes)
					activity.setResult(BaseActivity.CLOSE);
				activity.finish();
			}

			// Items that carry an action only show a short toast here.
			if (item.action != null) {
				Toast.makeText(activity, "Simulating launching action...",
						Toast.LENGTH_SHORT).show();
			}

			list.invalidate();
		}
	}

	// ******************************************************************
	// implementation
	// ******************************************************************

	private Intent intent(Class<?> activity, String extra, Serializable obj) {
		Intent intent = new Intent(this.activity, activity);
		intent.putExtra(extra, obj);
		return intent;
	}

	/**
	 * Clears activated on every clickable item of the menu, then sets it on the chosen item. Since
	 * this runs only for clickable items, exactly one radio is left on.
	 */
	private void activateRadio(BaseList list) {
		Menu menu = list.menu();
		for (Item item : menu.items)
			if (item.clickable)
				item.activated = false;
		list.item().activated = true;
	}

}

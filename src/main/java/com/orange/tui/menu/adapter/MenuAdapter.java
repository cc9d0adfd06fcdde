/*
 * Base adapter that maps a Menu's items onto list rows. The count, the item and the row id all
 * come from the Menu, and subclasses inflate their own rows through the shared inflater and then
 * call populate, or its parts, to fill them. populate sets the title and body texts, then sets up
 * the optional logo, checkbox, radio and icon views, and skips any of them the layout lacks. Each
 * part sets its visibility on every call, so a reused row shows only the current item's state.
 */
package com.orange.tui.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.EventWith;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.model.Contact;
import com.orange.tui.obp.util.TextViewUtils;

public abstract class MenuAdapter extends BaseAdapter {

	// ******************************************************************
	// static
	// ******************************************************************

	protected static final String tag = MenuAdapter.class.getName();

	// ******************************************************************
	// ref
	// ******************************************************************

	private Context context;
	/**
	 * Shared with subclasses, which read the item at each position from it.
	 */
	protected Menu menu;
	protected LayoutInflater inflater;

	// ******************************************************************
	// constructor
	// ******************************************************************

	protected MenuAdapter() {
	}

	/**
	 * The inflater is built once from the context. The context is kept for the event that
	 * populateLogo dispatches.
	 */
	public MenuAdapter(Context context, Menu menu) {
		this.context = context;
		this.menu = menu;
		this.inflater = LayoutInflater.from(context);
	}

	// ******************************************************************
	// adapter
	// ******************************************************************

	@Override
	public Object getItem(int position) {
		return menu.item(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the item's own id, not its position in the menu.
		return menu.item(position).id;
	}

	@Override
	public int getCount() {
		return menu.size();
	}

	// ******************************************************************
	// implementation
	// ******************************************************************

	protected void populate(int position, View view) {
		// Both texts use the item's bold flag.
		Item item = menu.item(position);
		// item
		TextViewUtils.populate(view, android.R.id.text1, item.title, item.bold);
		TextViewUtils.populate(view, android.R.id.text2, item.body, item.bold);
		// parts
		populateLogo(view.findViewById(R.id.logo), item);
		populateCheckbox(view.findViewById(R.id.checkbox), position);
		populateRadio(view.findViewById(R.id.radio), position);
		populateIcon(view.findViewById(R.id.icon), position);
	}

	/**
	 * The logo starts hidden. In the contacts menu it is always shown, with the contact's photo
	 * when the contact is flagged as having one, and otherwise with a stock placeholder, including
	 * when no contact matches the item id. In any other menu it appears only when the item has a
	 * nonzero iconId.
	 */
	protected void populateLogo(View view, Item item) {
		ImageView im = (ImageView) view;
		if (im != null) {
			// default state
			im.setVisibility(View.GONE);
			if (menu.id == R.id.contacts) {
				Contact contact = menu.model.findContact(item.id);
				if (contact != null && contact.hasPhoto) {
					// A photo that is flagged but not yet loaded triggers CONTACT.PHOTO, and the
					// bitmap set here may still be null. This requires the context to be a
					// MochiActivity.
					if (contact.photo == null) {
						new EventWith<Contact>(Events.CONTACT.PHOTO,
								contact, (MochiActivity) context).dispatch();
					}
					im.setImageBitmap(contact.photo);
				}
				else {
					im.setImageResource(R.drawable.contact_solaris_sans_fond);
				}
				im.setVisibility(View.VISIBLE);
			} else if (item.iconId != 0) {
				im.setImageResource(item.iconId);
				im.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void populateCheckbox(View view, int position) {
		CheckBox checkbox = (CheckBox) view;
		if (checkbox != null) {
			Item item = menu.item(position);
			// The checkbox appears only for checkable items, and its tick mirrors item.activated.
			checkbox.setVisibility(menu.item(position).checkable ? View.VISIBLE
					: View.GONE);
			checkbox.setChecked(item.activated);
		}
	}

	protected void populateRadio(View view, int position) {
		RadioButton radio = (RadioButton) view;
		if (radio != null) {
			Item item = menu.item(position);
			// Radios appear only for clickable items, and activated marks the chosen one.
			radio.setVisibility(menu.item(position).clickable ? View.VISIBLE
					: View.GONE);
			radio.setChecked(item.activated);
		}
	}

	/**
	 * Two conditions can show the icon. When an item has an action and also opens a grouped
	 * submenu, the radio image wins because it is set last. When neither holds, the icon is
	 * hidden.
	 */
	protected void populateIcon(View view, int position) {
		ImageView im = (ImageView) view;
		if (im != null) {
			Item item = menu.item(position);
			boolean visibility = false;
			// default state
			if (item.action != null) {
				visibility = true;
				im.setImageResource(R.drawable.edit_redo_4);
			}
			if (item.hasMenu() && item.menu.group) {
				visibility = true;
				im.setImageResource(R.drawable.btn_radio_on_holo_dark_2_buttons);
			}
			im.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

}

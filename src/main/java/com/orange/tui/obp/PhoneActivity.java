/*
 * Detail screen for one phone number of a contact, with both received as serialized extras. The
 * title speaks the phone, and the view shows the contact's name, the number and the contact's
 * large photo when there is one. The menu offers call and back. initButtons adds the phone to the
 * menu model's phones list once the list view is set up.
 */
package com.orange.tui.obp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.EventWith;
import com.orange.tui.menu.BaseList;
import com.orange.tui.menu.adapter.MenuFocusableAdapter;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.model.Contact;
import com.orange.tui.obp.model.Phone;

public class PhoneActivity extends BaseDetailActivity {

  private Phone phone;
  private Contact contact;

  @Override 
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent i = getIntent();
    phone = (Phone) i.getSerializableExtra(Phone.EXTRA);
    contact = (Contact) i.getSerializableExtra(Contact.EXTRA);


    setTitle(phone.toSpeech());
    setContentView(R.layout.phone);

    // initButtons looks up the buttons list view, so it must follow setContentView.
    initButtons();

    text(R.id.name, contact.name);

    text(R.id.number, phone.number);


    if (contact.hasPhoto) {
      // PHOTO_LARGE is handled synchronously and fills contact.photo before image reads it.
      EventWith load = new EventWith<>(Events.CONTACT.PHOTO_LARGE, contact, this);
      load.dispatch();   //sync
      image(R.id.photo, contact.photo);
    }
    mochi.addDgil();
  }

  @Override
  protected void initButtons() {
    item = new Item(R.id.back);

    menu = new Menu();
    menu.add(new Item(R.id.call, string(R.string.call), R.drawable.phone_green));
    menu.add(new Item(R.id.back));

    list = new BaseList(this, menu); 
    buttons = (ListView) findViewById(R.id.buttons);
    buttons.setAdapter(new MenuFocusableAdapter(this, list, menu));

    list.setView(buttons); 

    menu.model.phones.add(phone);
  }
}

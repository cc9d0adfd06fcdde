/*
 * Detail screen for one contact, received as a serialized Contact. It shows the contact's name
 * and, when there is one, its large photo loaded synchronously through the PHOTO_LARGE event. The
 * button list has one call item per phone number, followed by a back item. initButtons builds the
 * menu model from the same contact and phones that the items are made from.
 */
package com.orange.tui.obp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.EventWith;
import com.orange.tui.BrowsableList;
import com.orange.tui.FocusableList;
import com.orange.tui.menu.BaseList;
import com.orange.tui.menu.adapter.MenuFocusableAdapter;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.model.Contact;
import com.orange.tui.obp.model.Model;
import com.orange.tui.obp.model.Phone;
import com.orange.tui.obp.util.TextViewUtils;

public class ContactActivity extends BaseDetailActivity implements BrowsableList, FocusableList {

  private Contact contact;

  @Override 
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent i = getIntent();
    contact = (Contact) i.getSerializableExtra(Contact.EXTRA);

    setTitle(contact.name);
    setContentView(R.layout.contact);

    initButtons();

    TextViewUtils.populate(this, R.id.name, contact.name);

    if (contact.hasPhoto) {
      EventWith load = new EventWith<>(Events.CONTACT.PHOTO_LARGE, contact, this);
      load.dispatch();   //sync
      image(R.id.photo, contact.photo);
    }
    mochi.addDgil();
  }

  @Override
  protected void initButtons() {
    item = new Item(R.id.back);

    // The model starts with the contact's phones, and then the contact itself is added.
    menu = new Menu(new Model().addPhones(contact.phones));

    menu.model.addContact(contact);

    // The menu id is assigned after construction rather than passed to the constructor.
    menu.id = R.id.phone;

    // Each item takes the phone's own id as its item id and the number as its label; a contact
    // with no phones yields a list with only back.
    for (Phone phone: contact.phones) {
      menu.add(new Item(phone.id, phone.number, R.drawable.phone_green));
    }
    menu.add(new Item(R.id.back));

    list = new BaseList(this, menu); 
    buttons = (ListView) findViewById(R.id.buttons);
    buttons.setAdapter(new MenuFocusableAdapter(this, list, menu));

    list.setView(buttons); 
  }
}

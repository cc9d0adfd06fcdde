/*
 * Detail screen for one call-log entry, received in the intent as a serialized Call. onCreate sets
 * a spoken title, builds the call, delete and back buttons, and fills in the name, number and
 * date. It then looks up the matching contact by name to show its large photo. After adding the
 * dgil layer, it clears the NEW flag on the call-log row when the call is unread. initButtons also
 * puts the call into the menu model's calls list.
 */
package com.orange.tui.obp;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CallLog;
import android.widget.ListView;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.EventWith;
import com.orange.tui.BrowsableList;
import com.orange.tui.FocusableList;
import com.orange.tui.Log;
import com.orange.tui.menu.BaseList;
import com.orange.tui.menu.adapter.MenuFocusableAdapter;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.model.Call;
import com.orange.tui.obp.model.Contact;
import com.orange.tui.obp.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class CallActivity extends BaseDetailActivity implements BrowsableList, FocusableList {
  private static final String tag = CallActivity.class.getName();

  private Call call;


  @Override 
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent i = getIntent();
    call = (Call) i.getSerializableExtra(Call.EXTRA);


    // The title is the orientation string, then two spaces, then the call's spoken form.
    setTitle(getResources().getString(call.orientation()) + "  " + call.toSpeech());
    setContentView(R.layout.call);

    // initButtons calls findViewById, so it must run after setContentView; the text fields below
    // depend on the same layout.
    initButtons();

    text(R.id.name, call.name);
    String number = call.number;
    // A stored number of "-2" is shown as the hidden-number string instead of the raw value.
    if ("-2".equals(number))
      number = string(R.string.hidden);

    text(R.id.number, number);
    text(R.id.date, DateUtils.humanAsFull(call.date, this));



    Map<String, Object> map = new HashMap<>();
    map.put("name", call.name);
    // CONTACT.BY_NAME is dispatched synchronously and the handler puts any match under "CONTACT" in
    // the same map, so the result can be read right after.
    EventWith<Map<String, Object>> find = new EventWith<>(Events.CONTACT.BY_NAME, map, this);
    find.dispatch();   // sync
    Contact contact = (Contact) map.get(Contact.EXTRA);

    if (contact != null && contact.hasPhoto) {
      // CONTACT.PHOTO_LARGE fills contact.photo synchronously before it is shown.
      EventWith load = new EventWith<>(Events.CONTACT.PHOTO_LARGE, contact, this);
      load.dispatch();   //sync
      image(R.id.photo, contact.photo);
    }
    mochi.addDgil(); 
    // Only unread calls are marked seen (NEW 0); an update failure is logged and does not stop the screen.
    if (call.read == 0) {
      ContentValues values = new ContentValues();
      values.put(CallLog.Calls.NEW, 0);
      try {
        Log.d(tag, "deleting call : " + call);
        // The row is matched on _id, with the numeric id turned into a string for the selection
        // argument.
        getContentResolver().update(CallLog.Calls.CONTENT_URI, values, "_id=?", new String[] { call.id + "" });
      }
      catch (Exception e) {
        Log.e(tag, "could not update for call " + call, e); 
      }
    }
  }

  @Override
  protected void initButtons() {
    item = new Item(R.id.back);
    menu = new Menu(R.id.call);
    menu.add(new Item(R.id.call, string(R.string.call), R.drawable.phone_green));
    menu.add(new Item(R.id.delete, string(R.string.delete_from_log), R.drawable.cancel_256));
    menu.add(new Item(R.id.back));

    list = new BaseList(this, menu); 
    buttons = (ListView) findViewById(R.id.buttons);
    buttons.setAdapter(new MenuFocusableAdapter(this, list, menu));

    list.setView(buttons); 

    // The call is added to the model after the list and its view are set up.
    menu.model.calls.add(call);
  }
}

/*
 * Shows a modal screen with no, yes and back buttons, whose title and message come from string
 * resource ids passed in the intent. The nested Builder collects a menu id, a title and a message,
 * and show starts this activity for a result with REQUEST_CODE_DIALOG. onCreate reads those extras
 * back, fills the title and message views and builds the buttons. It then adds the dgil layer
 * through mochi, which has to come after setContentView because addDgil looks up a view of the
 * layout.
 */
package com.orange.tui.obp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.orange.labs.one_button_phone.R;
import com.orange.tui.BrowsableList;
import com.orange.tui.FocusableList;
import com.orange.tui.Log;
import com.orange.tui.menu.BaseList;
import com.orange.tui.menu.adapter.MenuFocusableAdapter;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.util.TextViewUtils;

public class AlertDialogActivity extends BaseDetailActivity implements BrowsableList, FocusableList {
  private static final String tag = AlertDialogActivity.class.getName();

  public static final int REQUEST_CODE_DIALOG = 12785;

  public static final String TITLE = "title";
  public static final String MESSAGE = "message";
  public static final String ICON = "icon";

  public static class Builder {
    private int icon, title, message;
    private Activity activity;
    private int id;

    public Builder(Activity activity, int id) {
      this.activity = activity;
      this.id = id;
    }

    public Builder setTitle(int title) {
      this.title = title;
      return this;
    }

    public Builder setMessage(int message) {
      this.message = message;
      return this;
    }

    /**
     * The caller's id travels in the "id" extra and becomes the id of the button menu built in
     * initButtons.
     */
    public void show() {
      Intent intent = new Intent(activity, AlertDialogActivity.class);
      intent.putExtra("id", id);
      Log.d(tag, "putting title : " + title);
      intent.putExtra(TITLE, title);
      intent.putExtra(MESSAGE, message);
      activity.startActivityForResult(intent, REQUEST_CODE_DIALOG);
    }
  }


  @Override 
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent i = getIntent();

    setContentView(R.layout.dialog);

    // A missing title extra reads as 0, and the same default applies to the message below.
    int title = i.getIntExtra(TITLE, 0); 
    Log.d(tag, "title id: " + title);
    setTitle(title);
    TextViewUtils.populate(this, R.id.title, title);

    TextViewUtils.populate(this, R.id.message, i.getIntExtra(AlertDialogActivity.MESSAGE, 0));

    // initButtons looks up the buttons list view, so it must run after setContentView.
    initButtons();
    mochi.addDgil();
  }


  @Override
  protected void initButtons() {
    Intent i = getIntent();
    item = new Item(R.id.back);

    // Without an "id" extra, the menu id falls back to -1.
    menu = new Menu(i.getIntExtra("id", -1));
    menu.add(new Item(R.id.no, string(R.string.no)));
    menu.add(new Item(R.id.yes, string(R.string.yes)));
    menu.add(new Item(R.id.back));

    list = new BaseList(this, menu); 
    buttons = (ListView) findViewById(R.id.buttons);
    MenuFocusableAdapter adapter = new MenuFocusableAdapter(this, list, menu);
    buttons.setAdapter(adapter);

    // The list is given its view only after the adapter is set, using the same list and menu the
    // adapter was built with.
    list.setView(buttons); 
  }
}

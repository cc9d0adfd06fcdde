/*
 * Screen asking whether to rate now, later or never. It sets the rate layout, builds a three-item
 * button list with menu id R.id.rate and adds the dgil layer. Unlike the other detail screens, it
 * sets no title, adds no back item and leaves the inherited item unset.
 */
package com.orange.tui.obp;

import android.os.Bundle;
import android.widget.ListView;

import com.orange.labs.one_button_phone.R;
import com.orange.tui.BrowsableList;
import com.orange.tui.FocusableList;
import com.orange.tui.menu.BaseList;
import com.orange.tui.menu.adapter.MenuFocusableAdapter;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;

public class RateActivity extends BaseDetailActivity implements BrowsableList, FocusableList {
  private static final String tag = RateActivity.class.getName();

  @Override 
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.rate);

    // Must follow setContentView because initButtons looks up the buttons list view.
    initButtons();

    mochi.addDgil();
  }


  @Override
  protected void initButtons() {
    menu = new Menu();

    // The id is assigned after the empty Menu is created, before the three items are added.
    menu.id = R.id.rate;
    menu.add(new Item(R.id.now, string(R.string.now)));
    menu.add(new Item(R.id.later, string(R.string.later)));
    menu.add(new Item(R.id.never, string(R.string.never)));

    list = new BaseList(this, menu); 
    buttons = (ListView) findViewById(R.id.buttons);
    MenuFocusableAdapter adapter = new MenuFocusableAdapter(this, list, menu);
    buttons.setAdapter(adapter);

    list.setView(buttons); 
  }
}

/*
 * Base for detail screens that show a vertical button list. Subclasses create list, buttons and
 * menu in initButtons, and the browsing and focus methods here all forward to that list, so none
 * of them may be called before initButtons has run.
 */
package com.orange.tui.obp;

import android.os.Bundle;
import android.widget.ListView;

import com.orange.tui.BrowsableList;
import com.orange.tui.FocusableList;
import com.orange.tui.menu.BaseList;
import com.orange.tui.menu.MenuActivity;
import com.orange.tui.menu.model.Menu;

public abstract class BaseDetailActivity extends MenuActivity implements BrowsableList, FocusableList {

  protected BaseList list;

  protected ListView buttons;
  protected Menu menu;

  @Override 
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public BaseList list() {
    return list;
  }

  @Override
  public void previous() {
    list().previous();
  }

  @Override 
  public void next() {
    list().next();
  }

  @Override
  public boolean hasFocus(int position) {
    return list().hasFocus(position);

  }

  @Override 
  public int focused() {
    return list().focused();
  }


  protected abstract void initButtons();
}

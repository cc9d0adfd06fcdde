/*
 * Gives access to a BaseList; BaseActivity declares this interface.
 */
package com.orange.tui;

import com.orange.tui.menu.BaseList;

public interface Listable {
  BaseList list();
}

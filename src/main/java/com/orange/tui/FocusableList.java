package com.orange.tui;

/**
 * List able to report which element holds the focus
 */
public interface FocusableList {
  /**
   * Element currently on pointed focus
   *
   * @return position of the focused element
   */
  int focused();

  /**
   * @return true if the given element holds the focus
   */
  boolean hasFocus(int attached);
}

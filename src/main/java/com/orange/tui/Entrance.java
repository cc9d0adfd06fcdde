package com.orange.tui;

/**
 * Enable an activity to be activated as a whole.
 */
public interface Entrance {
  /**
   * We are about to enter in this mode.
   */
  public void in();

  /**
   * We are about to leave that mode.
   */
  public void out();
}

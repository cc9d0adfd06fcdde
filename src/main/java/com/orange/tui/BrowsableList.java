/*
 * Contract for stepping forward and back through a list.
 */
package com.orange.tui;

public interface BrowsableList {
  void next();

  void previous();
}

package com.orange.tui;

public interface MeasurableList {
  /**
   * How many items we scroll by pressing U/D key
   */
  int getItemCountByScreen();

  /**
   * Height of our list item expected when displayed.
   */
  int getItemHeight();

  /**
   * True when moving past the last item wraps to the first.
   */
  boolean isCyclic();
}

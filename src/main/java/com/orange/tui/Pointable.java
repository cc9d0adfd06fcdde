package com.orange.tui;

/**
 * Pointing technique relies on <code>on</code> and <code>off</code>.
 * <p>
 * It is meant for element you can "point" and then activate: list but also free tiles...
 */
public interface Pointable {
    /**
     * On mouse, you want to highlight the given area, x, y
     *
     * @param x target X position to be highlighted
     * @param y target Y position to be highlighted
     */
    void on(int x, int y);

    /**
     * On mouse, switch off the highlighting
     *
     * @param x source X position released
     * @param y source Y position released
     */
    void off(int x, int y);
}

/*
 * String key constants for an angle, x and y coordinates, a symbol name and the four layout edges;
 * as interface fields they are implicitly static and final.
 */
package com.orange.edps.input.dgil;

public interface InputParameters {

    public static final String ANGLE = "angle";

    public static final String X = "x";
    public static final String Y = "y";

    public static final String SYMBOL_NAME = "symbol_name";

    public static final String LAYOUT_TOP = "layout_top";
    public static final String LAYOUT_RIGHT = "layout_right";
    public static final String LAYOUT_BOTTOM = "layout_bottom";
    public static final String LAYOUT_LEFT = "layout_left";

}

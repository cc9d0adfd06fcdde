package com.orange.edps.input.touch;

/**
 * Parameter keys added by TouchHandler to every gesture input; X and Y are screen coordinates, the
 * layout keys are relative to the parent view.
 */
public interface InputParameters {
	/**
	 * x position of the event: value =Android Motion event raw x position. The value is a Float
	 */
	public static final String X = "x";
	/**
	 * y position of the event: value =Android Motion event raw y position. The value is a Float
	 */
	public static final String Y = "y";

	/**
	 * top position of the touch layout display (displayed information center). Value is a int, taken form layout.getTop()
	 */
	public static final String LAYOUT_TOP = "layout_top";
	/**
	 * left position of the touch layout display (displayed information center). Integer, taken form layout.getLeft()
	 */
	public static final String LAYOUT_LEFT = "layout_left";
	/**
	 * right position of the touch layout display (displayed information center). Integer, taken form layout.getRight()
	 */
	public static final String LAYOUT_RIGHT = "layout_right";
	/**
	 * bottom position of the touch layout display (displayed information center). Integer, taken form
	 * layout.getBottom()
	 */
	public static final String LAYOUT_BOTTOM = "layout_bottom";
}

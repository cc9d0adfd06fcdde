package com.orange.dgil;

import android.graphics.Canvas;

import com.orange.dgil.advanced.FromTrailDrawingInterface;

/**
 * Path drawer for the trail <br>
 * Details: user is responsible for having a Canvas context to use this interface, the implementation will zone invalidate (according to the size of the trail)
 */
public interface TrailDrawingInterface {
	/**
	 * Set and reset memory for mode multi-segment stroke of Symbolic (keep ink between strokes)
	 */
	void EnableSymbolicMultistrokeMem();
	/**
	 * Clearing the memo lets the next touchDown or notVisibleMode hide the kept strokes and clear
	 * the path.
	 */
	void ResetSymbolicMultistrokeMem();
	/**
	 * Set the fromTrailDrawingInterface to be notified when an animation finishes
	 * @param myFromTrailDrawingInterface listener notified at the end of animations
	 */
	void setFromTrailDrawingInterface(FromTrailDrawingInterface myFromTrailDrawingInterface);
	/**
	 * Enable the apply of the shadowEffect to the trail path
	 * @param shadowCol Enable the shadow and define it's color
	 */
	void enableShadow(int shadowCol);
	/**
	 * Define and Enable the apply of the shadowEffect to the trail path
	 * @param shadowOffset Shadow offset on X and Y
	 * @param shadowRadius Shadow blur radius
	 * @param shadowCol Shadow Color
	 */
	void enableShadow(float shadowOffset, float shadowRadius, int shadowCol);
	/**
	 * Disable the apply of the shadowEffect to the next trail path
	 */
	void disableShadow();
	/**
	 * Start trail visible
	 * The trail is "visible" and must be drawn according to the following attributes
	 * @param col Base color of the trail (without effect).
	 * @param autoInvalidate If true, invalidate the current path first
	 * @param withAlpha If true, fade out the trail
	 * @param fadingTime duration in milliseconds before animation beginning
	 * @param fadingDuration duration of the fading animation
	 */
	void visibleMode(int col, boolean autoInvalidate, boolean withAlpha, int fadingTime, int fadingDuration);
	/**
	 * Hides the trail and invalidates its area. Implementations may ignore this while multistroke
	 * memo is enabled.
	 */
	void notVisibleMode();
	/**
	 * Start trail with color fading
	 *
	 * @param fadingTime delay in milliseconds before animation beginning
	 * @param duration duration of the color fading
	 * @param startColor color at the beginning of the fading
	 * @param endColor color at the end of the fading
	 */
	void startColorFading(int fadingTime, int duration, int startColor, int endColor);
	/** 
	 * touchDown<br>
	 * Action when a finger do a touch down on screen
	 * @param x axis for the finger
	 * @param y axis for the finger
	 */
	void touchDown(float x, float y);
	/** 
	 * touchMove<br>
	 * Action when a finger do a touch move on screen
	 * @param x axis for the finger
	 * @param y axis for the finger
	 */
	void touchMove(float x, float y);
	/** 
	 * touchUp<br>
	 * Action when a finger do a touch up on screen
	 */
	void touchUp();
	/**
	 * touchCancel<br>
	 * Action when a touch is cancelled
	 */
	void touchCancel();
	/**
	 * draw<br>
	 * Draw the path if it has to be visible according to the current mode.
	 * @param canvas Canvas used to draw the trail
	 */
	void draw(Canvas canvas);
}

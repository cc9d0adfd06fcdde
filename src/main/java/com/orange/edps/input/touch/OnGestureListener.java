package com.orange.edps.input.touch;

import android.view.MotionEvent;

/**
 * The gesture listener 
 *
 */
public interface OnGestureListener extends android.view.GestureDetector.OnGestureListener,android.view.GestureDetector.OnDoubleTapListener
{
	/**
	 * a long pressed gesture as ended
	 * @param event
	 */
	public void onLongPressReleased(MotionEvent event);
	/**
	 * Called when more than one pointer is down.
	 */
	public void onSeveralPointer(MotionEvent event);
}

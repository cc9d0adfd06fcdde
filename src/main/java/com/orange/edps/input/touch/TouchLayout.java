package com.orange.edps.input.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout used to process touch event and transform them into gesture (simple or double pressed, long pressed,
 * press...).
 * 
 * When a gesture is determined, it is sent to TouchListener.
 * 
 */
public class TouchLayout extends FrameLayout {

	/**
	 * Built with this layout so gestures come back through the methods below.
	 */
	private GestureDetector detector = new GestureDetector(this);

	/**
	 * listener used to send all gesture to its view handling them
	 */
	public List<TouchLayout.TouchListener> touchListeners = new ArrayList<TouchListener>();

	/**
	 * Inflation constructor; the layout is expected to be declared in XML.
	 */
	public TouchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Add a new listener receiving touch gestures
	 * 
	 * @param listener
	 *            to be added
	 */
	public void addListener(TouchLayout.TouchListener listener) {
		// Duplicates are not filtered, so adding twice delivers each gesture twice.
		touchListeners.add(listener);
	}

	/**
	 * upon a touch event let the gesture detector process it; all touch events are intercepted by this layout
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true keeps the whole gesture stream coming to this layout.
		super.onTouchEvent(event);
		detector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts every touch, so child views never receive touch events.
		return true;
	}

	/**
	 * listener used to forward all processed touch event
	 */
	public static interface TouchListener {
		void onDoubleTap(MotionEvent event);

		void onLongPress(MotionEvent event);

		void onLongPressEnd(MotionEvent event);

		void onSeveralDown(MotionEvent event);

		void onSimpleTap(MotionEvent event);
	}

	// The gesture detector will forward all gesture to all listener, which normally will be only one,but this widget can
	// also be use by several other.

	public void onLongPressReleased(MotionEvent e) {
		for (TouchLayout.TouchListener l : touchListeners) {
			l.onLongPressEnd(e);
		}

	}

	public void onSeveralPointer(MotionEvent e) {
		for (TouchLayout.TouchListener l : touchListeners) {
			l.onSeveralDown(e);
		}

	}

	public void onLongPress(MotionEvent e) {
		for (TouchLayout.TouchListener l : touchListeners) {
			l.onLongPress(e);
		}

	}

	/**
	 * Fired only once a double tap is ruled out, so a tap and double tap never both report.
	 */
	public void onSingleTapConfirmed(MotionEvent e) {
		for (TouchLayout.TouchListener l : touchListeners) {
			l.onSimpleTap(e);
		}

	}

	public void onDoubleTap(MotionEvent e) {
		for (TouchLayout.TouchListener l : touchListeners) {
			l.onDoubleTap(e);
		}
	}

}

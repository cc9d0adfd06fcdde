package com.orange.tui.menu.dgil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.orange.dgil.DgilGestureOverlayViewBase;

/**
 * GestureOverlayView used as the recipient for user gestures. In combination
 * with an instance of DgilInstance, it is used to detect gestures.
 * 
 * @see DgilInstance
 */
public final class DgilGestureOverlayView extends DgilGestureOverlayViewBase {

	@Override
	public DgilInstance getDgilInstance() {
		// All views share one DgilInstance through a soft reference, so this may return an
		// instance that another view created.
		return DgilInstance.getInstance(this);
	}

	public DgilGestureOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		connectComponents(DgilInstance.getInstance(this), DgilInstance.getTrailDrawer(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the shared instance to this view's activity on every resume, because the same
		// instance can outlive a previous activity.
		DgilInstance.getInstance(this).setActivityParameters(this);
		setWillNotDraw(false);
	}

	@Override
	public boolean dispatchFromDgilTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean eventHandled = false;
		// In tap mode every touch event, whatever its action, is reported as a tap at (0, 0), and
		// false is returned so the event is not consumed.
		if (getDgilInstance().mode() == DgilInstance.MODE_TAP) {
			// Dispatch tap
			getDgilInstance().TapDetected(0, 0);
		} else {
			// Dispatch drag
			eventHandled = super.dispatchTouchEvent(event);
		}
		return eventHandled;
	}

}

/*
 * A FrameLayout that, once connected to a DGIL instance and while enabled, diverts every touch
 * event to DGIL instead of its children and paints the gesture trail over them. connectComponents
 * must be called first; until then, or while disabled, touches follow normal FrameLayout dispatch.
 * Resume and size changes push the display size and the view's screen offset to DGIL, and
 * dispatchFromDgilTouchEvent lets DGIL hand events back to the children.
 */
package com.orange.dgil;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.orange.dgil.log.Logger;
import com.orange.dgil.log.LoggerFactory;
import com.orange.dgil.log.android.LogAndroidImpl;

/**
 * Main view for DGIL.
 *
 * This view passes the touch events to DGIL when enabled
 * and draws the current gesture trail.
 */
public class DgilGestureOverlayViewBase extends FrameLayout {
    /** Logger instance for current class: {@link Logger}*/
    private static final Logger logger =
            LoggerFactory.getLogger(DgilGestureOverlayViewBase.class);

    /** Current Dgil instance */
    private DgilInterfaceAndroid mDgilEvents;
    /** Manager for touch trail displaying */
    private TrailDrawingInterface mTrailDrawer;
    /** Cache variable for View's location on screen */
    private final int[] mLocation;
    private final DisplayMetrics mDisplayMetrics;
    private WindowManager mWM;

    public DgilGestureOverlayViewBase(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Installs the Android log backend in LoggerFactory each time a view is constructed.
        LoggerFactory.setILog(LogAndroidImpl.getInstance());

        mDgilEvents = null;
        mTrailDrawer = null;
        mLocation = new int[2];
        mDisplayMetrics = new DisplayMetrics();
        mWM = null;
    }

    protected void connectComponents(
            DgilInterfaceAndroid dgil,
            TrailDrawingInterface trailDrawer) {
        mDgilEvents = dgil;

        mTrailDrawer = trailDrawer;
        // trailDrawer must not be null, as it is dereferenced at once; it receives the same DGIL
        // instance.
        mTrailDrawer.setFromTrailDrawingInterface(dgil);
    }

    public DgilInterfaceAndroid getDgilInstance() {
        return mDgilEvents;
    }

    public void onPause() {
        if (mDgilEvents != null) {
            mDgilEvents.onPause();
        }
    }

    public void onResume() {
        if (mDgilEvents != null) {
            mDgilEvents.onResume();
        }
        // The size arguments are ignored, so -1 values only trigger a refresh of location and
        // metrics after resume.
        onSizeChanged(-1, -1, -1, -1);
    }

    @Override
    public void onSizeChanged(final int notUsed_w, final int notUsed_h,
            final int notUsed_oldw, final int notUsed_oldh) {
        // get the location for the view in its screen
        this.getLocationOnScreen(mLocation);

        if (mWM == null) {
            mWM = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        // Metrics of the whole default display, not this view's size, are sent with the view's
        // on-screen offset.
        mWM.getDefaultDisplay().getMetrics(mDisplayMetrics);

        if (mDgilEvents != null) {
            mDgilEvents.onSizeChanged(mDisplayMetrics.widthPixels,
                    mDisplayMetrics.heightPixels, mLocation[0], mLocation[1]);
        }
    }

    public void Reset() {
        if (mDgilEvents != null) {
            mDgilEvents.Reset();
        }
    }

    public boolean dispatchFromDgilTouchEvent(MotionEvent event) {
        // Uses the superclass path so events returned by DGIL reach children without being
        // intercepted again.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // intercept every touch events!
        boolean away_callback;
        // The event counts as consumed whatever DGIL does with it.
        if (this.isEnabled() && mDgilEvents != null) {
            mDgilEvents.dispatchTouchEvent(event);
            away_callback = true;
        } else {
            away_callback = super.dispatchTouchEvent(event);
        }
        return away_callback;
    }


    @Override
    public void draw(Canvas canvas) {
        // The trail is drawn after super.draw so it sits above the children.
        super.draw(canvas);
        if (mTrailDrawer != null) {
            mTrailDrawer.draw(canvas);
        }
    }
}

/*
 * Touch overlay view that builds its own trail drawer and DgilInstance, connects them, and then
 * serves as the gesture target. DgilInstance calls the public on* methods, and each one passes the
 * event to every registered DgilListener in the order they were added. dispatchTouchEvent screens
 * events before the base view sees them, ending rotations on finger lift and diverting
 * multi-finger touches into several-press and second-finger-tap reports. The remaining setters log
 * and forward tuning values to DgilInstance.
 */
package com.orange.edps.input.dgil;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.orange.dgil.DgilGestureOverlayViewBase;
import com.orange.dgil.TrailDrawingBasic;

import java.util.ArrayList;
import java.util.List;

public class DgilLayout extends DgilGestureOverlayViewBase {

    private final static String TAG = DgilLayout.class.getName();

    /**
     * Created in a field initialiser with this view, so it exists before the constructor hands it
     * to DgilInstance.
     */
    private final TrailDrawingBasic mTrailDrawer = new TrailDrawingBasic(this);
    private final DgilInstance mDgilInstance;

    public interface DgilListener {
        void onFlickUp();
        void onFlickDown();
        void onFlickRight();
        void onFlickLeft();
        void onSimpleTapDetected(int x, int y);
        void onSimpleTapDelayedDetected(int x, int y);
        void onDoubleTapDetected(int x, int y);
        void onSecondFingerTapDetected(int x, int y);
        void onLongPressDetected(int x, int y);
        void onLongPressReleased(int x, int y);
        void onRotateAntiClockwise(int angle);
        void onRotateClockwise(int angle);
        void onRotationEnded();
        void onSymbolDrawn(String symbol);
        void onSeveralPressDetected();
        void onSeveralPressEndDetected();
    }

    /**
     * Public and mutable; a listener added twice is called twice, and an empty list turns every
     * on* method into a no-op.
     */
    public List<DgilListener> dgilListeners = new ArrayList<>();

    public DgilLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This view is passed both as the event target and as the FrameLayout whose position seeds
        // the touchscreen parameters.
        mDgilInstance = new DgilInstance(this, mTrailDrawer, context, this);
        connectComponents(mDgilInstance, mTrailDrawer);

    }


    /**
     * True from the first multi-pointer event until the next single-pointer event, so
     * several-press start and end are each reported once per multi-finger episode.
     */
    private boolean severalFingersInProgress = false;
    /**
     * Off by default; setSecondFingerTapEnabled turns it on.
     */
    private boolean secondFingerTapEnabled = false;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) Log.d(TAG, "press detected");

        // Both flags are read before onActionUp clears them, so the ACTION_UP event itself still
        // sees whether this touch rotated or moved.
        boolean moving = mDgilInstance.isMoving();
        boolean rotation = mDgilInstance.isRotation();

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mDgilInstance.onActionUp();
            // A rotation ends only on ACTION_UP, which is compared against the whole action value.
            if (rotation) {
                mDgilInstance.onRotationEnded();
            }
        }

        boolean consumed;
        if (ev.getPointerCount() > 1) {
            // Once the touch has moved with second-finger taps enabled, or several fingers are
            // already being tracked, further multi-pointer events are consumed here and never
            // reach the base view.
            if ((secondFingerTapEnabled && moving) || severalFingersInProgress) {
                if (secondFingerTapEnabled && moving) {
                    // The value 6 | 1 << 8 = 262 is ACTION_POINTER_UP for pointer index 1, so only
                    // lifting the second pointer counts, and lifting pointer 0 gives 6 and is
                    // ignored; getX and getY without an index read pointer 0.
                    if (ev.getAction() == (MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)) {
                        mDgilInstance.onSecondFingerTapDetected((int) ev.getX(), (int) ev.getY());
                    }
                }
                consumed = true;
            } else {
                // First multi-pointer event of the episode: it is reported, flagged and still
                // passed to the base view this one time.
                mDgilInstance.onSeveralPressDetected();
                severalFingersInProgress = true;
                consumed = super.dispatchTouchEvent(ev);
            }
        } else {
            // Back to one pointer: the several-press end is reported before the event goes to the
            // base view.
            if (severalFingersInProgress) {
                mDgilInstance.onSeveralPressEndDetected();
                severalFingersInProgress = false;
            }
            consumed = super.dispatchTouchEvent(ev);
        }
        return consumed;
    }

    public void addListener(DgilListener dgilListener) {
        dgilListeners.add(dgilListener);
    }

    public void onFlickUp() {
        for(DgilListener l: dgilListeners) {
            l.onFlickUp();
        }
    }
    public void onFlickDown() {
        for(DgilListener l: dgilListeners) {
            l.onFlickDown();
        }
    }
    public void onFlickRight() {
        for(DgilListener l: dgilListeners) {
            l.onFlickRight();
        }
    }
    public void onFlickLeft() {
        for(DgilListener l: dgilListeners) {
            l.onFlickLeft();
        }
    }
    public void onLongPressDetected(int x, int y) {
        for(DgilListener l: dgilListeners) {
            l.onLongPressDetected(x, y);
        }
    }
    public void onRotateClockwise(int angle) {
        for(DgilListener l: dgilListeners) {
            l.onRotateClockwise(angle);
        }
    }
    public void onRotateAntiClockwise(int angle){
        for(DgilListener l: dgilListeners) {
            l.onRotateAntiClockwise(angle);
        }
    }

    /**
     * Named onRotateEnded here but delivered to listeners as onRotationEnded.
     */
    public void onRotateEnded(){
        for(DgilListener l:dgilListeners){
            l.onRotationEnded();
        }
    }
    /**
     * Library release callback, delivered to listeners as onLongPressReleased.
     */
    public void onReleaseLongPressDetected(int x, int y) {
        for(DgilListener l: dgilListeners) {
            l.onLongPressReleased(x, y);
        }
    }

    public void onSimpleTapDetected(int x, int y){
        for(DgilListener l: dgilListeners) {
            l.onSimpleTapDetected(x, y);
        }
    }

    public void onSimpleTapDelayedDetected(int x, int y){
        for(DgilListener l: dgilListeners) {
            l.onSimpleTapDelayedDetected(x, y);
        }
    }
    public void onDoubleTapDetected(int x, int y){
        for(DgilListener l: dgilListeners) {
            l.onDoubleTapDetected(x,y);
        }
    }
    public void onSeveralPressDetected() {
        for(DgilListener l: dgilListeners) {
            l.onSeveralPressDetected();
        }
    }

    public void onSeveralPressEndDetected() {
        for(DgilListener l: dgilListeners) {
            l.onSeveralPressEndDetected();
        }
    }

    public void onSecondFingerTapDetected(int x, int y) {
        for(DgilListener l: dgilListeners) {
            l.onSecondFingerTapDetected(x, y);
        }
    }

    public void onSymbolDrawn(String symbol) {
        for(DgilListener l: dgilListeners) {
            l.onSymbolDrawn(symbol);
        }
    }
    /**
     * Logs the values, then forwards them unchanged.
     */
    public void setVelocityParams(int TMinRegular, int ThreshAccelRegular
            , int ThreshVelocityHigh) {
        com.orange.mochi.framework.log.Log.d_(TAG, "Set velocity params: TMinRegular=", TMinRegular
                , " ThreshAccelRegular=", ThreshAccelRegular
                , " ThreshVelocityHigh=", ThreshVelocityHigh
        );
        mDgilInstance.setVelocityParams(TMinRegular, ThreshAccelRegular, ThreshVelocityHigh);
    }

    public void setRotationStep(int rotationStep) {
        com.orange.mochi.framework.log.Log.d_(TAG, "Set rotation step: rotationStep=", rotationStep);
        mDgilInstance.setRotationStep(rotationStep);
    }

    public void setSeqModeParams(int seqModeType, int seqModeSquareX, int seqModeSquareY
            , int seqModeSignificantDistX, int seqModeSignificantDistY) {
        com.orange.mochi.framework.log.Log.d_(TAG, "Set seq mode params: seqModeType=", seqModeType
                , " seqModeSquareX=", seqModeSquareX
                , " seqModeSquareY=", seqModeSquareY
                , " seqModeSignificantDistX=", seqModeSignificantDistX
                , " seqModeSignificantDistY=", seqModeSignificantDistY
        );
        mDgilInstance.setSeqModeParams(seqModeType, seqModeSquareX, seqModeSquareY
                , seqModeSignificantDistX, seqModeSignificantDistY);
    }

    public void setSymbalParams(int symbolSimReject, int symbolMinSideLen) {
        com.orange.mochi.framework.log.Log.d_(TAG, "Set velocity params: symbolSimReject=", symbolSimReject
                , " symbolMinSideLen=", symbolMinSideLen);
    }

    public void setSecondFingerTapEnabled(boolean enabled) {
        secondFingerTapEnabled = enabled;
    }

    /**
     * Forwards without logging; DgilInstance.setTapDelay decides when the new delays apply.
     */
    public void setTapDelay(int simpleTapDelayDelay, int doubleTapDelay) {
        mDgilInstance.setTapDelay(simpleTapDelayDelay, doubleTapDelay);
    }

    /**
     * DgilInstance inherits SetPointingMode from its base.
     */
    public void SetPointingMode() {
        mDgilInstance.SetPointingMode();
    }
}

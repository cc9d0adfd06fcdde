/*
 * Gesture interface base that pairs DgilInterfaceAndroid with a DgilMSHBasicListener, which
 * reports multistroke results back to this same object. Both constructors create the listener,
 * enable both fading transitions and initialise multistroke handling before forcing default drag
 * mode. It also tracks whether the last press stayed a tap.
 */
package com.orange.dgil.msh;

import android.content.Context;
import android.view.View;

import com.orange.dgil.DgilGestureOverlayViewBase;
import com.orange.dgil.DgilInterfaceAndroid;
import com.orange.dgil.DgilParamGestures;
import com.orange.dgil.DgilParamTouchscreenAndroid;
import com.orange.dgil.TrailDrawingBasic;
import com.orange.dgil.advanced.DgilMSHListenerInterface;

public abstract class DgilMSHInstance extends DgilInterfaceAndroid implements DgilMSHListenerInterface.ResultsListener {

    protected final DgilMSHBasicListener mDgilMSHBasicListener;

    private boolean mTap = false;

    /**
     * The view's left and top become touchscreen offsets, and the listener is built after super
     * because it takes mTrailDrawer. The storage name comes from the package, so com.example.app
     * gives .dgil_com.example.app.bin.
     */
    public DgilMSHInstance(final DgilGestureOverlayViewBase dgils, final TrailDrawingBasic trailDrawer, final View v,
                           Context c, int TapThresh, int hysTH, int timeToProposeNextTH, int longTapDelay) {
        super(dgils, trailDrawer, new DgilParamTouchscreenAndroid(c, 0, v.getLeft(), v.getTop()), new DgilParamGestures(TapThresh, hysTH, timeToProposeNextTH, longTapDelay),c);
        mDgilMSHBasicListener = new DgilMSHBasicListener(this, this, mTrailDrawer);
        mDgilMSHBasicListener.setTransitionsBehavior(true, true);
        this.InitMSH(mDgilMSHBasicListener, true, true, true, false, ".dgil_" + c.getPackageName() + ".bin", true);
        MSHForceDefaultDragMode();
    }

    /**
     * Same setup as the other constructor, but it uses the gesture parameters it is given.
     */
    public DgilMSHInstance(final DgilGestureOverlayViewBase dgils, final TrailDrawingBasic trailDrawer, final View v,
                           Context c, DgilParamGestures gestures) {
        super(dgils, trailDrawer, new DgilParamTouchscreenAndroid(c, 0, v.getLeft(), v.getTop()), gestures, c);
        mDgilMSHBasicListener = new DgilMSHBasicListener(this, this, mTrailDrawer);
        mDgilMSHBasicListener.setTransitionsBehavior(true, true);
        this.InitMSH(mDgilMSHBasicListener, true, true, true, false, ".dgil_" + c.getPackageName() + ".bin", true);
        MSHForceDefaultDragMode();
    }



    @Override
    protected void SymbolicPatternDetected() {
        super.SymbolicPatternDetected();
        // Runs after the superclass handling, so the listener switches to symbolic colours only
        // once detection is recorded.
        mDgilMSHBasicListener.StartSymbolic();
    }

    /**
     * True only when a press has been seen and no movement has started since it.
     */
    public boolean wasATap()  {
        return mTap;
    }

    protected void PressDetected(int x,int y) {
        super.PressDetected(x, y);
        mTap=true;
    }

    protected void StartMoveDetected() {
        // Cleared before the superclass call, so anything that call triggers already sees false.
        mTap=false;
        super.StartMoveDetected();
    }


}

package com.orange.dgil.msh;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.orange.dgil.DgilInterfaceAndroid;
import com.orange.dgil.TrailDrawingInterface;
import com.orange.dgil.advanced.DgilMSHListenerInterface;
import com.orange.dgil.log.Logger;
import com.orange.dgil.log.LoggerFactory;

/**
 * Turns multistroke state-machine events into trail colours and fading, and forwards completion,
 * rejection and forced drag mode to the ResultsListener.
 */
public class DgilMSHBasicListener implements DgilMSHListenerInterface {
    /**
     * Timer to handle case in which the multistroke symbols is completed but the system is still
     * wondering if the user could continue by another stroke.
     *
     */
    class TimerHandler extends Handler  {

        /**
         * True between startWaiting and either the delayed message firing or reset();
         * MSHForceDefaultDragMode reads it to decide whether to redraw the trail.
         */
        private boolean isWaiting=false;


        public boolean isWaiting() {
            return isWaiting;
        }

        public void startWaiting(int duration_ms) {
            isWaiting=true;
            // Message code 0 is the only one used, so reset() removing code 0 cancels any pending
            // timeout.
            sendEmptyMessageDelayed(0, duration_ms);
        }

        public void reset() {
            isWaiting=false;
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message msg) {
            // Clears the flag before notifying, so a call to startWaiting from inside
            // MSHStrokeTimeout is not overwritten.
            isWaiting=false;
            mDgil.MSHStrokeTimeout();
            return;
        }

    }

    /**
     * A Handler binds to the Looper of the thread that creates it, so this listener must be built
     * on a thread that has a Looper.
     */
    private final TimerHandler mTimerHandler=new TimerHandler();


    /**
     * Drag trail defaults to transparent, so a drag is not drawn until setColors picks a visible
     * colour.
     */
    private int mColDrag = Color.TRANSPARENT;
    private int mColSymbolic = Color.YELLOW;
    private int mColSymbolicOk = Color.GREEN;
    private int mColSymbolicNok = Color.RED;
    private int mShadowColDrag;
    private int mShadowColSymb;

    private int mFadingDelayOk = 600;
    private int mFadingDelayNok = 100;
    private int mFadingDurationOk = 600;
    private int mFadingDurationNok = 100;

    private boolean mFirstStroke = true;
    private boolean mEnableMaybeCompletedFading =true;
    private boolean mEnableNotCompletedFading=true;
    private boolean shadowEnabled=false;

    /**
     * Starts in drag mode; StartSymbolic sets it to false and only MSHReset sets it back to true.
     */
    private boolean mInDrag = true;

    private final TrailDrawingInterface mTrailDrawer;
    private final DgilInterfaceAndroid mDgil;
    private final ResultsListener mListener;

    private static final Logger logger = LoggerFactory.getLogger(DgilMSHBasicListener.class);

    public DgilMSHBasicListener(ResultsListener l,DgilInterfaceAndroid dgil,TrailDrawingInterface trailDrawer) {
        mListener = l;
        mDgil=dgil;
        mTrailDrawer=trailDrawer;
    }

    /**
     * If fading is enabled, use this function to set the duration and delay.
     * Delay is the time to wait before starting fading, duration is the duration of the fade.
     *
     */
    public void setFadingDelays(int delay_ok_ms, int delay_nok_ms, int duration_ok_ms,int duration_nok_ms) {
        mFadingDelayOk=delay_ok_ms;
        mFadingDelayNok=delay_nok_ms;
        mFadingDurationOk=duration_ok_ms;
        mFadingDurationNok=duration_nok_ms;
    }

    /**
     * Define the color shown during drag, in symbol mode (between 2strokes), when final pattern is rejected,
     * or when final pattern is accepted
     */
    public void setColors(int col_drag,int col_drawing, int col_ok, int col_nok) {
        mColDrag=col_drag;
        mColSymbolic=col_drawing;
        mColSymbolicOk=col_ok;
        mColSymbolicNok=col_nok;
        // Applies the new symbolic colour at once with no fading (delay 0, duration 0).
        mTrailDrawer.visibleMode(mColSymbolic, true, false, 0,0);

    }

    /**
     * Idt will automatically decide when a stroke is the beginning of a multistroke symbol, and tell it to DGIL MSH object
     * But FSM can not :
     * 1- know if the symbol is already complete or if it will wait for next strokes
     * 2- Know if the symbol is not recognized and will get a timeout before user draws new strokes.
     * In order to notify user, we can use automatically notify user with fading, when we enter in this states. If you don't
     * want to do so, disable fading
     * @param enableMaybeCompletedFading
     * @param enableNotCompletedFading
     */
    public void setTransitionsBehavior(boolean enableMaybeCompletedFading,boolean enableNotCompletedFading) {
        mEnableMaybeCompletedFading=enableMaybeCompletedFading;
        mEnableNotCompletedFading=enableNotCompletedFading;
    }

    @Override
    public void MSHCompleted(String symbolName) {
        mTrailDrawer.ResetSymbolicMultistrokeMem();
        mTrailDrawer.visibleMode(mColSymbolicOk, true, true,mFadingDelayOk,mFadingDurationOk);
        mListener.MSHCompleted(symbolName);

    }

    @Override
    public void MSHRejected() {
        mTrailDrawer.ResetSymbolicMultistrokeMem();
        // A rejection while still in drag mode hides the trail; after a symbol has started, the
        // trail shows the rejection colour and then fades.
        if (mInDrag) {
            logger.error("notvisible");
            mTrailDrawer.notVisibleMode();
        } else {
            mTrailDrawer.visibleMode(mColSymbolicNok, true, true,mFadingDelayNok,mFadingDurationNok);
        }
        mListener.MSHRejected();

    }

    @Override
    public void MSHReset() {
        mInDrag=true;
        mTrailDrawer.ResetSymbolicMultistrokeMem();
    }

    @Override
    public void MSHStartFirstStroke() {
        // The trail colour is applied on the first move of a stroke, not on press.
        mFirstStroke = true;
        if (shadowEnabled) mTrailDrawer.enableShadow(mShadowColDrag);
    }

    @Override
    public void MSHStartMoveInStroke() {
        if (mFirstStroke) {
            // Runs once per stroke; mFirstStroke is set again only at the next
            // MSHStartFirstStroke.
            mTrailDrawer.visibleMode(mInDrag ? mColDrag : mColSymbolic, true, false, 0,0);
            mFirstStroke = false;
        }
    }

    @Override
    public void MSHResetTimeout() {
        mTimerHandler.reset();
    }

    @Override
    public void MSHWaitNextStroke(int numberstrokes, int timeout_ms,boolean errorOnTimeout) {
        // The trail colour moves toward the OK colour when the symbol may already be complete, or
        // toward the reject colour when a timeout would be an error. The fade lasts the whole
        // timeout; with the matching flag off, no fade runs.
        if (mEnableMaybeCompletedFading && !errorOnTimeout)
            mTrailDrawer.startColorFading(0, timeout_ms, (mInDrag ? mColDrag : mColSymbolic), mColSymbolicOk);
        else if (mEnableNotCompletedFading && errorOnTimeout)
            mTrailDrawer.startColorFading(0, timeout_ms, (mInDrag ? mColDrag : mColSymbolic), mColSymbolicNok);
        mTrailDrawer.EnableSymbolicMultistrokeMem();
        // Starting again without a reset only adds another delayed message, so the first one to
        // fire calls MSHStrokeTimeout.
        mTimerHandler.startWaiting(timeout_ms);
    }

    @Override
    public void MSHForceDefaultDragMode() {
        // Resets the trail colour only if a next-stroke wait is pending, which cancels any fade
        // that wait started.
        if (mTimerHandler.isWaiting()) mTrailDrawer.visibleMode(mInDrag?mColDrag:mColSymbolic, true, false,0,0);
        mListener.MSHForceDefaultDragMode();
    }

    @Override
    public void StartSymbolic() {
        mInDrag=false;
        // mInDrag is false here, so this always selects the symbolic colour.
        mTrailDrawer.visibleMode(mInDrag?mColDrag:mColSymbolic, true, false,0,0);
        if (shadowEnabled) mTrailDrawer.enableShadow(mShadowColSymb);
    }

    /**
     * Only stores the colours; they take effect at the next stroke start or at StartSymbolic.
     */
    public void enableShadow(int coldrag,int colsymb) {
        shadowEnabled=true;
        mShadowColDrag=coldrag;
        mShadowColSymb=colsymb;
    }

    /**
     * Unlike enableShadow, this acts on the drawer at once.
     */
    public void disableShadow() {
        shadowEnabled=false;
        mTrailDrawer.disableShadow();
    }
}

/*
 * Turns gesture callbacks from the DgilInterfaceAndroid base into calls on the owning DgilLayout,
 * and recolours the drawn trail as a stroke is classified. Flicks, sequential moves, long presses,
 * rotations and accepted symbols are forwarded at once. Taps go through two Handler timers so that
 * a lone tap, a delayed tap notice and a double tap can be told apart. Sequential moves and
 * rotations set the moving and rotation flags, which DgilLayout reads on each touch event and
 * clears through onActionUp when the finger lifts. Tuning setters pass straight to the base class,
 * except setTapDelay, which only changes the local timer delays.
 */
package com.orange.edps.input.dgil;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.orange.dgil.DgilInterfaceAndroid;
import com.orange.dgil.DgilParamGestures;
import com.orange.dgil.DgilParamTouchscreenAndroid;
import com.orange.dgil.TrailDrawingInterface;
import com.orange.dgil.dao.impl.json.UnpexbinJsonStreamReaderImpl;
import com.orange.mochi.framework.log.Log;

import java.io.IOException;
import java.util.HashMap;

public final class DgilInstance extends DgilInterfaceAndroid {

    private static final String TAG = DgilInstance.class.getName();

    /**
     * Smallest accepted symbolSquareSideMaxlen; a symbol whose value is below it is rejected in
     * SymbolicDetected.
     */
    private static final int SYMBOL_MIN_SQUARE_SIDE_LEN = 7000;
    /**
     * Fading arguments passed to the trail drawer for both accepted and rejected symbols.
     */
    private static final int FADING_DELAY_SHORT = 400;
    private static final int FADING_DURATION = 200;
    /**
     * ARGB trail colours: opaque green for an accepted symbol, opaque red for a rejected one,
     * half-transparent yellow for a fast straight stroke and opaque yellow for a symbolic pattern.
     */
    private static final int COL_SYMBOLIC_OK = 0xFF00FF00;
    private static final int COL_SYMBOLIC_ALPHA = Color.argb(127, 255, 255, 0);
    private static final int COL_SYMBOLIC_NOK = 0xFFFF0000;
    private static final int COL_SYMBOLIC = 0xFFFFFF00;

    private DgilLayout fromDgilEvents = null;
    /**
     * Short and long press timings come from the platform's ViewConfiguration defaults, while
     * LONG_LONG_PRESS and ENTER_ROTATION are fixed values handed to DgilParamGestures.
     */
    private static final int LONG_PRESS = ViewConfiguration.getLongPressTimeout();
    private static final int LONG_LONG_PRESS = 9999;
    private static final int ENTER_ROTATION = 270;
    private static final int SHORT_PRESS = ViewConfiguration.getTapTimeout();
    /**
     * True from a first tap until either a second tap arrives or the double-tap timer fires; it
     * decides whether TapDetected starts the timers or reports a double tap.
     */
    private boolean tapInProgress;
    /**
     * Delays are in milliseconds for Handler.postDelayed and can be changed through setTapDelay;
     * the no-argument Handlers bind to the constructing thread's Looper, so the runnables run on
     * that thread.
     */
    private int doubleTapDelay = 800;
    private Handler doubleTapHandler = new Handler();
    private static final int DOUBLE_TAP_DELAY = ((800));
    private static final int SIMPLE_TAP_DELAYED_DELAY = 200;
    private int simpleTapDelayedDelay = SIMPLE_TAP_DELAYED_DELAY;
    private Handler simpleTapDelayedHandler = new Handler();
    /**
     * Set by sequential moves and by rotations respectively, and cleared only by onActionUp, so
     * once set they stay true for the rest of the touch.
     */
    private boolean moving = false;
    private boolean rotation = false;

    public DgilInstance(DgilLayout fromDgilEvents, TrailDrawingInterface trailDrawer
            , Context ctx, FrameLayout view) {

        // The touchscreen parameters take the view's left and top as they are at construction
        // time, and the parameter objects and the base all receive the application context rather
        // than ctx itself.
        super(fromDgilEvents, trailDrawer,
                new DgilParamTouchscreenAndroid(ctx.getApplicationContext(), 0, view.getLeft(), view.getTop()),
                new DgilParamGestures(SHORT_PRESS, LONG_PRESS, LONG_LONG_PRESS, ENTER_ROTATION, false),
                ctx.getApplicationContext());
        // If the asset cannot be opened, the error is only logged and construction continues
        // without calling setUnpexbeanReader.
        try {
            this.setUnpexbeanReader(new UnpexbinJsonStreamReaderImpl(ctx.getAssets().open("learning.json")));
        } catch (IOException e) {
            Log.e_(TAG, e, "Cannot load asset learning.json");
        }
        Log.d_(TAG, "Double tap delay: ", DOUBLE_TAP_DELAY);
        this.fromDgilEvents = fromDgilEvents;
        SetSequentialModeEnabled(true);
    }

    @Override
    protected void AnticlockwiseRotationDetected(int rotationAngle){
        // Hides the trail during a rotation, forwards the angle, then marks the touch as a
        // rotation so that DgilLayout reports onRotationEnded when the finger lifts.
        mTrailDrawer.notVisibleMode();
        fromDgilEvents.onRotateAntiClockwise(rotationAngle);
        rotation = true;
    }

    @Override
    protected void ClockwiseRotationDetected(int rotationAngle){
        mTrailDrawer.notVisibleMode();
        fromDgilEvents.onRotateClockwise(rotationAngle);
        rotation = true;
    }

    @Override
    public void animationFinished() {}

    @Override
    protected void SeqMoveDownDetected(){
        // Each sequential move is reported as the matching flick and flags the touch as moving,
        // which DgilLayout requires before it reports a second-finger tap.
        fromDgilEvents.onFlickDown();
        moving = true;
    }

    @Override
    protected void SeqMoveLeftDetected(){
        fromDgilEvents.onFlickLeft();
        moving = true;
    }

    @Override
    protected void SeqMoveRightDetected(){
        fromDgilEvents.onFlickRight();
        moving = true;
    }

    @Override
    protected void SeqMoveUpDetected(){
        fromDgilEvents.onFlickUp();
        moving = true;
    }

    /**
     * Called by DgilLayout on ACTION_UP after it has read both flags, so the next touch starts
     * with them cleared.
     */
    public void onActionUp(){
        moving = false;
        rotation = false;
    }

    public boolean isMoving() {
        return moving;
    }

    public boolean isRotation() {
        return rotation;
    }




    /**
     * The direction codes are the FLICK_DIRECTION_ compass points, with north up. Codes outside
     * these are ignored.
     */
    @Override
    protected void FlickDetected(int velocityEnd, int velocityEndX, int velocityEndY,
                                 int pixelPitch, int flickDirection, int flickDirectionAngularError){
        mTrailDrawer.notVisibleMode();
        Log.d_(TAG, "direction[", flickDirection , "] angularerror[" , flickDirectionAngularError , "]");
        switch (flickDirection) {
            case FLICK_DIRECTION_S:		// down flick
                fromDgilEvents.onFlickDown();
                break;
            case FLICK_DIRECTION_N:		// up flick
                fromDgilEvents.onFlickUp();
                break;
            case FLICK_DIRECTION_W:		// left flick
                fromDgilEvents.onFlickLeft();
                break;
            case FLICK_DIRECTION_E:		// right flick
                fromDgilEvents.onFlickRight();
                break;
            // A diagonal is sent as one of its two straight neighbours, chosen by the sign of the
            // angular error. For example, NW with error +3 is sent as left, and with error 0
            // or -3 as up.
            case FLICK_DIRECTION_NW:		// upleft
                if (flickDirectionAngularError > 0)
                    fromDgilEvents.onFlickLeft();
                else
                    fromDgilEvents.onFlickUp();
                break;
            case FLICK_DIRECTION_NE:		// upright
                // Across all four diagonals, a positive error picks the neighbour anticlockwise of
                // the diagonal and zero or a negative error picks the clockwise one, so NE with +2
                // becomes up and with -2 becomes right.
                if (flickDirectionAngularError > 0)
                    fromDgilEvents.onFlickUp();
                else
                    fromDgilEvents.onFlickRight();
                break;
            case FLICK_DIRECTION_SW:		// downleft
                if (flickDirectionAngularError > 0)
                    fromDgilEvents.onFlickDown();
                else
                    fromDgilEvents.onFlickLeft();
                break;
            case FLICK_DIRECTION_SE:		// downright
                if (flickDirectionAngularError > 0)
                    fromDgilEvents.onFlickRight();
                else
                    fromDgilEvents.onFlickDown();
                break;
            // Unknown codes send nothing, though the trail has already been hidden.
            default:
                break;
        }
    }

    @Override
    protected void LongPressDetected(int x, int y){
        Log.d_(TAG, "Long press detected", x, y);
        fromDgilEvents.onLongPressDetected(x, y);
    }

    @Override
    protected void ReleaseLongPressDetected(int x, int y){
        Log.d_(TAG, "Long press released detected", x, y);
        // Forwarded to DgilLayout's onReleaseLongPressDetected, which listeners receive as
        // onLongPressReleased.
        fromDgilEvents.onReleaseLongPressDetected(x, y);
    }

    @Override
    protected void FastStraightDetected(){
        // The base handling runs first; the trail is then hidden and shown again in
        // half-transparent yellow, with both flags false and -1 timings, unlike the fading calls
        // in SymbolicDetected.
        super.FastStraightDetected();
        mTrailDrawer.notVisibleMode();
        mTrailDrawer.visibleMode(COL_SYMBOLIC_ALPHA, false, false, -1, -1);
    }

    @Override
    protected void SymbolicPatternDetected(){
        super.SymbolicPatternDetected();
        // Same reset-and-redraw as FastStraightDetected, but in opaque yellow.
        mTrailDrawer.notVisibleMode();
        mTrailDrawer.visibleMode(COL_SYMBOLIC, false, false, -1, -1);
    }

    @Override
    protected void SymbolicDetected(String symbol1, String symbol2, int symbolSim1, int symbolSim2,
                                    int symbolSquareSideMaxlen, HashMap<Integer, Integer> hashProtosSims){
        Log.d_(TAG, "Symbol deteced ", symbol1, symbol2, symbolSim1, symbolSim2, symbolSquareSideMaxlen);
        boolean reject = false, symReject = false, sizeReject = false, diff = false;

        // symbol1 must not be null, since equals is called on it.
        symReject = symbol1.equals("rejected") || symbol1.equals("junk");
        // Rejects when the best match is not clearly ahead of the runner-up: with sim1 80 and sim2
        // 76 the gap of 4 rejects, while with sim2 70 the gap of 10 passes; a negative gap also
        // rejects.
        diff = (symbolSim1 - symbolSim2) <= 5;
        // A symbolSquareSideMaxlen of 6999 is rejected and 7000 passes.
        sizeReject = symbolSquareSideMaxlen < SYMBOL_MIN_SQUARE_SIDE_LEN;
        reject = symReject || sizeReject || diff;
        // Only an accepted symbol reaches listeners; a rejected one just flashes red, and both use
        // the same fading timings.
        if (!reject) {
            mTrailDrawer.visibleMode(COL_SYMBOLIC_OK, true, true, FADING_DELAY_SHORT, FADING_DURATION);
            fromDgilEvents.onSymbolDrawn(symbol1);
        } else {
            mTrailDrawer.visibleMode(COL_SYMBOLIC_NOK, true, true, FADING_DELAY_SHORT, FADING_DURATION);
        }
    }



    /**
     * Fires when no second tap came within doubleTapDelay, reporting the first tap as a simple tap
     * and ending the tap sequence; a single instance is reused, with set storing the latest tap
     * position before each post.
     */
    private class DoubleTapRunnable implements Runnable {
        private int x;
        private int y;

        public void set(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void run() {
            android.util.Log.d(TAG, "simple tap detected");
            onSimpleTapDetected(x, y);
            tapInProgress = false;
        }
    }

    /**
     * Fires simpleTapDelayedDelay after a first tap and leaves tapInProgress alone, so with the
     * default delays it runs before a double tap can be ruled in or out.
     */
    private class SimpleTapDelayedRunnable implements Runnable {
        private int x;
        private int y;

        public void set(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void run() {
            android.util.Log.d(TAG, "simple tap delayed detected");
            onSimpleTapDelayed(x, y);
        }
    }

    @Override
    protected void TapDetected(int x, int y){
        Log.d_(TAG, "Tap detected");
        android.util.Log.d(TAG, "tap detected");
        // With default delays, a tap at 0 ms posts the delayed notice for 200 ms and the simple
        // tap for 800 ms; a second tap at 500 ms cancels the simple tap and reports a double tap,
        // though the delayed notice has already fired at 200 ms.
        if (!tapInProgress) {
            simpleTapDelayedRunnable.set(x, y);
            doubleTapRunnable.set(x, y);
            // Removing before posting keeps at most one pending copy of each runnable.
            doubleTapHandler.removeCallbacks(doubleTapRunnable);
            simpleTapDelayedHandler.removeCallbacks(simpleTapDelayedRunnable);
            simpleTapDelayedHandler.postDelayed(simpleTapDelayedRunnable, simpleTapDelayedDelay);
            doubleTapHandler.postDelayed(doubleTapRunnable, doubleTapDelay);
            tapInProgress = true;
        } else {
            tapInProgress = false;
            simpleTapDelayedHandler.removeCallbacks(simpleTapDelayedRunnable);
            doubleTapHandler.removeCallbacks(doubleTapRunnable);
            // The double tap carries the second tap's coordinates, not the first's.
            onDoubleTapDetected(x, y);
        }
    }

    /**
     * Field initialisers run before the constructor body, so these exist before any tap callback
     * even though they are declared after TapDetected.
     */
    private DoubleTapRunnable doubleTapRunnable = new DoubleTapRunnable();
    private SimpleTapDelayedRunnable simpleTapDelayedRunnable = new SimpleTapDelayedRunnable();

    private void onDoubleTapDetected(int x, int y) {
        Log.d_(TAG, "Double tap detected");
        fromDgilEvents.onDoubleTapDetected(x, y);
    }

    private void onSimpleTapDelayed(int x, int y) {
        Log.d_(TAG, "Simple tap delayed detected");
        fromDgilEvents.onSimpleTapDelayedDetected(x, y);
    }

    private void onSimpleTapDetected(int x, int y) {
        Log.d_(TAG, "Simple tap detected");
        fromDgilEvents.onSimpleTapDetected(x, y);
    }

    /**
     * Public entry points called from DgilLayout's touch handling; each logs and forwards to the
     * layout's listener fan-out.
     */
    public void onSeveralPressDetected() {
        Log.d_(TAG, "Several press detected");
        fromDgilEvents.onSeveralPressDetected();
    }

    public void onSecondFingerTapDetected(int x, int y) {
        Log.d_(TAG, "Lift and tap");
        fromDgilEvents.onSecondFingerTapDetected(x, y);
    }


    public void onRotationEnded(){
        Log.d_(TAG, "Rotation ended");
        fromDgilEvents.onRotateEnded();
    }


    public void onSeveralPressEndDetected() {
        Log.d_(TAG, "Several press end detected");
        fromDgilEvents.onSeveralPressEndDetected();
    }


    /**
     * Thin public wrappers that expose the base class's tuning calls.
     */
    public void setVelocityParams(int TMinRegular, int ThreshAccelRegular
            , int ThreshVelocityHigh) {
        super.SetVelocityParams(TMinRegular, ThreshAccelRegular, ThreshVelocityHigh);
    }

    public void setRotationStep(int rotationStep) {
        super.SetRotationStep(rotationStep);
    }

    public void setSeqModeParams(int seqModeType, int seqModeSquareX, int seqModeSquareY
            , int seqModeSignificantDistX, int seqModeSignificantDistY) {
        // This wrapper always passes -1 for the last two base arguments.
        super.SetSeqModeParams(seqModeType, seqModeSquareX, seqModeSquareY
                , seqModeSignificantDistX, seqModeSignificantDistY, -1, -1);
    }

    public void setSymbalParams(int symbolSimReject, int symbolMinSideLen) {
        super.SetSymbalParams(symbolSimReject, symbolMinSideLen);
    }

    /**
     * New delays apply from the next first tap; runnables already posted keep the delay they were
     * posted with.
     */
    public void setTapDelay(int simpleTapDelayedDelay, int doubleTapDelay) {
        this.simpleTapDelayedDelay = simpleTapDelayedDelay;
        this.doubleTapDelay = doubleTapDelay;
    }


}

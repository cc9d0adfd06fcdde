/*
 * Turns gesture callbacks from a DgilLayout, found by id in an activity view, into Input events
 * for the mochi framework. Once registered as the layout's listener, each callback logs a debug
 * line and passes a matching prebuilt Input to mochi.handleInput. Point gestures add the touch
 * position and the layout's current edges, rotations add an angle, and symbols add a name.
 * onParametersChanged goes the other way: it reads integer tuning values from a Parameterable and
 * pushes them into the layout's setters, using -1 for any value that is missing or not an integer.
 */
package com.orange.edps.input.dgil;

import android.view.View;

import com.orange.edps.R;
import com.orange.mochi.framework.events.Input;
import com.orange.mochi.framework.events.Parameterable;
import com.orange.mochi.framework.iohandlers.InputHandler;
import com.orange.mochi.framework.log.Log;

public class DgilHandler extends InputHandler implements DgilLayout.DgilListener {
    public static final String NAME = "dgil";

    private static final String TAG = DgilHandler.class.getName();

    /**
     * There is one Input per gesture kind, each created with this handler as its source. The
     * parameterized ones get their coordinates, angle or name through withParameter when they are
     * dispatched.
     */
    private Input UP = new Input(this, Inputs.UP);
    private Input DOWN = new Input(this, Inputs.DOWN);
    private Input RIGHT = new Input(this, Inputs.RIGHT);
    private Input LEFT = new Input(this, Inputs.LEFT);
    private Input LONG_PRESS = new Input(this, Inputs.LONG_PRESS);
    private Input LONG_PRESS_RELEASED = new Input(this, Inputs.LONG_PRESS_RELEASED);
    private Input SEVERAL_PRESS = new Input(this, Inputs.SEVERAL_PRESS);
    private Input SECOND_FINGER_TAP = new Input(this, Inputs.SECOND_FINGER_TAP);
    private Input SIMPLE_TAP_CONFIRMED = new Input(this, Inputs.SIMPLE_TAP_CONFIRMED);
    private Input SIMPLE_TAP_DELAYED = new Input(this, Inputs.SIMPLE_TAP_DELAYED);
    private Input DOUBLE_TAP = new Input(this, Inputs.DOUBLE_TAP);
    private Input ROTATE_CLOCK = new Input(this, Inputs.ROTATE_CLOCK);
    private Input ROTATE_ANTI_CLOCK = new Input(this, Inputs.ROTATE_ANTI_CLOCK);
    private Input ROTATION_ENDED = new Input(this, Inputs.ROTATION_ENDED);
    private Input SYMBOL_DRAWN = new Input(this, Inputs.SYMBOL_DRAWN);

    /**
     * Replaced on every initView, init, resume and pause call by a fresh lookup in the given view,
     * and null when that view holds no dgil_layout.
     */
    private DgilLayout layout = null;

    /**
     * No layout is looked up here, so no gesture callbacks arrive until initView or init registers
     * this handler with a layout.
     */
    public DgilHandler(String name) {
        super(name);
    }

    /**
     * Equivalent to the name-only constructor followed by initView, so the layout is registered
     * and resumed at once.
     */
    public DgilHandler(String name, View activityView) {
        super(name);
        initView(activityView);
    }

    /**
     * Registers this handler as the layout's listener and then resumes the layout; it does nothing
     * more if the view holds no dgil_layout.
     */
    public final void initView(View activityView) {
        layout = (DgilLayout) activityView.findViewById(R.id.dgil_layout);
        if(layout != null){
            layout.addListener(this);
            layout.onResume();
        }
    }

    /**
     * Unlike initView, this only registers the listener and leaves resuming to a later resume
     * call.
     */
    public final void init(View activityView) {
        layout = (DgilLayout) activityView.findViewById(R.id.dgil_layout);
        if(layout != null){
            layout.addListener(this);
        }
    }

    /**
     * Only resumes the layout; registering the listener is left to init or initView.
     */
    public final void resume(View activityView) {
        layout = (DgilLayout) activityView.findViewById(R.id.dgil_layout);
        if(layout != null){
            layout.onResume();
        }
    }

    /**
     * Pauses the layout found in the given view, and also replaces the stored layout with that
     * lookup.
     */
    public final void pause(View activityView) {
        layout = (DgilLayout) activityView.findViewById(R.id.dgil_layout);
        if(layout != null) {
            layout.onPause();
        }
    }


    /**
     * Flicks carry no parameters, so the shared Input is sent as is; the other three flick
     * callbacks work the same way.
     */
    @Override
    public void onFlickUp() {
        Log.d_(TAG, "Send input: flick up");
        mochi.handleInput(UP);
    }

    @Override
    public void onFlickDown() {
        Log.d_(TAG, "Send input: flick down");
        mochi.handleInput(DOWN);
    }

    @Override
    public void onFlickRight() {
        Log.d_(TAG, "Send input: flick right");
        mochi.handleInput(RIGHT);
    }

    @Override
    public void onFlickLeft() {
        Log.d_(TAG, "Send input: flick left");
        mochi.handleInput(LEFT);
    }

    /**
     * Attaches the press point and the layout's four edges as read at dispatch time. The release,
     * tap, delayed tap, double tap and second-finger callbacks attach the same six parameters.
     */
    @Override
    public void onLongPressDetected(int x, int y) {
        Log.d_(TAG, "Send input: long press");
        mochi.handleInput(
                (Input) LONG_PRESS.withParameter(InputParameters.X, x)
                          .withParameter(InputParameters.Y, y)
                          .withParameter(InputParameters.LAYOUT_TOP, layout.getTop())
                          .withParameter(InputParameters.LAYOUT_BOTTOM, layout.getBottom())
                          .withParameter(InputParameters.LAYOUT_LEFT, layout.getLeft())
                          .withParameter(InputParameters.LAYOUT_RIGHT, layout.getRight())
        );
    }

    /**
     * Sends the release point with the layout edges, in the same form as onLongPressDetected.
     */
    @Override
    public void onLongPressReleased(int x, int y) {
        Log.d_(TAG, "Send input: long press released");
        mochi.handleInput((Input) LONG_PRESS_RELEASED.withParameter(InputParameters.X, x)
                          .withParameter(InputParameters.Y, y)
                          .withParameter(InputParameters.LAYOUT_TOP, layout.getTop())
                          .withParameter(InputParameters.LAYOUT_BOTTOM, layout.getBottom())
                          .withParameter(InputParameters.LAYOUT_LEFT, layout.getLeft())
                          .withParameter(InputParameters.LAYOUT_RIGHT, layout.getRight())
        );
    }

    /**
     * Sent as SIMPLE_TAP_CONFIRMED, a separate Input from the delayed variant below.
     */
    @Override
    public void onSimpleTapDetected(int x, int y) {
        Log.d_(TAG, "Send input: simple tap");
        mochi.handleInput(
                (Input) SIMPLE_TAP_CONFIRMED.withParameter(InputParameters.X, x)
                          .withParameter(InputParameters.Y, y)
                          .withParameter(InputParameters.LAYOUT_TOP, layout.getTop())
                          .withParameter(InputParameters.LAYOUT_BOTTOM, layout.getBottom())
                          .withParameter(InputParameters.LAYOUT_LEFT, layout.getLeft())
                          .withParameter(InputParameters.LAYOUT_RIGHT, layout.getRight())
        );
    }

    @Override
    public void onSimpleTapDelayedDetected(int x, int y) {
        Log.d_(TAG, "Send input: simple tap delayed");
        mochi.handleInput((Input) SIMPLE_TAP_DELAYED.withParameter(InputParameters.X, x)
                          .withParameter(InputParameters.Y, y)
                          .withParameter(InputParameters.LAYOUT_TOP, layout.getTop())
                          .withParameter(InputParameters.LAYOUT_BOTTOM, layout.getBottom())
                          .withParameter(InputParameters.LAYOUT_LEFT, layout.getLeft())
                          .withParameter(InputParameters.LAYOUT_RIGHT, layout.getRight())
        );
    }

    @Override
    public void onDoubleTapDetected(int x, int y) {
        Log.d_(TAG, "Send input: double tap");
        mochi.handleInput((Input) DOUBLE_TAP.withParameter(InputParameters.X, x)
                          .withParameter(InputParameters.Y, y)
                          .withParameter(InputParameters.LAYOUT_TOP, layout.getTop())
                          .withParameter(InputParameters.LAYOUT_BOTTOM, layout.getBottom())
                          .withParameter(InputParameters.LAYOUT_LEFT, layout.getLeft())
                          .withParameter(InputParameters.LAYOUT_RIGHT, layout.getRight())
        );
    }

    /**
     * Carries no coordinates, unlike the single-finger callbacks.
     */
    @Override
    public void onSeveralPressDetected() {
        Log.d_(TAG, "Send input: several press");
        mochi.handleInput(SEVERAL_PRESS);
    }

    /**
     * Sends no input, so only the start of a several-press gesture reaches mochi.
     */
    @Override
    public void onSeveralPressEndDetected() {
    }

    /**
     * Sends the reported tap point with the layout edges as SECOND_FINGER_TAP.
     */
    @Override
    public void onSecondFingerTapDetected(int x, int y) {
        Log.d_(TAG, "Send input: lift and tap");
        mochi.handleInput((Input) SECOND_FINGER_TAP.withParameter(InputParameters.X, x)
                          .withParameter(InputParameters.Y, y)
                          .withParameter(InputParameters.LAYOUT_TOP, layout.getTop())
                          .withParameter(InputParameters.LAYOUT_BOTTOM, layout.getBottom())
                          .withParameter(InputParameters.LAYOUT_LEFT, layout.getLeft())
                          .withParameter(InputParameters.LAYOUT_RIGHT, layout.getRight())
        );
    }

    /**
     * The angle is forwarded unchanged as ANGLE, and the direction is given by choosing
     * ROTATE_CLOCK or ROTATE_ANTI_CLOCK.
     */
    @Override
    public void onRotateClockwise(int angle) {
        Log.d_(TAG, "Send input: rotate clockwise");
        mochi.handleInput((Input) ROTATE_CLOCK.withParameter(InputParameters.ANGLE, angle));
    }

    @Override
    public void onRotateAntiClockwise(int angle) {
        Log.d_(TAG, "Send input: rotate anti clockwise");
        mochi.handleInput((Input) ROTATE_ANTI_CLOCK.withParameter(InputParameters.ANGLE, angle));
    }

    /**
     * Marks the end of a rotation without any angle.
     */
    @Override
    public void onRotationEnded() {
        Log.d_(TAG, "Send input: rotatation ended");
        mochi.handleInput(ROTATION_ENDED);
    }

    /**
     * The recognised symbol's name travels as the SYMBOL_NAME parameter.
     */
    @Override
    public void onSymbolDrawn(String name) {
        Log.d_(TAG, "Send symbol detected: name");
        mochi.handleInput((Input) SYMBOL_DRAWN.withParameter(InputParameters.SYMBOL_NAME, name));
    }

    /**
     * Reads each tuning value through getParameter, so a missing or malformed entry reaches the
     * layout as -1. Values are applied in groups: velocity, rotation step, sequence mode, symbol,
     * second-finger tap and tap delays. Every setter runs even when its values are -1.
     */
    @Override
    protected void onParametersChanged(Parameterable newParams) {
        // Velocity
        int tminRegular = getParameter(Parameters.TMIN_REGULAR, newParams);
        int threshAccelRegular = getParameter(Parameters.THRESH_ACCEL_REGULER, newParams);
        int threshVelocityHigh = getParameter(Parameters.THRESH_VELOCITY_HIGH, newParams);
        layout.setVelocityParams(tminRegular, threshAccelRegular, threshVelocityHigh);

        // Rotation Step
        int rotationStep = getParameter(Parameters.ROTATION_STEP, newParams);
        layout.setRotationStep(rotationStep);

        // SeqMode
        int seqModeType = getParameter(Parameters.SEQ_MODE_TYPE, newParams);
        int seqModeSquareX = getParameter(Parameters.SEQ_MODE_SQUARE_X, newParams);
        int seqModeSquareY = getParameter(Parameters.SEQ_MODE_SQUARE_Y, newParams);
        int seqModeSignificantDistX =
                getParameter(Parameters.SEQ_MODE_SIGNIFICANT_DIST_X, newParams);
        int seqModeSignificantDistY =
                getParameter(Parameters.SEQ_MODE_SIGNIFICANT_DIST_Y, newParams);
        // All five sequence-mode values go to the layout in one call, with the type first, then
        // the square size, then the significant distances, each X before Y.
        layout.setSeqModeParams(seqModeType, seqModeSquareX, seqModeSquareY, seqModeSignificantDistX, seqModeSignificantDistY);

        // Symbol
        int symbolSimReject = getParameter(Parameters.SYMBOL_SIM_REJECT, newParams);
        int symbilMinSideLen = getParameter(Parameters.SYMBOL_MIN_SIDE_LEN, newParams);
        layout.setSymbalParams(symbolSimReject, symbilMinSideLen);

        // Second finger
        int secondFingerTapEnabled = getParameter(Parameters.SECOND_FINGER_TAP_ENABLED, newParams);
        // Only an exact 1 enables the second-finger tap; 0, the -1 given for a missing value, or
        // any other number disables it.
        layout.setSecondFingerTapEnabled(secondFingerTapEnabled == 1);

        int simpleTapDelayedDelay = getParameter(Parameters.SIMPLE_TAP_DELAYED_DELAY, newParams);
        int doubleTapDelay = getParameter(Parameters.DOUBLE_TAP_DELAY, newParams);
        // Both delays go in one call, the delayed simple tap first and the double tap second.
        layout.setTapDelay(simpleTapDelayedDelay, doubleTapDelay);
    }


    /**
     * Converts one parameter to int. Null gives -1, a String is parsed with Integer.valueOf, an
     * Integer is unboxed, and any other type gives -1. For example "250" gives 250, "2.5" fails
     * parsing and gives -1, and a Long holding 250 also gives -1 because only Integer is accepted.
     */
    private int getParameter(String paramName, Parameterable newparams) {
        Object paramValue = newparams.getParameter(paramName);
        if(paramValue == null) {
            Log.d_(TAG,paramName," has no value. Take default value: -1");
            return -1;
        } else if (paramValue instanceof String) {
            try {
                // The parse failure is caught so that one bad string cannot stop
                // onParametersChanged partway. A string "-1" comes out the same as the default.
                return Integer.valueOf((String) paramValue);
            } catch (Exception e) {
                Log.d_(TAG,paramValue," is not an integer. Take default value: -1");
                return -1;
            }
        } else if (paramValue instanceof Integer) {
            return (Integer) paramValue;
        } else {
            Log.d_(TAG,paramValue," is not an integer. Take default value: -1");
            return -1;
        }
    }
}

package com.orange.dgil;

import com.orange.dgil.advanced.AperiodicTrigger;
import com.orange.dgil.advanced.DgilInterfaceBase;
import com.orange.dgil.advanced.DgilParamTouchscreen;
import com.orange.dgil.bean.Unpexbin;
import com.orange.dgil.dao.DgilReco;
import com.orange.dgil.dao.UnpexbinReader;
import com.orange.dgil.log.Logger;
import com.orange.dgil.log.LoggerFactory;

import java.util.HashMap;

/**
 * DGIL interface.
 * <p>
 * Use this class to get DGIL's outputs.
 * <p>
 * <em>To use DGIL, derive this class and override the callbacks for the detected gestures.</em>
 */
public abstract class DgilInterface extends DgilInterfaceBase {
    private static final Logger logger =
            LoggerFactory.getLogger(DgilInterface.class);

    /**
     * Logging flag
     */
    public static final boolean LOG=false;
    private boolean mIsSeqMoveDetected;

    /**
     * Current output for DGIL instance
     */
    public final DgilOutputs mDgilOutputs;

    private int mXPress, mYPress;
    private boolean mForwardStartAtPress = true;

    /**
     * Creates the DGIL interface.
     *
     * @param paramTouchScreen Touch screen parameters
     * @param reco_param gestures parameters
     * @param dgil_trig_param aperiodic trigger
     */
    public DgilInterface(final DgilParamTouchscreen paramTouchScreen,
            final DgilParamGestures reco_param,
            AperiodicTrigger dgil_trig_param) {
        super(paramTouchScreen, reco_param, dgil_trig_param);
        mDgilOutputs = new DgilOutputs();
        // A zero pitch is treated as missing; 160 is used instead so flick and distance outputs
        // stay usable.
        if (paramTouchScreen.pixelPitch_um == 0) {
            logger.error("DgilInterfaceAndroid PixelPitch is null");
            // fall back to a default pixel pitch to be able to run
            mDgilOutputs.mPixelPitch = 160;
        } else {
            mDgilOutputs.mPixelPitch = paramTouchScreen.pixelPitch_um;
        }
        // set the recognition mode to Dynamic Pointing Mode at initialisation
        SetDynamicPointingMode();
    }

    public DgilInterface(final DgilParamTouchscreen paramTouchScreen,
                         final DgilParamGestures reco_param,
                         AperiodicTrigger dgil_trig_param, UnpexbinReader reader) {
        // Symbols are loaded only after the base is fully built.
        this(paramTouchScreen, reco_param, dgil_trig_param);
        setUnpexbeanReader(reader);
    }
    /**
     * Unloads the current symbols and loads the ones of the given reader into the current {@link DgilReco}.
     *
     * @param reader     Unpexbin object reader implementation, used to fetch Unpexbin data.
     **/
    public final void setUnpexbeanReader(UnpexbinReader reader) {
        // Symbols are always unloaded first, so a null reader leaves the instance with no symbols.
        UnloadSymbols();
        if (reader != null) {
            DgilReco.get().setUnpexbinReader(reader);
            for (Unpexbin bean : DgilReco.get().getUnpexbins()) {
                loadUnpexbin(bean);
            }
        }
    }

    /**
     * Add a {@link Unpexbin} object's Unpex data (as binary), if its symbol is not loaded yet.
     * @param bean Unpexbin object
     */
    public final void loadUnpexbin(Unpexbin bean) {
        // Beans with null or empty data are skipped silently; a symbol already loaded by name is
        // not replaced.
        if (bean.getData() != null && bean.getData().length > 0) {
            if (!IsSymbolLoaded(bean.getSymbolName())) {
                AddSymbolUnpexBin(bean.getData());
            }
        }
    }

    public void onPause() {}

    public void onResume() {}

    @Override
    public void SetPointingMode() {
        // Each mode setter records the mode before delegating, because PressDetected,
        // ShortPressDetected and DragDetected read it to decide when forwarding starts.
        mDgilOutputs.mDgilMode = Mode.POINTING;
        super.SetPointingMode();
    }

    @Override
    public void SetDynamicPointingMode() {
        mDgilOutputs.mDgilMode = Mode.DYNAMIC_POINTING;
        super.SetDynamicPointingMode();
    }

    @Override
    public void SetExtendedSymbolicMode() {
        mDgilOutputs.mDgilMode = Mode.EXTENDED_SYMBOLIC;
        super.SetExtendedSymbolicMode();
    }

    @Override
    public void SetSymbolicMultistrokeMode() {
        mDgilOutputs.mDgilMode = Mode.SYMBOLIC_MULTISTROKE;
        super.SetSymbolicMultistrokeMode();
    }

    @Override
    public void SetPointingAndroidMode(int directionCriterion) {
        mDgilOutputs.mDgilMode = Mode.POINTING_ANDROID;
        // The direction is kept only for the Android modes; other modes leave the last value in
        // place.
        mDgilOutputs.mAndroidDirection = directionCriterion;
        super.SetPointingAndroidMode(directionCriterion);
    }

    @Override
    public void SetDynamicAndroidMode(int directionCriterion) {
        mDgilOutputs.mDgilMode = Mode.DYNAMIC_ANDROID;
        mDgilOutputs.mAndroidDirection = directionCriterion;
        super.SetDynamicAndroidMode(directionCriterion);
    }

    /**
     * Snapshot of the latest DGIL outputs; fields are written by ActionFromDgil and the mode
     * setters, and read through the accessors.
     */
    public static final class DgilOutputs {
        int mPixelPitch = 0;
        Mode mDgilMode = Mode.DYNAMIC_POINTING;
        int mAndroidDirection = -1;
        int mVelocity = 0;
        int mVelocityInst = 0;
        int mVelocityEnd = 0;
        int mVelocityEndX = 0;
        int mVelocityEndY = 0;
        int mGestureLength = 0;
        int mGestureDuration = 0;
        int mRotationAngle = 0;
        /**
         * Not initialised, so it reads 0, the press metaclass, until the first change.
         */
        int mMetaclass;
        String mSymbol = null;
        int mSymbolSimilarity = 0;
        int mPointIndex = 0;
        boolean mVelocityChanged = false;
        boolean mMetaclassChanged = false;
        int mGestureIndex = 0;
        int mTaskIndex = -1;

        public DgilOutputs() { }

        public DgilOutputs(int velocity,
                boolean velocityChanged,
                int metaclass,
                boolean metaclassChanged,
                int pointIndex,
                String symbol,
                int symbolSimilarity,
                Mode dgilMode,
                int gestureIndex,
                int dbTaskIndex) {
            mVelocity = velocity;
            mVelocityChanged = velocityChanged;
            mMetaclass = metaclass;
            mMetaclassChanged = metaclassChanged;
            mPointIndex = pointIndex;
            mSymbol = symbol;
            mSymbolSimilarity = symbolSimilarity;
            mDgilMode = dgilMode;
            mGestureIndex = gestureIndex;
            mTaskIndex = dbTaskIndex;
        }

        /** Returns the current pixel pitch value */
        public int pixelPitch() {
            return mPixelPitch;
        }
        /** Returns the current DGIL mode */
        public Mode dgilMode() {
            return mDgilMode;
        }
        /** Returns the current Android Direction value */
        public int androidDirection() {
            return mAndroidDirection;
        }
        /** Returns the current velocity value */
        public int velocity() {
            return mVelocity;
        }
        /** Returns true if velocity is changed */
        public boolean velocityChanged() {
            return mVelocityChanged;
        }
        /** Returns the current instant velocity value */
        public int velocityInst() {
            return mVelocityInst;
        }
        /** Returns the current velocityEnd value */
        public int velocityEnd() {
            return mVelocityEnd;
        }
        /** Returns the velocity value in X Axis */
        public int velocityEndX() {
            return mVelocityEndX;
        }
        /** Returns the velocity value in Y Axis */
        public int velocityEndY() {
            return mVelocityEndY;
        }
        /** Returns the gesture's length */
        public int gestureLength() {
            return mGestureLength;
        }
        /** Returns the gesture's duration */
        public int gestureDuration() {
            return mGestureDuration;
        }
        /** Returns the rotation angle */
        public int rotationAngle() {
            return mRotationAngle;
        }
        /** Returns the current metaclass */
        public int metaclass() {
            return mMetaclass;
        }
        /** Returns true if the metaclass is changed */
        public boolean metaclassChanged() {
            return mMetaclassChanged;
        }
        /** Returns the current point index value*/
        public int pointIndex() {
            return mPointIndex;
        }
        /** Returns the gesture's symbol */
        public String symbol() {
            return mSymbol;
        }
        /** Returns the symbol similarity value */
        public int symbolSimilarity() {
            return mSymbolSimilarity;
        }
        /** Returns the gesture's index */
        public int gestureIndex() {
            return mGestureIndex;
        }
        /** Returns the task's index */
        public int taskIndex() {
            return mTaskIndex;
        }
    }

    /*
     * Callbacks for the detected gestures, to override in subclasses.
     */

    /**
     * Output a symbolic event.
     *
     * @param symbol1 First category
     * @param symbol2 Second category
     * @param symbolSimilarity1 Closeness of first category to input
     * @param symbolSimilarity2 Closeness of second category to input
     * @param symbolSquareSideMaxlen Side max length of input pattern in pixel
     * @param hashProtosSims Similarities for every category
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void SymbolicDetected(String symbol1, String symbol2,
            int symbolSimilarity1, int symbolSimilarity2, int symbolSquareSideMaxlen,
            HashMap<Integer, Integer> hashProtosSims) {
    }

    /**
     * Output long press event.
     *
     * @param x x press coordinate
     * @param y y press coordinate
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void LongPressDetected(int x, int y) {}
    /**
     * Output long long press event.
     *
     * @param x x press coordinate
     * @param y y press coordinate
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void LongLongPressDetected(int x, int y) {}
    /**
     * Output finger released event after a long long press.
     *
     * @param x x press coordinate
     * @param y y press coordinate
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void ReleaseLongLongPressDetected(int x, int y) {}
    /**
     * Output finger released event after a long press.
     *
     * @param x x press coordinate
     * @param y y press coordinate
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void ReleaseLongPressDetected(int x, int y) {}
    /**
     * Output a start move event.
     */
    protected void StartMoveDetected() {}
    /**
     * Output a fast straight event.
     */
    protected void FastStraightDetected() {}
    /**
     * Output an end drag event.
     */
    protected void EndDragDetected() {}
    /**
     * Output an end rotation event.
     */
    protected void EndRotationDetected() {}
    /**
     * Output event when no gesture is detected.
     */
    protected void NoGestureDetected() {}
    /**
     * Output sequential up move.
     */
    protected void SeqMoveUpDetected() {}
    /**
     * Output sequential down move.
     */
    protected void SeqMoveDownDetected() {}
    /**
     * Output sequential left move.
     */
    protected void SeqMoveLeftDetected() {}
    /**
     * Output sequential right move.
     */
    protected void SeqMoveRightDetected() {}

    /**
     * True if a sequential move ({@link #SeqMoveUpDetected()},
     * {@link #SeqMoveDownDetected()}, {@link #SeqMoveLeftDetected()} or
     * {@link #SeqMoveRightDetected()}) was detected since the last press
     * @return boolean
     */
    protected boolean isSeqMoveDetected() {
        return mIsSeqMoveDetected;
    }
    /**
     * Output double tap's first event.
     */
    protected void DoubleTapPressDetected() {}
    /**
     * Output double tap's last event.
     */
    protected void DoubleTapDetected() {}
    /**
     * Output long press double tap's last event.
     */
    protected void LongPressDoubleTapDetected() {}
    /**
     * Output break flick event.
     *
     * @param velocityEnd       velocityEnd in user unit
     * @param velocityEndX      velocityEndX in user unit
     * @param velocityEndY      velocityEndY in user unit
     * @param pixelPitch        current value pixel pitch
     * @param flickDirection    flick direction
     * @param flickDirectionAngularError flick direction's angular error
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void BreakFlickDetected(int velocityEnd, int velocityEndX, int velocityEndY,
            int pixelPitch, int flickDirection, int flickDirectionAngularError) {}
    /**
     * Output break symbolic event.
     *
     * @param symbol1 First category
     * @param symbol2 Second category
     * @param symbolSimilarity1 Closeness of first category to input
     * @param symbolSimilarity2 Closeness of second category to input
     * @param symbolSquareSideMaxlen Side max length of input pattern in pixel
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void BreakSymbolicDetected(String symbol1, String symbol2,
            int symbolSimilarity1, int symbolSimilarity2, int symbolSquareSideMaxlen) {}
    /**
     * Output tap event; when not forwarding, a press and a release are sent.
     *
     * @param x x press coordinate
     * @param y y press coordinate
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void TapDetected(int x, int y) {
        // Outside forwarding, a tap is replayed as a press at the press point then a release, so
        // the normal view still receives it.
        if (!InForward()) {
            PressFromDgil(x, y);
            ReleaseFromDgil(0, 0, 0);
        }
    }
    /**
     * Output a press event; forwarding starts in pointing modes.
     *
     * @param x x press coordinate
     * @param y y press coordinate
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void PressDetected(final int x, final int y) {
        // Pointing modes start forwarding at the press itself; the other modes wait for a short
        // press or drag, so gestures can be recognised first.
        if (mDgilOutputs.mDgilMode == Mode.POINTING ||
                mDgilOutputs.mDgilMode == Mode.POINTING_ANDROID) {
            ForwardStart(mForwardStartAtPress);
        }
    }
    /**
     * Output a short press event; forwarding starts in non pointing modes.
     *
     * @param x x press coordinate
     * @param y y press coordinate
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void ShortPressDetected(final int x, final int y) {
        if (mDgilOutputs.mDgilMode != Mode.POINTING &&
                mDgilOutputs.mDgilMode != Mode.POINTING_ANDROID) {
            ForwardStart(mForwardStartAtPress);
        }
    }
    /**
     * Output a drag event; forwarding starts in non pointing modes.
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void DragDetected() {
        if (mDgilOutputs.mDgilMode != Mode.POINTING &&
                mDgilOutputs.mDgilMode != Mode.POINTING_ANDROID) {
            ForwardStart(mForwardStartAtPress);
        }
    }
    /**
     * Output a regular curved path.
     */
    protected void RegularCurvedDetected() {
        ForwardSuspend();
    }
    /**
     * Output a symbolic pattern event.
     */
    protected void SymbolicPatternDetected() {
        // Symbolic patterns and rotations cancel motion; flick and break rotation turn it back on.
        SetCancelMotion(true);
    }
    /**
     * Output clock-wise rotation event.
     *
     * @param rotationAngle rotation angle
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void ClockwiseRotationDetected(int rotationAngle) {
        SetCancelMotion(true);
    }
    /**
     * Output anti-clock-wise rotation event.
     *
     * @param rotationAngle rotation angle
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void AnticlockwiseRotationDetected(int rotationAngle) {
        SetCancelMotion(true);
    }

    /**
     * Output a break in rotation event.
     */
    protected void BreakRotationDetected() {
        SetCancelMotion(false);
        // After a broken rotation, forwarding that starts later in this gesture does not begin at
        // the press point.
        mForwardStartAtPress = false;
    }
    /**
     * Output a flick.
     *
     * @param velocityEnd velocity end value in user unit
     * @param velocityEndX velocity end value in user unit on x axis
     * @param velocityEndY velocity end value in user unit on y axis
     * @param pixelPitch pixel pitch value
     * @param flickDirection flick direction
     * @param flickDirectionAngularError flick direction's angular error
     */
    @SuppressWarnings("UnusedParameters,unused")
    protected void FlickDetected(int velocityEnd, int velocityEndX, int velocityEndY,
            int pixelPitch, int flickDirection, int flickDirectionAngularError) {
        SetCancelMotion(false);
    }

    /**
     * Entry point of a press event into DGIL.
     *
     * @param x x press coordinate
     * @param y y press coordinate
     * @param timeStamp time stamp
     * @return error code
     */
    @Override
    public int PressToDgil(int x, int y,long timeStamp) {
        // Each new press restores forwarding from the press point and stores the coordinates that
        // press-type callbacks later receive.
        mForwardStartAtPress = true;
        mXPress = x;
        mYPress = y;

        return super.PressToDgil(x, y, timeStamp);
    }
    /**
     * Entry point of a move event into DGIL.
     *
     * @param x x move coordinate
     * @param y y move coordinate
     * @param timeStamp time stamp
     * @param bufferized if movement is bufferized
     * @return error code
     */
    @Override
    public int MoveToDgil(int x, int y, long timeStamp, boolean bufferized) {
        return super.MoveToDgil(x, y, timeStamp, bufferized);
    }
    /**
     * Entry point of a release event  with coordinates into DGIL.
     *
     * @param x x release coordinate
     * @param y y release coordinate
     * @param timeStamp time stamp
     * @return error code
     */
    public int ReleaseToDgil(int x, int y, long timeStamp) {
        // The release point is sent as an unbuffered move first, because the base release takes
        // only a timestamp.
        MoveToDgil(x, y, timeStamp, false);
        return super.ReleaseToDgil(timeStamp);
    }

    /**
     * Stores the DGIL outputs and calls the callback of the detected gesture.
     */
    @Override
    public void ActionFromDgil(int metaclass, int iMetaclassChanged,
            int iRotationGestureEvent, int rotationGestureAngle, int iFlickDirection,
            int iFlickDirectionAngularError, int euclideanGestureLength,
            int gestureDuration, int discreteResolution, int iVelocityEnd,
            int iVelocityEndX, int iVelocityEndY, int velocity,
            int velocityInst, int trailSimilarity1, int trailSimilarity2,
            int trailSquareSideMaxlen, String referenceGestureTitle1,
            String referenceGestureTitle2, int protosSims[]) {

        // Callbacks fire only on a metaclass change or a rotation event; velocities and length are
        // updated on every call regardless.
        final boolean metaclassChanged = (iMetaclassChanged != 0);
        final boolean callDetected = metaclassChanged || iRotationGestureEvent != 0;

        if (metaclassChanged) {
            mDgilOutputs.mMetaclass = metaclass;
            // A new metaclass clears the angle so it is not carried over from a previous rotation.
            mDgilOutputs.mRotationAngle = 0;
        }

        if (iRotationGestureEvent != 0) {
            mDgilOutputs.mRotationAngle = rotationGestureAngle;
        }

        mDgilOutputs.mVelocity = velocity;
        mDgilOutputs.mVelocityInst = velocityInst;
        mDgilOutputs.mVelocityEnd = iVelocityEnd;
        mDgilOutputs.mVelocityEndX = iVelocityEndX;
        mDgilOutputs.mVelocityEndY = iVelocityEndY;
        mDgilOutputs.mGestureLength = euclideanGestureLength;
        mDgilOutputs.mGestureDuration = gestureDuration;

        if (callDetected) {
            switch (metaclass) {
                // A new press clears the sequential-move flag; the SEQ_MOVE cases set it.
                case PRESS_GESTURE:
                        mIsSeqMoveDetected = false;
                        PressDetected(mXPress, mYPress);
                        break;
                case SHORT_PRESS_GESTURE:
                        ShortPressDetected(mXPress, mYPress);
                        break;
                case LONG_PRESS_GESTURE:
                        LongPressDetected(mXPress, mYPress);
                        break;
                case LONG_LONG_PRESS_GESTURE:
                        LongLongPressDetected(mXPress, mYPress);
                        break;
                case RELEASE_LONG_PRESS_GESTURE:
                        ReleaseLongPressDetected(mXPress, mYPress);
                        break;
                case RELEASE_LONG_LONG_PRESS_GESTURE:
                        ReleaseLongLongPressDetected(mXPress, mYPress);
                        break;
                case TAP_GESTURE:
                        TapDetected(mXPress, mYPress);
                        break;
                case DOUBLE_TAP_PRESS_GESTURE:
                        DoubleTapPressDetected();
                        break;
                case DOUBLE_TAP_RELEASE_GESTURE:
                        DoubleTapDetected();
                        break;
                case LONG_PRESS_DOUBLE_TAP_GESTURE:
                        LongPressDoubleTapDetected();
                        break;
                case START_MOVE_GESTURE:
                        StartMoveDetected();
                        break;
                case DRAG_GESTURE:
                        DragDetected();
                        break;
                case FAST_STRAIGHT_GESTURE:
                        FastStraightDetected();
                        break;
                case SYMBOLIC_PATTERN_GESTURE:
                        SymbolicPatternDetected();
                        break;
                case SYMBOLIC_GESTURE:
                    // protosSims holds pairs of (prototype, similarity)
                    HashMap<Integer, Integer> hashProtosSims = null;
                        if (protosSims != null) {
                        hashProtosSims = new HashMap<>();
                        // Reads pairs; with an odd length the last lone value is ignored, for
                        // example length 5 gives 2 entries. Repeated prototypes keep the last
                        // similarity.
                        for (int ind=0 ; ind < protosSims.length - 1 ; ind+=2) {
                            hashProtosSims.put(protosSims[ind], protosSims[ind+1]);
                        }
                    }

                        SymbolicDetected(referenceGestureTitle1, referenceGestureTitle2,
                                trailSimilarity1, trailSimilarity2, trailSquareSideMaxlen,
                        hashProtosSims);
                        break;
                case FLICK_GESTURE:
                        FlickDetected(iVelocityEnd, iVelocityEndX, iVelocityEndY,
                                discreteResolution, iFlickDirection, iFlickDirectionAngularError);
                        break;
                case REGULAR_CURVED_GESTURE:
                        RegularCurvedDetected();
                        break;
                case CLOCKWISE_ROTATION_GESTURE:
                        ClockwiseRotationDetected(rotationGestureAngle);
                        break;
                case ANTICLOCKWISE_ROTATION_GESTURE:
                        AnticlockwiseRotationDetected(rotationGestureAngle);
                        break;
                // Metaclass 19 has a name below but no callback, so it falls to the error log.
                case BREAK_SYMBOLIC_GESTURE:
                        BreakSymbolicDetected(referenceGestureTitle1, referenceGestureTitle2,
                                trailSimilarity1, trailSimilarity2, trailSquareSideMaxlen);
                    break;
                case BREAK_FLICK_GESTURE:
                        BreakFlickDetected(iVelocityEnd, iVelocityEndX, iVelocityEndY,
                                discreteResolution, iFlickDirection, iFlickDirectionAngularError);
                    break;
                case BREAK_ROTATION_GESTURE:
                        BreakRotationDetected();
                    break;
                case END_DRAG_GESTURE:
                        EndDragDetected();
                    break;
                case END_ROTATION_GESTURE:
                        EndRotationDetected();
                    break;
                case SEQ_MOVE_UP:
                        mIsSeqMoveDetected = true;
                        SeqMoveUpDetected();
                        break;
                case SEQ_MOVE_DOWN:
                        mIsSeqMoveDetected = true;
                        SeqMoveDownDetected();
                        break;
                case SEQ_MOVE_LEFT:
                        mIsSeqMoveDetected = true;
                        SeqMoveLeftDetected();
                        break;
                case SEQ_MOVE_RIGHT:
                        mIsSeqMoveDetected = true;
                        SeqMoveRightDetected();
                        break;
                case NO_GESTURE:
                        NoGestureDetected();
                        break;
                default:
                    logger.error("Invalid metaclass = " + metaclass);
                    break;
            }
        }
    }

    /**
     * Get a printable string from the metaclass value.
     */
    protected static String getMetaclass(int val) {
        // Names must follow the numbering of the switch in ActionFromDgil.
        String ret;
        switch (val) {
            case PRESS_GESTURE: ret = "press"; break;
            case SHORT_PRESS_GESTURE: ret = "short_press"; break;
            case LONG_PRESS_GESTURE: ret = "long_press"; break;
            case LONG_LONG_PRESS_GESTURE: ret = "long_long_press"; break;
            case RELEASE_LONG_PRESS_GESTURE: ret = "release_long_press"; break;
            case RELEASE_LONG_LONG_PRESS_GESTURE: ret = "release_long_long_press"; break;
            case TAP_GESTURE: ret = "tap"; break;
            case DOUBLE_TAP_PRESS_GESTURE: ret = "double_tap_press"; break;
            case DOUBLE_TAP_RELEASE_GESTURE: ret = "double_tap_release"; break;
            case LONG_PRESS_DOUBLE_TAP_GESTURE: ret = "long_press_double_tap"; break;
            case START_MOVE_GESTURE: ret = "start_move"; break;
            case DRAG_GESTURE: ret = "drag"; break;
            case FAST_STRAIGHT_GESTURE: ret = "fast_straight"; break;
            case SYMBOLIC_PATTERN_GESTURE: ret = "symbolic_pattern"; break;
            case SYMBOLIC_GESTURE: ret = "symbolic"; break;
            case FLICK_GESTURE: ret = "flick"; break;
            case REGULAR_CURVED_GESTURE: ret = "regular_curved"; break;
            case CLOCKWISE_ROTATION_GESTURE: ret = "clockwise_rotation"; break;
            case ANTICLOCKWISE_ROTATION_GESTURE: ret = "anticlockwise_rotation"; break;
            case CHANGE_DIRECTION_ROTATION_GESTURE: ret = "change_direction_rotation"; break;
            case BREAK_SYMBOLIC_GESTURE: ret = "break_symbolic"; break;
            case BREAK_FLICK_GESTURE: ret = "break_flick"; break;
            case BREAK_ROTATION_GESTURE: ret = "break_rotation"; break;
            case END_DRAG_GESTURE: ret = "end_drag"; break;
            case END_ROTATION_GESTURE: ret = "end_rotation"; break;
            case SEQ_MOVE_UP: ret = "seq_move_up"; break;
            case SEQ_MOVE_DOWN: ret = "seq_move_down"; break;
            case SEQ_MOVE_LEFT: ret = "seq_move_left"; break;
            case SEQ_MOVE_RIGHT: ret = "seq_move_right"; break;
            case NO_GESTURE: ret = "no_gesture"; break;
            default: ret = "INVALID"; break;
        }

        return ret;
    }

    /**
     * Class to store low level input points (x, y, t) in a fixed size array.
     */
    protected static final class LowLevelPointsArray {
        private final boolean mSpatialDecimation;
        private final int mMinDistInPixel;
        private final int[] mArray;
        private int mArrayIndex = 0;
        private int mLastX, mLastY;

        public LowLevelPointsArray(final boolean spatialDecimation,
                final int minDistInPixel,
                final int nbPts) {
            mSpatialDecimation = spatialDecimation;
            mMinDistInPixel = minDistInPixel;
            // Three ints per point, at least two points, so a press and a release always fit;
            // nbPts 0 still gives 6 ints.
            mArray = new int[Math.max(nbPts, 2) * 3];
        }

        public void press(int x, int y, int timestamp) {
            // A press restarts the buffer, dropping the previous gesture's points.
            mArrayIndex = 0;
            add(x, y, timestamp);
        }

        public void move(int x, int y, int timestamp) {
            // the last slot is kept for the release point
            if (mArrayIndex < mArray.length - 3) {
                if (mSpatialDecimation) {
                    // A point is kept only when it moves strictly more than mMinDistInPixel on
                    // either axis from the last kept point; with 3, a step of 3 is dropped and 4
                    // kept.
                    boolean moveX = Math.abs(x - mLastX) > mMinDistInPixel;
                    boolean moveY = Math.abs(y - mLastY) > mMinDistInPixel;

                    if (moveX || moveY) {
                        add(x, y, timestamp);
                    }
                } else {
                    add(x, y, timestamp);
                }
            }
        }

        public void release(int x, int y, int timestamp) {
            // Release is not bounds checked; it relies on move leaving the last slot free, so a
            // second release without a press can overflow.
            add(x, y, timestamp);
        }

        private void add(int x, int y, int timestamp) {
            mArray[mArrayIndex] = x;
            mArray[mArrayIndex+1] = y;
            mArray[mArrayIndex+2] = timestamp;
            mArrayIndex += 3;
            mLastX = x;
            mLastY = y;
        }

        public int size() {
            return mArrayIndex / 3;
        }

        public int[] deepCopy() {
            // Returns only the filled part, x y t per point; size() is this length divided by 3.
            int[] p = new int[mArrayIndex];
            System.arraycopy(mArray, 0, p, 0, mArrayIndex);
            return p;
        }

        public int x(int n) {
            return mArray[n*3];
        }

        public int y(int n) {
            return mArray[n*3 + 1];
        }

        public int t(int n) {
            return mArray[n*3 + 2];
        }
    }
}

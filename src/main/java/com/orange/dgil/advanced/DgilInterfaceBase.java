/*
 * Bridges Java touch handling to the native dgil library. The constructor loads the library on
 * first use and hands screen and gesture parameters to a native constructor. After that, touch
 * events go in through PressToDgil, MoveToDgil and ReleaseToDgil, and results come back through
 * the abstract callbacks that subclasses implement. Java keeps a small state of its own: a disable
 * flag that Reset sets and the next press clears, plus forwarding and cancel flags updated by
 * ForwardStart, SetCancelMotion and PressToDgil. The AperiodicTrigger is started on each press,
 * checked after moves and releases, and disabled on Reset. MSH action codes from native code are
 * decoded and routed to an optional listener registered through InitMSH.
 */
package com.orange.dgil.advanced;

import com.orange.dgil.DgilParamGestures;
import com.orange.dgil.bean.Model;
import com.orange.dgil.log.Logger;
import com.orange.dgil.log.LoggerFactory;

/**
 * Superclass giving access to the native dgil functions.<br/>
 * Do not use directly; use a subclass.
 */
public abstract class DgilInterfaceBase {

    // Logger
    private static final boolean LOG = false;
    /**
     * Reports invalid SetMSHSymbolClass arguments, a missing MSH listener and unknown MSH action
     * codes, and writes a debug line with the alternatives in MSHAdaptGetAlts.
     */
    private static final Logger logger = LoggerFactory.getLogger(DgilInterfaceBase.class);

    // Modes of dgil
    protected enum Mode { POINTING, DYNAMIC_POINTING, EXTENDED_SYMBOLIC, SYMBOLIC_MULTISTROKE, POINTING_ANDROID, DYNAMIC_ANDROID }

    // Gestures ID
    protected static final int	PRESS_GESTURE		 	=  0;
    protected static final int	SHORT_PRESS_GESTURE		=  1;
    protected static final int 	LONG_PRESS_GESTURE		=  2;
    protected static final int 	LONG_LONG_PRESS_GESTURE	=  3;
    protected static final int 	RELEASE_LONG_PRESS_GESTURE =  4;
    protected static final int 	RELEASE_LONG_LONG_PRESS_GESTURE =  5;
    protected static final int 	TAP_GESTURE 		    =  6;
    protected static final int 	DOUBLE_TAP_PRESS_GESTURE=  7;
    protected static final int 	DOUBLE_TAP_RELEASE_GESTURE	=  8;
    protected static final int 	LONG_PRESS_DOUBLE_TAP_GESTURE	=  9;
    protected static final int 	START_MOVE_GESTURE   	= 10;
    protected static final int 	DRAG_GESTURE		    = 11;
    protected static final int 	FAST_STRAIGHT_GESTURE   = 12;
    protected static final int	SYMBOLIC_PATTERN_GESTURE= 13;
    public  static final int	SYMBOLIC_GESTURE		= 14;
    protected static final int	FLICK_GESTURE           = 15;
    protected static final int	REGULAR_CURVED_GESTURE  = 16;
    protected static final int  CLOCKWISE_ROTATION_GESTURE      = 17;
    protected static final int  ANTICLOCKWISE_ROTATION_GESTURE  = 18;
    protected static final int  CHANGE_DIRECTION_ROTATION_GESTURE = 19;
    protected static final int 	BREAK_SYMBOLIC_GESTURE 	= 20;
    protected static final int 	BREAK_FLICK_GESTURE 	= 21;
    protected static final int 	BREAK_ROTATION_GESTURE  = 22;
    protected static final int 	END_DRAG_GESTURE        = 23;
    protected static final int	END_ROTATION_GESTURE    = 24;
    protected static final int	SEQ_MOVE_UP		        = 25;
    protected static final int	SEQ_MOVE_DOWN		    = 26;
    protected static final int	SEQ_MOVE_LEFT		    = 27;
    protected static final int	SEQ_MOVE_RIGHT		    = 28;
    /**
     * NO_GESTURE closes a gapless range of IDs starting at 0. With SYMBOLIC_GESTURE it is one of
     * only two public IDs; the others are visible only to subclasses and this package.
     */
    public static final int NO_GESTURE                  = 29;

    // Symbolic pattern widgets ID
    public static int SYMBOLIC_PATTERN_WIDGET_VERTICAL        = 0;
    /**
     * Widget IDs 0 to 2; unlike the gesture IDs these fields are not final.
     */
    public static int SYMBOLIC_PATTERN_WIDGET_HORIZONTAL      = 1;
    public static int SYMBOLIC_PATTERN_WIDGET_OMNIDIRECTIONAL = 2;

    // DGIL state
    /** Set by Reset until the next press; moves and releases are ignored meanwhile */
    private boolean mDisable = false;
    /** In dgil, indicate that motion is forwarded or not */
    private boolean mInForward = false;
    /** In dgil, indicate that the forwarded motion has been cancelled */
    private boolean mCancelMotion = false;
    /** Java listener called from MSH methods implemented in C++ */
    private DgilMSHListenerInterface mMSHListener = null;

    /** Trigger used by the native library between touch events */
    private final AperiodicTrigger mAperiodicTrigger;

    /**
     * When null, the library is looked up by name through System.loadLibrary; otherwise the value
     * goes to System.load, which expects an absolute file path.
     */
    private static String LIB_PATH = null;
    private static boolean LOADED = false;

    /** Set a custom path to load native code */
    public static void setLibPath(String path) {
        LIB_PATH = path;
    }

    /**
     * Loads only on the first successful call, so a setLibPath made after the first construction
     * has no effect. If loading throws, LOADED stays false and the next construction tries again.
     */
    private static void loadNativeLib() {
        if (!LOADED) {
            if (LIB_PATH == null) {
                System.loadLibrary("dgil");
            } else {
                System.load(LIB_PATH);
            }
            LOADED = true;
        }
    }

    /**
     * The library must be loaded before NativeConstructor, the first native call. The trigger is
     * stored first because Reset and the press, move and release methods all use it. Of the
     * touchscreen params, only the resolution, size, offset, square and trail robust-seg fields
     * are passed; of the gesture params, only the four thresholds.
     */
    public DgilInterfaceBase(DgilParamTouchscreen fParamTouchScreen, DgilParamGestures fParamGestures,
                                AperiodicTrigger fAperiodicTrigger) {
        this.mAperiodicTrigger = fAperiodicTrigger;

        loadNativeLib();

        NativeConstructor(mAperiodicTrigger,
                fParamTouchScreen.screenResolutionX, fParamTouchScreen.screenResolutionY,
                fParamTouchScreen.screenSizeX_mm,    fParamTouchScreen.screenSizeY_mm,
                fParamTouchScreen.windowOffsetX,     fParamTouchScreen.windowOffsetY,
                fParamTouchScreen.screenSquare_um,   fParamTouchScreen.screenTrailRobustSegError_um,	fParamTouchScreen.screenTrailRobustSegScaling,
                fParamGestures.thresholdShortPress, fParamGestures.thresholdLongPress,
                fParamGestures.thresholdLongLongPress,
                fParamGestures.thresholdRotation);
    }

    @Override
    public void finalize() {
    }

    public native void NativeDestructor();

    private final native void NativeConstructor(
            AperiodicTrigger fAperiodicTrigger,
            int fScreenResolutionX, int fScreenResolutionY,
            int fScreenSizeX_mm,    int fScreenSizeY_mm,
            int fWindowOffsetX,     int fWindowOffsetY,
            int fScreenSquare_um,   int fScreenTrailRobustSegError_um,	float fScreenTrailRobustSegScaling,
            int fShortPressTimeLimit, int fLongPressTimeLimit,
            int fLongLongPressTimeLimit,
            int fEndRotationThreshold);

    public abstract void ActionFromDgil(int fGestureID, int fX, int fY,
                                                   int fStartX, int fStartY, int fEndX, int fEndY,
                                                   int fAngle, int fDisplacement, int fDuration, int fNbStrokes, int fNbPts,
                                                   int fSymbolAndPatternID, int fDetailedGestureID,
                                                   int fReserved0, int fReserved1, int fReserved2, String fString, String fString2, int[] somePoints);

    /**
     * Called from dgil on press.
     * @param  fX  The x coordinate of the pointer event.
     * @param  fY  The y coordinate of the pointer event.
     */
    protected abstract void PressFromDgil(int fX, int fY);

    /**
     * Called from dgil on move.
     * @param fX The x coordinate of the pointer event.
     * @param fY The y coordinate of the pointer event.
     */
    protected abstract void MoveFromDgil(int fX, int fY);

    /**
     * Called from dgil on release.
     * @param   fX    The x coordinate, of the pointer event.
     * @param   fY    The y coordinate, of the pointer event.
     * @param   fTime The timestamp of the pointer event.
     */
    protected abstract void ReleaseFromDgil(int fX, int fY, int fTime);

    /** Change dgil mode to pointing android mode */
    protected native void SetPointingAndroidMode(int fX);

    /** Change dgil mode to pointing mode */
    protected native void SetPointingMode();

    protected native void SetDynamicPointingMode();

    protected native void SetExtendedSymbolicMode();

    protected native void SetSymbolicMultistrokeMode();

    protected native void SetDynamicAndroidMode(int fX);

    public native void SetParamGestures(int thresholdShortPress, int thresholdLongPress, int thresholdLongLongPress, int thresholdRotation);

    public native void AddSymbolUnpexBin(byte[] pexBin);

    public native int GetSymbolsNb();

    public native String GetSymbol(int index);

    public native byte[] GetSymbolUnpexBin(String symbolName);

    public native void AddModelToSymbol(String symbolName, int[][] vectorial, int modelId);

    public native void RemoveModelFromSymbol(String symbolName, int modelId);

    public native int GetSymbolModelsNb(String symbolName);

    public native void CreateSymbol(String symbolName);

    public native void RemoveSymbol(String symbolName);

    public native boolean IsSymbolLoaded(String symbolName);

    public native void UnloadSymbols();

    protected native void SetMultipleLearningsIndex(int mlIndex);

    public native void MSHStrokeTimeout();

    protected native void SetHardwareParamTS(int fScreenResolutionX, int fScreenResolutionY, int fScreenSizeX_mm, int fScreenSizeY_mm,
                                                      int fWindowOffsetX,  int fWindowOffsetY);

    protected native void SetSymbalParams(int fMaxRotationTime, int fResample_mm);

    protected native void SetSeqModeParams(int fSeqModeMoveDeltaDistHorDyn, int fSeqModeMoveDeltaAngHorDyn,
                                                    int fSeqModeMoveDeltaSpeedHorDyn, int fSeqModeMoveStraightnessHorDyn,
                                                    int fSeqModeMoveDeltaDistVerDyn,  int fSeqModeMoveDeltaAngVerDyn,
                                                    int fSeqModeMoveDeltaSpeedVerDyn);

    public native void SetSequentialModeEnabled(boolean enabled);

    protected native void SetACPParameters(int fAcpSamplingTime_yy, float fAcpGain_yy, float m_ACPGrads);

    public native void SetDoubleTapParams(boolean enable, int delayMin, int delayMax);

    protected native void SetVelocityParams(int fSymbolicVelocityThreshold, int symbolicVelocityLowLimit, int fVelocityFch_hz);

    protected native void SetRotationStep(int rotStep);

    public native void SetMinDisplacementSquare(int squareValue_um);

    protected native boolean GetSymbolicPatternFlag();

    protected native void EnableSymbolicMultistrokeMem();

    protected native void ResetSymbolicMultistrokeMem();

    protected native void ResetSeqModeAbscissa();

    protected native void ForwardSuspend();

    private native void _ForwardStart(boolean changeForwardDestination);

    protected native void ForwardStop();

    protected native void ResetSeqModeOrdinate();

    protected native void UpdateDgilJavaObject();

    private native int _PressToDgil(int fX, int fY, long fTime);

    private native int _MoveToDgil(int fNewX, int fNewY, long fTime, boolean fInCallback);

    private native int _ReleaseToDgil(long fTime);

    public native int DistToProto(int protoType);

    public native int[] GetRobustSegModel(int protoType);

    public native int[] GetRobustSegProto(int protoType);

    public native String GetRobustSegSymbol(int index);

    public native int GetRobustSegSymbolNb();

    public native int[] GetSalientPoints();

    public native short[] GetSmoothedStroke(int strokeIndex, short[] trace);

    /**
     * The disable flag makes later moves and releases return -1 without reaching native code, and
     * only the next PressToDgil clears it. The trigger is disabled too; in the Android
     * implementation that only sets a flag, and the pending callback is removed when it next
     * fires.
     */
    public void Reset() {
        mDisable = true;
        mAperiodicTrigger.disable();
        ResetDgil();
    }

    private native void ResetDgil();

    /**
     * Clears all three Java flags before the native press, so a new gesture starts with forwarding
     * off and nothing cancelled. The trigger is started after the native call; in the Android
     * implementation that re-enables it, posts the next timeout and calls _trigger with
     * in_callback true. The native result is returned unchanged.
     */
    public int PressToDgil(int fX, int fY, long fTime) {
        mDisable = false;
        mInForward = false;
        mCancelMotion = false;
        final int retVal = _PressToDgil(fX, fY, fTime);
        mAperiodicTrigger.start();
        return retVal;
    }

    public int MoveToDgil(int fNewX, int fNewY, long fTime, boolean fInCallback) {
        int retVal;
        // While disabled, -1 is returned and neither native code nor the trigger is touched.
        if (mDisable) {
            retVal = -1; // DGIL_DISABLE
        } else {
            retVal = _MoveToDgil(fNewX, fNewY, fTime, fInCallback);
            if (!fInCallback) {
                // Only moves made outside a callback check the trigger. In the Android
                // implementation, with a timeout of 40 ms and a touchscreen period of 10 ms, check
                // fires the trigger early once more than 30 ms have passed since the last trigger.
                mAperiodicTrigger.check();
            }
        }
        return retVal;
    }

    /**
     * Counts as a move from outside a callback, so the trigger is checked.
     */
    public int MoveToDgil(int fNewX, int fNewY, long fTime) {
        return MoveToDgil(fNewX, fNewY, fTime, false);
    }

    /**
     * Follows the same disabled rule as moves. After a native release the trigger is always
     * checked; release does not disable it, and in this class only Reset does.
     */
    public int ReleaseToDgil(long fTime) {
        int retVal;
        if (mDisable) {
            retVal = -1; // DGIL_DISABLE
        } else {
            retVal = _ReleaseToDgil(fTime);
            mAperiodicTrigger.check();
        }
        return retVal;
    }

    /**
     * The flag is set before the native call, and this is the only place it becomes true, which is
     * what lets SetCancelMotion later stop the forwarding.
     */
    protected void ForwardStart(boolean changeForwardDestination) {
        mInForward = true;
        _ForwardStart(changeForwardDestination);
    }

    protected boolean InForward() {
        return mInForward;
    }

    /**
     * Get prototype of symbol model
     * @param symbolName name of symbol
     * @param modelId if several models for this symbol
     * @return null if error or Model
     */
    public Model getPrototype(String symbolName, int modelId) {
        // Returns null when the native side reports zero strokes. A negative count skips the loop
        // and returns an empty Model instead.
        Model prototype = null;
        int strokesNb = GetModelVectTraceStrokesNb(symbolName, modelId);

        if (strokesNb != 0) {
            prototype = new Model();
            for (int i = 0; i < strokesNb; i++) {
                prototype.newStroke();
                short[] vectTrace = GetModelVectTrace(symbolName, modelId, i);
                // Fill stroke points into proto
                for (int j = 0; j < (vectTrace.length - 1); j += 2) {
                    // Each native trace is a flat array of x,y pairs. For {10, 20, 30, 40, 50}, j
                    // takes 0 and 2, adding (10,20) and (30,40); j=4 fails j < 4, so the odd last
                    // value is dropped.
                    prototype.addPoint(vectTrace[j], vectTrace[j + 1]);
                }
            }
        }
        return prototype;
    }

    private native int GetModelVectTraceStrokesNb(String symbolName, int modelId);

    private native short[] GetModelVectTrace(String symbolName, int modelId, int index);

    protected boolean GetCancelMotion() {
        return mCancelMotion;
    }

    /**
     * Cancelling acts only while forwarding: it marks the motion cancelled, clears the forward
     * flag and stops native forwarding, so a second cancel in a row does nothing. Passing false
     * only clears the cancel flag and leaves forwarding untouched.
     */
    protected void SetCancelMotion(boolean cancelMotion) {
        if (cancelMotion) {
            if (InForward()) {
                mCancelMotion = true;
                mInForward = false;
                ForwardStop();
            }
        } else {
            mCancelMotion = false;
        }
    }

    /**
     * Init the MSH with the given listener and default options.
     */
    public void InitMSH(DgilMSHListenerInterface listener, String sFile, boolean sdCard) {
        // The defaults set allowMaybeCompleted and endOnPatternRejected to true, and
        // forceDefaultDragMode and enableDynamicHWR to false.
        InitMSH(listener, true, true, false, false, sFile, sdCard);
    }

    /**
     * Init the MSH with the given listener; nothing is initialized without a listener.
     */
    public void InitMSH(DgilMSHListenerInterface listener, boolean allowMaybeCompleted, boolean endOnPatternRejected, boolean forceDefaultDragMode, boolean enableDynamicHWR, String sFile, boolean sdCard)
    {
        // The listener is stored even when null, which replaces any earlier one. With null the
        // native MSH is not initialized, and ActionFromDgilMSH then only logs an error for each
        // action.
        mMSHListener = listener;
        if (mMSHListener != null)
            InitMSH(allowMaybeCompleted, endOnPatternRejected, forceDefaultDragMode, enableDynamicHWR, sFile, sdCard);
    }
    private native void InitMSH(boolean allowMaybeCompleted, boolean endOnPatternRejected, boolean forceDefaultDragMode, boolean enableDynamicHWR, String sFile, boolean sdCard);

    /**
     * The switch in SetMSHSymbolClass maps these explicitly to 0, 1 and 2, so reordering the
     * constants would not change the codes sent to native code.
     */
    public enum MSHSymbolClass { NOT_COMPLETED, MAYBE_COMPLETED, COMPLETED }
    /**
     * Assign a symbol to a class of MSH automaton
     * @param symbol
     * @param symClass
     */
    public void SetMSHSymbolClass(String symbol, MSHSymbolClass symClass) {
        // If the symbol or the class is null, a warning is logged and nothing reaches native code.
        if ((symClass != null) && (symbol != null)) {
            int symC = 0;
            switch (symClass) {
                case NOT_COMPLETED:
                    symC = 0;
                    break;
                case MAYBE_COMPLETED:
                    symC = 1;
                    break;
                case COMPLETED:
                    symC = 2;
                    break;
            }
            SetMSHSymbolClass(symbol, symC);
        } else {
            logger.warn(String.format("SetMSHSymbolClass: Invalid args (symbol %s, msh class %s)", symbol, symClass));
        }
    }
    private native void SetMSHSymbolClass(String symbol, int symClass);

    public native void MSHSetDynamicMode(boolean dynamic);

    public native String MSHAdaptUpdateCurrAlt(boolean valid);

    /** Called from the native MSH to forward its actions to the listener */
    private void ActionFromDgilMSH(int action, int nbStrokes, int timeoutMS, boolean mustAppendStroke, String curAlt0)
    {
        if (mMSHListener == null)
            logger.error("MSH listener is null");
        else {
            // Each code from 1 to 8 maps to one listener method. Only MSH_WAIT_NEXT_STROKE uses
            // nbStrokes, timeoutMS and mustAppendStroke, and only MSH_COMPLETED uses curAlt0. Any
            // other code is logged and dropped. The listener's StartSymbolic is never called from
            // here.
            switch (action) {
                case MSH_START_FIRST_STROKE:
                    mMSHListener.MSHStartFirstStroke();
                    break;
                case MSH_START_MOVE_IN_STROKE:
                    mMSHListener.MSHStartMoveInStroke();
                    break;
                case MSH_WAIT_NEXT_STROKE:
                    mMSHListener.MSHWaitNextStroke(nbStrokes, timeoutMS, mustAppendStroke);
                    break;
                case MSH_COMPLETED:
                    mMSHListener.MSHCompleted(curAlt0);
                    break;
                case MSH_REJECTED:
                    mMSHListener.MSHRejected();
                    break;
                case MSH_FORCE_DEFAULT_DRAG_MODE:
                    mMSHListener.MSHForceDefaultDragMode();
                    break;
                case MSH_RESET_TIMEOUT:
                    mMSHListener.MSHResetTimeout();
                    break;
                case MSH_RESET:
                    mMSHListener.MSHReset();
                    break;
                default:
                    logger.error("Invalid MSH action = " + action);
                    break;
            }
        }
    }

    public native void MSHAdaptValidateAlt(String alt);

    private native String MSHAdaptGetAlt(int index);
    private native int MSHAdaptGetAltsNb();
    /**
     * Both buffers must be non-null; otherwise nothing happens and 0 is returned. Both are
     * emptied, then filled from native alternatives 1 and 2 as far as the count allows. With a
     * count of 1, symbolName0 gets alternative 1 and symbolName1 stays empty. The native count is
     * returned even when it exceeds 2.
     */
    public int MSHAdaptGetAlts(StringBuffer symbolName0, StringBuffer symbolName1)
    {
        int symbolsNb = 0;

        if ((symbolName0 != null) && (symbolName1 != null))
        {
            symbolsNb = MSHAdaptGetAltsNb();
            symbolName0.delete(0, symbolName0.length());
            symbolName1.delete(0, symbolName1.length());

            if (symbolsNb >= 1)
                symbolName0.append(MSHAdaptGetAlt(1));
            if (symbolsNb >= 2)
                symbolName1.append(MSHAdaptGetAlt(2));

            logger.debug(symbolName0 + " x/x " + symbolName1);
        }

        return symbolsNb;
    }

    /**
     * Action codes decoded by ActionFromDgilMSH. They start at 1, so a code of 0 falls to the
     * default branch and is logged as invalid.
     */
    private static final int MSH_START_FIRST_STROKE = 1;
    private static final int MSH_START_MOVE_IN_STROKE = 2;
    private static final int MSH_WAIT_NEXT_STROKE = 3;
    private static final int MSH_COMPLETED = 4;
    private static final int MSH_REJECTED = 5;
    private static final int MSH_FORCE_DEFAULT_DRAG_MODE = 6;
    private static final int MSH_RESET_TIMEOUT = 7;
    private static final int MSH_RESET = 8;
}

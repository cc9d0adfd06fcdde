package com.orange.tui.menu.dgil;

import static com.orange.tui.menu.constants.Events.IN;
import static com.orange.tui.menu.constants.Events.NEXT;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.orange.dgil.TrailDrawingBasic;
import com.orange.dgil.advanced.DgilMSHListenerInterface;
import com.orange.dgil.msh.DgilMSHInstance;
import com.orange.mochi.aevent.Event;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.BaseActivity;
import com.orange.tui.menu.dgil.DgilSeqFilter.DIRECTION;

import java.lang.ref.SoftReference;

/**
 * Detects the user gestures and dispatches them to the current activity :
 * taps, long presses, flicks in one of the four directions with or without
 * repeat, drag and release. The gestures are detected depending on the mode:
 * tap, tap and press, or tap and press and swipe.
 * 
 * @see DgilGestureOverlayView
 */
public final class DgilInstance extends DgilMSHInstance implements
        DgilMSHListenerInterface.ResultsListener {

	public static final boolean LOG = true;

	private static final String LOGTAG = DgilInstance.class.getSimpleName();

	// Limit value to differentiate quick taps from deliberate press
	private static final int LONG_PRESS = 600;
	private static final int LONG_LONG_PRESS = 600;
	private static final int SHORT_PRESS = ViewConfiguration.getTapTimeout(); 

	// The following time (in ms) corresponds to the maximum allowed duration
	// between a flick and an entering finger.
	// Used to detect rotations
	private static final int ENTER_ROTATION = 400;

	public static final int MODE_TAP_PRESS_SWIPE = 0;
	public static final int MODE_TAP_PRESS = 10;
	public static final int MODE_TAP = 20;

	public static final String INERTIAL_SCROLLING = "inertia";
	
	private static SoftReference<DgilInstance> mDgilInstanceSoftRef = null;
	private static SoftReference<TrailDrawingBasic> mTrailDrawerSoftRef = null;
	private BaseActivity controller;
	private SharedPreferences prefs;
	private int mode = MODE_TAP_PRESS_SWIPE;
	private boolean seqModeEventsEnabled = true;
	private final DgilSeqFilter dgilSeqFilter = new DgilSeqFilter();
	private final DgilFlickRepeatHandler repeatHandler = new DgilFlickRepeatHandler();
	private DgilGestureOverlayView dgilGOV;

	private int seqModeSquareX;
	private int seqModeSquareY;
	private int seqModeSignificantDistX;
	private int seqModeSignificantDistY;

	/**
	 * Instantiates a new DgilInstance.
	 * 
	 * @param dgilGOV
	 *            parent view (listener)
	 */
	private DgilInstance(DgilGestureOverlayView dgilGOV) {
		// The long-long-press threshold equals the long-press threshold (600 ms), so both presses
		// are timed at the same point.
		super(dgilGOV, DgilInstance.getTrailDrawer(dgilGOV),  dgilGOV, dgilGOV
				.getContext().getApplicationContext(), SHORT_PRESS,
				LONG_PRESS, LONG_LONG_PRESS, ENTER_ROTATION);
		this.dgilGOV = dgilGOV;
		// Every new instance starts in swipe mode until setMode is called.
		setDefaultMode();
	}

	/**
	 * Retrieves the current detection mode.
	 * 
	 * @return the current mode
	 */
	public int mode() {
		return mode;
	}

	/**
	 * Returns true if the current mode is MODE_TAP_PRESS_SWIPE
	 * 
	 * @return wether the current mode is MODE_TAP_PRESS_SWIPE
	 */
	private boolean isSwipe() {
		return mode == MODE_TAP_PRESS_SWIPE;
	}

	/**
	 * Called when the instance is garbage collected. Frees all SoftReference
	 * held by the class
	 */
	@Override
	public void finalize() {
		// Clears both static references, the trail drawer's as well, so the next getInstance or
		// getTrailDrawer call builds fresh objects; a newer live instance keeps them.
		if (mDgilInstanceSoftRef == null || mDgilInstanceSoftRef.get() == null) {
			mDgilInstanceSoftRef = null;
			mTrailDrawerSoftRef = null;
		}
	}

	/**
	 * Gets an instance of DgilInstance, instantiates a new one if no
	 * instance exists.
	 * 
	 * @param dgilGOV parent view (listener)
	 * @return the shared instance
	 */
	public static DgilInstance getInstance(DgilGestureOverlayView dgilGOV) {
		DgilInstance dgilInstance = null;
		if (mDgilInstanceSoftRef != null) {
			dgilInstance = mDgilInstanceSoftRef.get();
		}
		// A new instance is built when none exists yet or when the garbage collector has cleared
		// the soft reference.
		if (dgilInstance == null) {
			if (LOG)
				Log.d(LOGTAG, "Build new instance of DgilInstance");
			dgilInstance = new DgilInstance(dgilGOV);
			mDgilInstanceSoftRef = new SoftReference<DgilInstance>(dgilInstance);
		}
		return dgilInstance;
	}

	/**
	 * Gets an instance of TrailDrawer, instantiates a new one if no
	 * instance exists.
	 * 
	 * @param dgilGOV parent view (listener)
	 * @return the shared trail drawer
	 */
	public static TrailDrawingBasic getTrailDrawer(DgilGestureOverlayView dgilGOV) {
		TrailDrawingBasic mTrailDrawer = null;
		if (mTrailDrawerSoftRef != null) {
			mTrailDrawer = mTrailDrawerSoftRef.get();
		}
		if (mTrailDrawer == null) {
			if (LOG)
				Log.d(LOGTAG, "Build new instance of DgilInstance");
			mTrailDrawer = new TrailDrawingBasic(dgilGOV);
			mTrailDrawerSoftRef = new SoftReference<TrailDrawingBasic>(mTrailDrawer);
		}
		return mTrailDrawer;
	}

	/**
	 * Called when the app pause, reset the repeatHandler
	 * 
	 * @see DgilFlickRepeatHandler
	 */
	@Override
	public void onPause() {
		repeatHandler.reset();
	}

	public void setSeqModeParams(int mode, int seqModeSquareX, int seqModeSquareY, int seqModeSignificantDistX, int seqModeSignificantDistY) {
		this.seqModeSquareX = seqModeSquareX;
		this.seqModeSquareY = seqModeSquareY;
		this.seqModeSignificantDistX = seqModeSignificantDistX;
		this.seqModeSignificantDistY = seqModeSignificantDistY;
		// The last two arguments are -1 here; setSeqModeType passes the same -1, -1 when inertia
		// is on and 1, 1 when it is off.
		super.SetSeqModeParams(mode, seqModeSquareX, seqModeSquareY, seqModeSignificantDistX, seqModeSignificantDistY, -1, -1);
	}
	
	/**
	 * Reuses the square and distance values from the last setSeqModeParams call, which are 0 if
	 * that method has not yet been called.
	 */
	public void setSeqModeType(int type, boolean inertia) {
		if (LOG) Log.d("com.orange.Dgil", "INERTIA ? " + inertia);
		if (inertia) {
			super.SetSeqModeParams(type, seqModeSquareX, seqModeSquareY, seqModeSignificantDistX, seqModeSignificantDistY, -1, -1);
		} else {
			super.SetSeqModeParams(type, seqModeSquareX, seqModeSquareY, seqModeSignificantDistX, seqModeSignificantDistY, 1, 1);
		}
	}
	
	/**
	 * @param mode
	 * @see DgilInstance#MODE_TAP_PRESS_SWIPE
	 * @see DgilInstance#MODE_TAP_PRESS
	 * @see DgilInstance#MODE_TAP
	 */
	public void setMode(int mode) {
		// Any value other than the three MODE_ constants is stored but changes no detection
		// setting.
		this.mode = mode;
		if (mode == MODE_TAP) {
			setTapMode();
		}
		if (mode == MODE_TAP_PRESS) {
			setTapPressMode();
		}
		if (mode == MODE_TAP_PRESS_SWIPE) {
			setDefaultMode();
		}
	}

	/**
	 * Sets the detection in tap mode.
	 */
	private void setTapMode() {
		mode = MODE_TAP;
		this.SetSequentialModeEnabled(false);
		// Tap mode turns off sequential moves and sets a minimum squared displacement of 40000,
		// against 3000 in swipe mode.
		this.SetMinDisplacementSquare(40000);
	}
	
	/**
	 * Sets the detection in tap mode with long tap enabled.
	 */
	private void setTapPressMode() {
		setTapMode();
		// The mode must be assigned after setTapMode, because setTapMode overwrites it with
		// MODE_TAP.
		mode = MODE_TAP_PRESS;
	}

	/**
	 * Sets the detection in swipe mode.
	 */
	private void setDefaultMode() {
		mode = MODE_TAP_PRESS_SWIPE;
		this.SetPointingMode();
		this.MSHSetDynamicMode(false);
		this.SetSequentialModeEnabled(true);
		this.SetEnableMultiTouch(false);
		this.SetMinDisplacementSquare(3000);
	}

	/**
	 * Sets the parameters of the activity.
	 * 
	 * @param dgilGOV
	 *            the view the user flicks for events, or where the tap events
	 *            are caught.
	 */
	public void setActivityParameters(DgilGestureOverlayView dgilGOV) {
		// The view's context must be both a MochiActivity and a BaseActivity, or these casts
		// throw.
		dgilSeqFilter.setControler((MochiActivity) dgilGOV.getContext());
		controller = (BaseActivity) dgilGOV.getContext();
		this.dgilGOV = dgilGOV;
        prefs = PreferenceManager.getDefaultSharedPreferences(controller);
		
        this.setDgilEvents(dgilGOV);
        
        getTrailDrawer(dgilGOV).setView(dgilGOV);
	}

	/**
	 * Sets the filter of the DgilInstance to filter a direction within a maximal
	 * number of events.
	 * The event is filtered if :
	 * - the direction is the current filtering direction
	 * - current filter is more than 0
	 * 
	 * @param filterDirection the direction to filter
	 * @param filterCount
	 *            the number of events to filter in that direction
	 */
	public void setFilter(DIRECTION filterDirection, int filterCount) {
		if (LOG)
			Log.d(LOGTAG, "setting filter : " + filterDirection
					+ ", count : " + filterCount);
		dgilSeqFilter.set(filterDirection, filterCount);
	}


	/**
	 * Filters the given direction for the next 100 events
	 */
	public void filter(DIRECTION dir) {
		// 100 works as an "effectively unlimited" count: it swallows the next 100 events in that
		// direction unless the direction changes first.
		setFilter(dir, 100);
	}

	/**
	 * Sets the flick events enabled.
	 * 
	 * @param enabled wether sequential mode should be active
	 */
	public void setSeqModeEventsEnabled(boolean enabled) {
		// The sequence abscissa is reset only when going from disabled to enabled.
		if (!seqModeEventsEnabled && enabled) {
			this.ResetSeqModeAbscissa();
		}
		seqModeEventsEnabled = enabled;
	}

	@Override
	public void animationFinished() {
	}

	// ************************
	// Callbacks Implementation
	// ************************
	
	@Override
	protected void SeqMoveUpDetected() {
		if (LOG)
			Log.d(LOGTAG, "SeqMoveUpDetected");
		if (isSwipe()) 
			dgilSeqFilter.event(DIRECTION.UP);
	}

	@Override
	protected void SeqMoveDownDetected() {
		if (LOG)
			Log.d(LOGTAG, "SeqMoveDownDetected");
		if (isSwipe()) 
			dgilSeqFilter.event(DIRECTION.DOWN);
	}

	@Override
	protected void SeqMoveLeftDetected() {
		if (LOG)
			Log.d(LOGTAG, "SeqMoveLeftDetected");
		if (isSwipe()) 
			dgilSeqFilter.event(DIRECTION.LEFT);
		// After a horizontal move, further moves in the same direction are swallowed until
		// EndDragDetected, a flick or a drag clears the filter. The vertical handlers set no
		// filter.
		setFilter(DIRECTION.LEFT, 100);
	}

	@Override
	protected void DragDetected() {
		dgilSeqFilter.unset();
	}

	@Override
	protected void SeqMoveRightDetected() {
		if (LOG)
			Log.d(LOGTAG, "SeqMoveRightDetected");
		if (isSwipe()) 
			dgilSeqFilter.event(DIRECTION.RIGHT);
		setFilter(DIRECTION.RIGHT, 100);
	}

	@Override
	protected void TapDetected(int x, int y) {
		if (LOG)
			Log.d(LOGTAG, "Tap on : (" + x + ", " + y + ")");
		// In one-gesture mode a tap counts as IN and restarts the timer; otherwise a tap counts as
		// NEXT.
		new Event(is1GestureMode() ? IN : NEXT, controller).dispatch();
        if(is1GestureMode()) {
            controller.restartTimer();
        }
	}

    public boolean is1GestureMode() {
        return BaseActivity.is1GestureMode(prefs);
    }

    @Override
	protected void LongPressDetected(int x, int y) {
		Log.d(LOGTAG, "long press on : (" + x + ", " + y + ")");
	}

	@Override
	protected void LongLongPressDetected(int x, int y) {
		Log.d(LOGTAG, "long press on : (" + x + ", " + y + ")");
		// Only a long-long press dispatches an event; a plain long press is only logged.
		new Event(IN, controller).dispatch();
	}
	
	@Override
	protected void ReleaseLongPressDetected(int x, int y) {
		Log.d(LOGTAG, "release long press on : (" + x + ", " + y + ")");
	}

	@Override
	protected void ReleaseLongLongPressDetected(int x, int y) {
		Log.d(LOGTAG, "release long press on : (" + x + ", " + y + ")");
	}

	@Override
	protected void EndDragDetected() {
		if (dgilSeqFilter.isFiltering(DIRECTION.RIGHT)
				|| dgilSeqFilter.isFiltering(DIRECTION.LEFT)) {
			dgilSeqFilter.unset();
		}
	}

	@Override
	protected void FlickDetected(int velocityEnd, int velocityEndX,
			int velocityEndY, int pixelPitch, int flickDirection,
			int flickDirectionAngularError) {
		// The filter is cleared before dispatch, so a flick is never swallowed by an earlier
		// filter.
		dgilSeqFilter.unset();
		switch (flickDirection) {
		// Up
		case FLICK_DIRECTION_NE:
		case FLICK_DIRECTION_N:
		case FLICK_DIRECTION_NW: SeqMoveUpDetected(); break;
		// Right
		case FLICK_DIRECTION_E: SeqMoveRightDetected(); break;
		// Down
		case FLICK_DIRECTION_SW:
		case FLICK_DIRECTION_S:
		case FLICK_DIRECTION_SE: SeqMoveDownDetected(); break;
		// Left
		case FLICK_DIRECTION_W: SeqMoveLeftDetected(); break;
		default: Log.e(LOGTAG, "Invalid direction");
		}
		// If Seq Mode, do not record more than one filter event
		dgilSeqFilter.unset();
	}

	@Override
	protected void BreakFlickDetected(int velocityEnd, int velocityEndX,
			int velocityEndY, int pixelPitch, int flickDirection,
			int flickDirectionAngularError) {
		// Only vertical flicks repeat. Every code other than NE, N and NW repeats as DOWN,
		// including codes that FlickDetected rejects.
		if (flickDirection != FLICK_DIRECTION_E
				&& flickDirection != FLICK_DIRECTION_W) {
			// Only if Up or Down
			FlickDetected(0, 0, 0, 0, flickDirection, flickDirectionAngularError);
			DIRECTION direction = DIRECTION.DOWN;
			switch (flickDirection) {
			case FLICK_DIRECTION_NE:
			case FLICK_DIRECTION_N:
			case FLICK_DIRECTION_NW: direction = DIRECTION.UP; break;
			}
			repeatHandler.start(direction, dgilSeqFilter);
		}
	}
	
	@Override
	protected void NoGestureDetected() {
		// Ends any repeat and re-arms the handler for the next gesture.
		repeatHandler.reset();
	}
	
	
	public void KeyFiltering(String key){
		if(key.equals("l_prefix_itf")){
			key="l";
		}
		if(key.equals("prefix_j")){
			key="j";
		}
		if(key.equals("space")){
			key=" ";
		}
		Toast.makeText(dgilGOV.getContext() ,key, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void MSHCompleted(String key) {
		// When the key is "erase", the trail is hidden and the alternative returned by
		// MSHAdaptUpdateCurrAlt is shown after the key itself.
		boolean erase=key.equals("erase");		
		String str=this.MSHAdaptUpdateCurrAlt(erase);
		KeyFiltering(key);
		if (erase){
		      mTrailDrawer.notVisibleMode();
			if(str!=null)
				KeyFiltering(str);
		}
	}

	@Override
	public void MSHForceDefaultDragMode() {
		
	}

	@Override
	public void MSHRejected() {
	}
}

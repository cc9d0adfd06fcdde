/*
 * Bridges Android touch input and the gesture engine inherited from DgilInterface, in both
 * directions. dispatchTouchEvent follows one pointer and feeds its down, moves and up into the
 * engine through PressToDgil, MoveToDgil and ReleaseToDgil, drawing the trail as it goes. The
 * engine answers through PressFromDgil, MoveFromDgil, ReleaseFromDgil, TapDetected and
 * FlickDetected, which build synthetic MotionEvents for the overlay view. After a flick,
 * ForwardFlickRunnable replays the recorded path over time on mHandler. A second finger switches
 * to multi-touch mode, where raw events go straight to the overlay until a new single-finger down.
 */
package com.orange.dgil;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.orange.dgil.advanced.AperiodicTriggerAndroidImpl;
import com.orange.dgil.advanced.DgilParamTouchscreen;
import com.orange.dgil.advanced.FromTrailDrawingInterface;
import com.orange.dgil.dao.UnpexbinReader;
import com.orange.dgil.log.Logger;
import com.orange.dgil.log.LoggerFactory;

public abstract class DgilInterfaceAndroid extends DgilInterface implements FromTrailDrawingInterface
{
	private final static Logger logger = LoggerFactory.getLogger( DgilInterfaceAndroid.class);

	protected static final int FLICK_DIRECTION_E = 2;
	protected static final int FLICK_DIRECTION_NE = 3;
	protected static final int FLICK_DIRECTION_N = 4;
	protected static final int FLICK_DIRECTION_NW = 5;
	protected static final int FLICK_DIRECTION_W = 6;
	protected static final int FLICK_DIRECTION_SW = 7;
	protected static final int FLICK_DIRECTION_S = 8;
	protected static final int FLICK_DIRECTION_SE = 9;

	/**
	 * Milliseconds from the incoming gesture's down time to its latest non-cancel event; synthetic
	 * move and release events reuse it so their timing follows the real gesture.
	 */
	private int mLastEventDt;

	/**
	 * Position of the tracked pointer in the latest non-cancel event, set before the switch in
	 * dispatchTouchEvent; it is the point sent into the engine.
	 */
	private int mLastX, mLastY;
	/**
	 * Last position sent to the overlay in a synthetic event; MoveFromDgil drops moves to this
	 * same point, and release and cancel are emitted here.
	 */
	private int mX, mY;
	private boolean mInGesture = false;
	private int mNbPts;
	/**
	 * Uptime of the synthetic down; it is the downTime of every later synthetic event in the same
	 * gesture.
	 */
	private long mPressFromDgilTime;
	/**
	 * Down time of the incoming gesture; every dt given to the engine and to the flick array is
	 * measured from it.
	 */
	private long mPressToDgilTime;
	private long mMoveFromDgilTime;

	/**
	 * Set when the engine reports a cancel; blocks further synthetic moves and releases until the
	 * next synthetic press samples the flag again.
	 */
	private boolean mGestureWasCancelled = false;

	private int mWindowOffsetX, mWindowOffsetY;

	
	/**
	 * A Handler built with no Looper argument is bound to the Looper of the thread that constructs
	 * this object, so flick replay runs on that thread.
	 */
	private final Handler mHandler = new Handler();
	protected final ForwardFlickRunnable mForwardFlick = new ForwardFlickRunnable(); 
	/**
	 * Uptime when flick replay began; each run interpolates the path at the time elapsed since
	 * then.
	 */
	protected long mForwardFlickPressTime;
	protected boolean mIsForwardFlick = false;
	/**
	 * Start of the path segment last used by interpolation; 0 also makes run() recompute its
	 * bounds.
	 */
	protected int mForwardFlickIndex = 0;

	/**
	 * Null when flick forwarding is disabled; otherwise records the incoming gesture's points for
	 * replay.
	 */
	protected final DgilInterface.LowLevelPointsArray mPointsArrayForFlick;
	
	/** MultiTouch management */
	protected boolean mMultiTouchMode = false;
	/**
	 * Pointer followed by dispatchTouchEvent; chosen on a one-finger down and replaced only after
	 * a sequential move when it has left the event.
	 */
	private int mTrackPointerId;
	protected boolean mEnableMultiTouch = true;
	/**
	 * With false, dispatchTouchEvent clears multi-touch mode on every event and never enters it.
	 */
	public void SetEnableMultiTouch(boolean enable)
	{
		mEnableMultiTouch = enable;
	}


	private DgilGestureOverlayViewBase mDgilEvents;

	protected TrailDrawingInterface mTrailDrawer;
	private int mScreenResX;
	private int mScreenResY;

	public DgilInterfaceAndroid( DgilGestureOverlayViewBase dgilEvents, TrailDrawingInterface trailDrawer, 
			DgilParamTouchscreen paramTouchScreen, DgilParamGestures paramGestures, Context context)	
	{
		super( paramTouchScreen, paramGestures, new AperiodicTriggerAndroidImpl());

		mDgilEvents = dgilEvents;
		mTrailDrawer = trailDrawer;

		mScreenResX = paramTouchScreen.screenResolutionX; 
		mScreenResY = paramTouchScreen.screenResolutionY;
		mWindowOffsetX = paramTouchScreen.windowOffsetX;
		mWindowOffsetY = paramTouchScreen.windowOffsetY;
		// Micrometres divided by pixelPitch() with integer division: a pitch of 100 gives 500/100
		// = 5 pixels, the least travel on one axis before the trail is extended.
		int TouchTolerancePixel = DRAWER_TOUCH_TOLERANCE_UM/mDgilOutputs.pixelPitch();
		mDrawerTouchTolerancePixel = TouchTolerancePixel;

		final int flickDefaultTolerance = FLICK_TOUCH_TOLERANCE_UM/mDgilOutputs.pixelPitch();
		// The multiply and divide by 1000 cancel out, so this is width plus height in mm; a 60 x
		// 110 mm screen gives 170.
		final int defaultNbPts =  (paramTouchScreen.screenSizeY_mm + paramTouchScreen.screenSizeX_mm) * 1000 / 1000;
		mPointsArrayForFlick = paramGestures.disableFlickForward ? null :
				new DgilInterface.LowLevelPointsArray( true, flickDefaultTolerance, defaultNbPts);
		
		boolean hasSource;
		try 
		{
			// Probes by reflection whether MotionEvent.setSource exists at runtime, so
			// obtainMotionEvent calls it only when present.
			MotionEvent.class.getMethod("setSource", int.class);
			hasSource = true;
		} 
		catch (Exception e)
		{
			hasSource = false;
		}
		
		mMotionEventHasSourceMethod = hasSource;
	}
	
	public DgilInterfaceAndroid( DgilGestureOverlayViewBase dgilEvents,
			TrailDrawingInterface trailDrawer, 
			DgilParamTouchscreen paramTouchScreen,
			DgilParamGestures paramGestures, Context context,
			UnpexbinReader reader)
	{
		this( dgilEvents, trailDrawer, paramTouchScreen, paramGestures, context);

		setUnpexbeanReader( reader);
		
	}

	protected void setDgilEvents( DgilGestureOverlayViewBase dgilEvents)
	{
		mDgilEvents = dgilEvents;
	}

	protected void setTrailDrawer( TrailDrawingInterface drawer)
	{
		mTrailDrawer = drawer;
	}

	@Override
	public void onPause()
	{
		// Reset first so a queued flick replay is removed and gesture state is cleared before the
		// base class pauses.
		Reset();

		super.onPause();
	}

	@Override
	public void onResume()
	{
		UpdateDgilJavaObject();

		super.onResume();
	}


	/**
	 * Stores the new size and offset used by invalidPoint and obtainMotionEvent, and passes them
	 * to the engine with zero minimums.
	 */
	public void onSizeChanged( int w, int h, int offsetX, int offsetY)
	{
		mScreenResX = w; 
		mScreenResY = h; 
		mWindowOffsetX = offsetX;
		mWindowOffsetY = offsetY;
		SetHardwareParamTS( 0, mScreenResX, 0, mScreenResY, mWindowOffsetX, mWindowOffsetY);
	}

	/** Reset states */
	@Override
	public void Reset()
	{
		mInGesture = false;
		mIsForwardFlick = false;
		// Removes a queued replay; clearing mIsForwardFlick also makes a run already underway emit
		// nothing.
		mHandler.removeCallbacks( mForwardFlick);
		super.Reset();
	}

	@Override
	public void SetPointingMode()
	{
		// Undraw end of trail pattern just in case
		mTrailDrawer.touchCancel();
		super.SetPointingMode();
	}

	protected boolean isInGesture()
	{
		return mInGesture;
	}


	protected void MoveFromDgil( MotionEvent e)	
	{
		if ( mDgilEvents != null)
			mDgilEvents.dispatchFromDgilTouchEvent( e);
	}

	protected void PressFromDgil( MotionEvent e)	
	{
		// The engine's cancel flag is sampled at every synthetic press; when set, the down is
		// swallowed and the rest of the gesture is dropped.
		mGestureWasCancelled = GetCancelMotion(); 
		if ( !mGestureWasCancelled && mDgilEvents != null)
			mDgilEvents.dispatchFromDgilTouchEvent( e);
	}


	protected void ReleaseFromDgil( MotionEvent e)	
	{
		if ( mDgilEvents != null)
			mDgilEvents.dispatchFromDgilTouchEvent( e);
	}


	/** for flick direction define */
	protected static final int FLICK_TOUCH_TOLERANCE_UM = 1000;

	/** for drawer */
	private static final int DRAWER_TOUCH_TOLERANCE_UM = 500;
	private final int mDrawerTouchTolerancePixel;
	private int mLastDrawerX;
	private int mLastDrawerY;

	private final boolean mMotionEventHasSourceMethod;
	
	/** position du dernier onTouchDown pour pouvoir avancer un peu et process multitouch */
	private int mPressX;
	private int mPressY;


	
	/**
	 * Each event either goes raw to the overlay in multi-touch mode or is reduced to the tracked
	 * pointer and fed into the engine and trail drawer.
	 */
	public void dispatchTouchEvent(MotionEvent event)
	{
		final int action = event.getActionMasked();
		
		if( action == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1)
		{
			mTrackPointerId = event.getPointerId( 0);
		}

		if(mEnableMultiTouch)
		{
			// A one-finger down while still in multi-touch mode means an up was missed, so the
			// mode is cleared and the down is handled normally.
			if (mMultiTouchMode && action == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1)
			{
				// Au cas où on a raté une frame UP entre un mode multi touch et le pinch
				mMultiTouchMode = false;
			}
			else if (mMultiTouchMode)
			{
				mDgilEvents.dispatchFromDgilTouchEvent( event);
				return;
			}
			else if (event.getPointerCount() > 1 && !GetSymbolicPatternFlag())
			{
				mMultiTouchMode = true;
				Reset();
				if( InForward())
				{
					// cas d'un pinch while forwarding
					ForwardStop();
					mDgilEvents.dispatchFromDgilTouchEvent( event);
					logger.info("Multitouch mode activation (while forwarding)");
				}
				else
				{
					PressFromDgil( mPressX, mPressY);	
					mDgilEvents.dispatchFromDgilTouchEvent( event);
					logger.info("Multitouch mode activation (while not forwarding)");
				}
				return;
			}
		} else mMultiTouchMode = false;

		
		
		
		
		// find follow-up pointer
		int pointerIndex = event.findPointerIndex( mTrackPointerId);
		// When the tracked pointer is gone, the action pointer is adopted only after a sequential
		// move; otherwise the event is ignored.
		if( pointerIndex < 0)
		{
			if( !isSeqMoveDetected())
				return;
			pointerIndex = event.getActionIndex();
			mTrackPointerId = event.getPointerId( pointerIndex);
		}

		// Events whose action concerns another pointer are ignored; ACTION_MOVE has action index
		// 0, so moves count only while the tracked pointer sits at index 0.
		final boolean isActionPointer = event.getActionIndex() == pointerIndex;
		if( !isActionPointer)
			return;
		
		//X et Y pour action autre que cancel
		if( action != MotionEvent.ACTION_CANCEL)
		{
			// A cancel keeps the previous position, which the release path then reuses.
			mLastX = (int)event.getX( pointerIndex);
			mLastY = (int)event.getY( pointerIndex);
			mLastEventDt = (int)(event.getEventTime() - event.getDownTime());
		}

		switch ( action)
		{
			case MotionEvent.ACTION_DOWN:
			{
				PressToDgil(event);
	
				mPressX=mLastX;mPressY=mLastY;
				if( mTrailDrawer != null)
				{
					mTrailDrawer.touchDown( mLastX, mLastY);
					mLastDrawerX = mLastX;
					mLastDrawerY = mLastY;
				}
			}
			break;

			case MotionEvent.ACTION_MOVE:
			{
				MoveToDgil(event);
			}
			break;

			// After logging, a cancel falls through to the release path.
			case MotionEvent.ACTION_CANCEL:
				logger.warn( "ACTION_CANCEL " + event.getX( pointerIndex) + " / " + event.getY( pointerIndex));
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			{
				// Lifting one finger of several after a sequential move does not end the gesture.
				if( action == MotionEvent.ACTION_POINTER_UP && isSeqMoveDetected())
					return;
				ReleaseToDgil(event);

				if( mTrailDrawer != null)
				{
					if( action == MotionEvent.ACTION_CANCEL)
						mTrailDrawer.touchCancel();
					else
						mTrailDrawer.touchUp();
				}
			}
			break;
		}		

	}

	/**
	 * Turns an engine position into a synthetic ACTION_MOVE; nothing is sent after a cancel or in
	 * multi-touch mode.
	 */
	@Override
	protected final void MoveFromDgil( int x, int y)
	{
		if( !mGestureWasCancelled && !mMultiTouchMode)
		{
			// Dans un forwardFLick, on cancel le forward dès que la couche Dgil l'indique
			if ( GetCancelMotion())
			{
				// The cancel goes once at the last sent point, 1 ms after the last synthetic move;
				// the flag stops repeats.
				mGestureWasCancelled = true;
				MotionEvent myEventCancel = obtainMotionEvent( mPressFromDgilTime, mMoveFromDgilTime+1, MotionEvent.ACTION_CANCEL, mX, mY, 0);
				ReleaseFromDgil( myEventCancel);
				myEventCancel.recycle();
			}
			else
			{
				double dx = x - mX;
				double dy = y - mY;
				
				// The distance is nonzero only when the point differs from mX, mY, so repeated
				// positions are not sent.
				if(Math.sqrt(Math.pow(dx,2) + Math.pow(dy, 2)) != 0)
				{
					// Example: synthetic down at uptime 5000 and an incoming move 120 ms after its
					// down give an event time of 5120.
					mMoveFromDgilTime = mPressFromDgilTime +  mLastEventDt; // ceci réalise un correct merge de cet event avec l'event ACTION_MOVE
					MotionEvent myEvent = obtainMotionEvent( mPressFromDgilTime, mMoveFromDgilTime, MotionEvent.ACTION_MOVE, x, y, 0);
					MoveFromDgil( myEvent);
					myEvent.recycle();
	
					mX = x;
					mY = y;
				}
			}
		}
	}

	/**
	 * downTime and eventTime are both the current uptime; mX, mY and the move time restart here so
	 * later moves are measured from this press.
	 */
	@Override
	protected final void PressFromDgil( int x, int y)	
	{
		mPressFromDgilTime = SystemClock.uptimeMillis();

		MotionEvent myEvent = obtainMotionEvent( mPressFromDgilTime, mPressFromDgilTime, MotionEvent.ACTION_DOWN, x, y, 0);
		PressFromDgil( myEvent);
		myEvent.recycle();

		mX = x;
		mY = y;

		mMoveFromDgilTime = mPressFromDgilTime;
	}

	/**
	 * Stores the end velocities in mDgilOutputs, then sends an up, or a cancel if the engine asks,
	 * at mX, mY, not at the velocity arguments.
	 */
	@Override
	protected final void ReleaseFromDgil( int v_end_x, int v_end_y, int v_end)	
	{
		if ( mGestureWasCancelled || mMultiTouchMode)
			return;

		mDgilOutputs.mVelocityEnd=v_end;	
		mDgilOutputs.mVelocityEndX=v_end_x;	
		mDgilOutputs.mVelocityEndY=v_end_y;	

		final long releaseTime = mPressFromDgilTime + mLastEventDt; // ceci réalise un correct merge de cet event avec l'event ACTION_MOVE
		if ( GetCancelMotion())
		{
			mGestureWasCancelled = true;
			MotionEvent myEvent = obtainMotionEvent( mPressFromDgilTime, releaseTime, MotionEvent.ACTION_CANCEL, mX, mY, 0);
			ReleaseFromDgil( myEvent);
			myEvent.recycle();
		}
		else
		{
			MotionEvent myEvent = obtainMotionEvent( mPressFromDgilTime, releaseTime, MotionEvent.ACTION_UP, mX, mY, 0);
			ReleaseFromDgil( myEvent);
			myEvent.recycle();
		}
	}

	/**
	 * Outside a forward, a tap becomes a synthetic press at the tap point and an immediate
	 * release, with end velocity 1, x velocity 1 and y velocity 0.
	 */
	@Override
	protected void TapDetected(int x, int y)
	{
		if( !InForward())
		{
			PressFromDgil( x, y);
			ReleaseFromDgil( 1, 0, 1);
		}
	}


	/**
	 * A down outside the window returns 0 without setting mInGesture, so the gesture's moves and
	 * release are dropped too; a second down only logs a warning.
	 */
	public int PressToDgil( MotionEvent event)
	{
		if ( mInGesture)
		{
			logger.warn( "Press without release");		
		}

		if ( invalidPoint(mLastX,mLastY))
		{
			logger.warn( "Invalid Point (" + mLastX + "," + mLastY + ")");
			return 0;
		}

		mInGesture = true;

		mNbPts = 0;

		mPressToDgilTime = event.getDownTime();

		mIsForwardFlick = false;
		// A new touch stops any flick replay still running.
		mHandler.removeCallbacks( mForwardFlick);
		
		if( mPointsArrayForFlick != null)		
			mPointsArrayForFlick.press( mLastX, mLastY, 0);

		return super.PressToDgil( mLastX, mLastY, 0L);
	}


	/**
	 * Historical samples go to the engine one by one with the flag true, then the current sample
	 * with false; invalid historical samples are skipped.
	 */
	public int MoveToDgil( MotionEvent event)
	{
		if ( !mInGesture)
		{
			logger.warn( "Move without press"); 
			return 0;
		}

		if ( invalidPoint(mLastX,mLastY))
		{
			return 0;
		}

		final int lMax = event.getHistorySize();
		int nbPts = mNbPts;
		int dt, x, y;
		
		final int tolPix = mDrawerTouchTolerancePixel;
		final DgilInterface.LowLevelPointsArray flickArray = mPointsArrayForFlick;

		for (int l=0; l < lMax; ++l)
		{
			x = (int)event.getHistoricalX( l);
			y = (int)event.getHistoricalY( l);


			final boolean lInvalid = invalidPoint( x, y);
			if ( !lInvalid)
			{
				dt = (int)(event.getHistoricalEventTime( l) - mPressToDgilTime);
				super.MoveToDgil( x, y, dt, true);
				if( flickArray != null)
					flickArray.move( x, y, dt);
				nbPts ++;

				boolean touchdown_x, touchdown_y;
				// Example: tolerance 5 and last drawn point (100,100); point (103,106) has dy 6 >
				// 5, so the trail moves there.
				touchdown_x = Math.abs(x - mLastDrawerX) > tolPix;
				touchdown_y = Math.abs(y - mLastDrawerY) > tolPix;
				if( mTrailDrawer != null && (touchdown_x || touchdown_y))
				{
					mTrailDrawer.touchMove( x, y);
					mLastDrawerX = x;
					mLastDrawerY = y;
				}
			}
		}

		// dernier point
		dt = (int)(event.getEventTime() - mPressToDgilTime);

		if( flickArray != null)
			flickArray.move( mLastX, mLastY, dt);

		boolean touchdown_x, touchdown_y;
		touchdown_x = Math.abs(mLastX - mLastDrawerX) > tolPix;
		touchdown_y = Math.abs(mLastY - mLastDrawerY) > tolPix;
		if( mTrailDrawer != null && (touchdown_x || touchdown_y))
		{
			mTrailDrawer.touchMove( mLastX, mLastY);
			mLastDrawerX = mLastX;
			mLastDrawerY = mLastY;
		}

		// Counts the valid historical samples plus the current one.
		mNbPts = nbPts + 1;
		return MoveToDgil( mLastX, mLastY, dt, false);
	}


	public int ReleaseToDgil( MotionEvent event)
	{
		if ( !mInGesture)
		{
			logger.warn( "Release without press");
			return 0;
		}

		mInGesture = false;
		// Release time is measured from the incoming down, like every move dt.
		final int dt = (int)(event.getEventTime() - mPressToDgilTime);
		final int ret = super.ReleaseToDgil( mLastX, mLastY, dt);

		if( mPointsArrayForFlick != null)
			mPointsArrayForFlick.release( mLastX, mLastY, dt);

		return ret;
	}


	/**
	 * Adds the window offset and checks the inclusive range [0, resolution]; with offset 0 and
	 * width 1080, x = 1080 is valid and 1081 is not.
	 */
	private boolean invalidPoint( int x, int y)
	{
		if ( mWindowOffsetX + x < 0
				|| mWindowOffsetY + y < 0
				|| mWindowOffsetX + x > mScreenResX
				|| mWindowOffsetY + y > mScreenResY)
		{
			logger.warn( "Invalid pt ("+ x + "," + y + ")  offX/offY ("+ mWindowOffsetX + "," + mWindowOffsetY + ")  resX/resY ("+ mScreenResX + "," + mScreenResY + ")");
			return true;
		}
		return false;
	}

	@Override
	protected void FlickDetected( int velocityEnd, int velocityEndX, int velocityEndY, int pitch, int flickDirection, int flickDirectionAngularError) 
	{
		super.FlickDetected(velocityEnd, velocityEndX, velocityEndY, pitch, flickDirection, flickDirectionAngularError);

		// Replay needs more than two recorded points; otherwise the flick is only reported to the
		// base class.
		if( mPointsArrayForFlick == null || mPointsArrayForFlick.size() <=2)
			return;

		// on démarre un forward.Flick
		mForwardFlickPressTime = SystemClock.uptimeMillis();
		final int x = mPointsArrayForFlick.x( 0);
		final int y = mPointsArrayForFlick.y( 0);
		// The synthetic down lands on the first recorded point; the posted runnable then moves
		// along the path in real time.
		MotionEvent myEvent = obtainMotionEvent( mForwardFlickPressTime, mForwardFlickPressTime, MotionEvent.ACTION_DOWN, x, y, 0);
		PressFromDgil( myEvent);
		myEvent.recycle();

		mIsForwardFlick = true;
		mForwardFlickIndex = 0;
		mHandler.post( mForwardFlick);
	}

	/**
	 * Picks the dominant axis of travel from the last down to the last point; ties go vertical.
	 * Example: dx 30, dy -40 gives N, since y grows downward.
	 */
	protected int basicFlickDirection()
	{
		int dx = mLastX - mPressX;
		int dy = mLastY - mPressY;

		if( Math.abs(dx) > Math.abs(dy))
			return dx > 0 ? FLICK_DIRECTION_E : FLICK_DIRECTION_W;
		else
			return dy > 0 ? FLICK_DIRECTION_S : FLICK_DIRECTION_N;
	}

	
	/**
	 * Each run interpolates the recorded path at the elapsed replay time, clamps it to move one
	 * way per axis, and sends a move and reposts itself, or a final up.
	 */
	private final class ForwardFlickRunnable implements Runnable
	{
		private int firstX;
		private int firstY;
		/**
		 * Whether overall travel from first to last point grows on each axis; interpolated
		 * coordinates may then only grow, or only shrink.
		 */
		private boolean increaseX;
		private boolean increaseY;
		private int xMin;
		private int yMin;
		private int xMax;
		private int yMax;
		private int lastX, lastY, lastT;
		
		private int interpolateX, interpolateY;



		/**
		 * Returns true with the last point once t reaches its time. Otherwise it scans from
		 * mForwardFlickIndex to the first sample whose time is not below t, steps back one to the
		 * segment start, and interpolates linearly. Example: x 10 at 0 ms, x 50 at 20 ms, t 5
		 * gives lambda 0.25 and x 20.
		 */
		private boolean interpolatePoint( final long t)
		{
			if ( t >= lastT)
			{
				interpolateX = lastX; interpolateY = lastY;
				return true;
			}
			
			
			final DgilInterface.LowLevelPointsArray flickArray = mPointsArrayForFlick;

			
			int n = mForwardFlickIndex;
			final int nMax = flickArray.size() - 1; // nMax >= 1
			if( n != nMax)
			{
				while( n != nMax && t > flickArray.t( n))
					++n;				

				// Elapsed time only grows, so the next call resumes the scan from this segment.
				mForwardFlickIndex = n > 0 ? --n : 0;
			}
			


			int x1 = flickArray.x( n);
			int y1 = flickArray.y( n);
			final int t1 = flickArray.t( n);
			final int x2 = flickArray.x( n + 1);
			final int y2 = flickArray.y( n + 1);
			final int t2 = flickArray.t( n + 1);


			final float tt = t2 - t1;
			final float lambda = tt==0.f ? t1 : (t-t1) / tt;
			
			final float dx = (x2 - x1) * lambda;
			final float dy = (y2 - y1) * lambda;
			
			final int x = (int)(x1 + dx);
			final int y = (int)(y1 + dy);

			interpolateX = x;
			interpolateY = y;
			return false;
		}
		
		@Override
		public void run()
		{
			final long currentTime = SystemClock.uptimeMillis(); 

			final DgilInterface.LowLevelPointsArray flickArray = mPointsArrayForFlick;
			
			// While the index is still 0, the first run or any run in the first segment, the
			// bounds restart at the first point and the last point is reloaded.
			if( mForwardFlickIndex == 0)
			{
				firstX = flickArray.x( 0);
				firstY = flickArray.y( 0);
				
				final int last = flickArray.size() - 1;
				if( last < 1)
				{
					logger.error( "Flick error, no points");
					mIsForwardFlick = false;
					mHandler.removeCallbacks( mForwardFlick);
				}
				
				lastX = flickArray.x( last);
				lastY = flickArray.y( last);
				lastT = flickArray.t( last);
				
				increaseX = lastX > firstX;
				increaseY = lastY > firstY;
				
				xMin = xMax = firstX;
				yMin = yMax = firstY;
			}

			if( mIsForwardFlick)
			{
				final boolean lastPointAsPerPeriodicTrigger = interpolatePoint( currentTime - mForwardFlickPressTime);

				// Example: rising x with xMax 40 and an interpolated 38 sends 40, so the overlay
				// never sees the flick step back.
				if( increaseX)
				{
					if( interpolateX > xMax)
						xMax = interpolateX;
					else// forcer une monotonie du flick entre les dgil events via une montonie au niveau des événements java 
						interpolateX = xMax;
				}
				else
				{
					if( interpolateX < xMin)
						xMin = interpolateX;
					else// forcer une monotonie du flick entre les dgil events via une montonie au niveau des événements java 
						interpolateX = xMin;
				}

				if( increaseY)
				{
					if( interpolateY > yMax)
						yMax = interpolateY;
					else// forcer une monotonie du flick entre les dgil events via une montonie au niveau des événements java 
						interpolateY = yMax;
				}
				else
				{
					if( interpolateY < yMin)
						yMin = interpolateY;
					else// forcer une monotonie du flick entre les dgil events via une montonie au niveau des événements java 
						interpolateY = yMin;
				}				
				
				
				
				MotionEvent myEvent;
				if( lastPointAsPerPeriodicTrigger)
				{
					myEvent = obtainMotionEvent( mForwardFlickPressTime, currentTime, MotionEvent.ACTION_UP, interpolateX, interpolateY, 0);
					ReleaseFromDgil( myEvent);

					mIsForwardFlick = false;
					mHandler.removeCallbacks( mForwardFlick);
				}
				else
				{
					myEvent = obtainMotionEvent( mForwardFlickPressTime, currentTime, MotionEvent.ACTION_MOVE, interpolateX, interpolateY, 0);
					MoveFromDgil( myEvent);

					// Reposting sends one move per pass of the handler's queue until the last
					// point's time is reached.
					mHandler.post( this);
				}

				myEvent.recycle();				
			}
		}
	};


	/**
	 * Builds the event at the offset-shifted point, then shifts only its location back, so getX
	 * returns x while the raw coordinates keep the window offset. Every caller recycles the
	 * result.
	 */
	protected MotionEvent obtainMotionEvent( long downTime,
			long eventTime,
			int action,
			float x, float y,
			int metaState)
	{
		final MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, mWindowOffsetX + x, mWindowOffsetY + y, metaState);
		event.offsetLocation(-mWindowOffsetX, -mWindowOffsetY);
		
		if (mMotionEventHasSourceMethod)
			event.setSource( InputDevice.SOURCE_TOUCHSCREEN);
		
		return event;
	}

}

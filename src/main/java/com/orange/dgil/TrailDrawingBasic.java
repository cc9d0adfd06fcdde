package com.orange.dgil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import com.orange.dgil.advanced.FromTrailDrawingInterface;
import com.orange.dgil.log.Logger;
import com.orange.dgil.log.LoggerFactory;

/**
 * Basic path drawer for the trail
 * that manages the color and the invalidate (according to the size of the trail)<br>
 * Details: This specific implementation allows to have a visible trail from a Canvas context
 */
public class TrailDrawingBasic implements TrailDrawingInterface {

	private static final Logger logger = LoggerFactory.getLogger(TrailDrawingBasic.class);	

	private int mNbPoints;
	private float mCurveEndX;
	private float mCurveEndY;
	private float mX;
	private float mY;
	private float mTrailWidth;

	private int mShadowCol;
	private float mShadowOffset;
	private float mShadowRadius;

	/**
	 * The shadow and fading flags are read by both the invalidation math and the drawing code, so
	 * they must change together with a redraw.
	 */
	private boolean mEnableShadowEffect = false;
	protected float mFadingFactor;
	protected float mFadingWidthFactor;
	private boolean mEnableFadingEffect = true;
	protected boolean mIsFading;
	protected long mFadingStart;
	private boolean mVisible = false;
	private boolean mInGesture = false;
	/**
	 * Both runnables are single instances, so removeCallbacks on them cancels any pending fade
	 * before a new one starts.
	 */
	private final FadingRunnable mFading = new FadingRunnable();
	
	private final ColorFadingRunnable mColorFading = new ColorFadingRunnable();
	private int mCurrentColor;
	protected final AccelerateInterpolator mInterpolator = new AccelerateInterpolator();
	private FromTrailDrawingInterface mAnimationListener = null;
	
	/**
	 * Symbolic Multistroke Memo
	 */
	private boolean mSymbolicMultistrokeMem = false;
	/**
	 * Trail path
	 */
	private final Path mPath = new Path();
	/**
	 * These rects are reused for every invalidation so that no objects are allocated during touch
	 * moves.
	 */
	private final Rect mInvalidRect = new Rect();
	private final RectF mInvalidateBoundsF = new RectF();
	private final Rect mInvalidateBounds = new Rect();

	/* Painter for drawing the path */
	protected final Paint mPainter = new Paint();
	/* Painter for drawing the shadow (for API >= 14) */
	private final Paint mPaintShadow;
	/* Path for drawing the shadow (for API >= 14) */
	private final Path mShadowPath;

	protected View mView = null;
	
	/**
	 * Construct the trail drawer library with Android specificity
	 * Sets the default trail width.
	 * @param myView View for the method invalidate
	 * @see TrailDrawingInterface
	 */
	public TrailDrawingBasic(View myView) {
		this.mView = myView;
		// Without this, a view that has no background would never call onDraw and the trail would
		// not appear.
		myView.setWillNotDraw(false);

		final Paint p = mPainter;
        p.setAntiAlias(true);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeJoin(Paint.Join.ROUND);
		p.setStrokeCap(Paint.Cap.ROUND);
		
		// On API 14 and above the shadow is an offset copy of the path drawn with its own paint.
		// Below that, a shadow layer on the main painter is used and mPaintShadow stays null,
		// which the other methods check for.
		if (Build.VERSION.SDK_INT >= 14) {
			mPaintShadow = new Paint(p);
			mShadowPath = new Path();

			// The shadow is drawn with a separate offset path, so no shadow layer is used
			p.setShadowLayer(0f, 0f, 0f, 0);
			mPaintShadow.setShadowLayer(0f, 0f, 0f, 0);
		}
		else {
			mPaintShadow = null;
			mShadowPath = null;
			// Only the pre-14 branch sets dithering on the painter.
			p.setDither(true);
		}

		// Default width is 2500 um, about 15 px at 160 dpi.
		this.setTrailWidthMicrom(2500, myView.getContext());
	}
	
	/**
	 * Set view for the method invalidate
	 * @param myView View for the method invalidate
	 */
	public void setView(View myView) {
		this.mView = myView;
		myView.setWillNotDraw(false);
	}
	
	@Override
	public void EnableSymbolicMultistrokeMem() {
		mSymbolicMultistrokeMem = true;
	}
	@Override
	public void ResetSymbolicMultistrokeMem(){
		mSymbolicMultistrokeMem = false;
	}
	
	@Override
	public void setFromTrailDrawingInterface(FromTrailDrawingInterface myFromTrailDrawingInterface){
		this.mAnimationListener = myFromTrailDrawingInterface;
	}
	
	/**
	 * Set trail line thickness
	 * @param lineWidth trail line_width in micrometers
	 * @param context Android context
	 * @see TrailDrawingInterface
	 */
	public final void setTrailWidthMicrom(float lineWidth, Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		// Micrometers to pixels via ydpi: 2500 um at 320 dpi gives 320*2500/25400 = 31.5 px.
		mTrailWidth = dm.ydpi*lineWidth / 25400;
		mPainter.setStrokeWidth(mTrailWidth);
		if (null != mPaintShadow)
			mPaintShadow.setStrokeWidth(mTrailWidth);
	}
	/**
	 * Set trail line_width in pixels
	 * @param lineWidth trail line_width in pixels
	 * @see TrailDrawingInterface
	 */
	public void setTrailWidthPixel(float lineWidth) {
		mTrailWidth = lineWidth;
		mPainter.setStrokeWidth(mTrailWidth);
		if (null != mPaintShadow)
			mPaintShadow.setStrokeWidth(mTrailWidth);
	}
	
	public float getTrailWidthPixel() {
		return this.mTrailWidth;
	}

	/**
	 * Enable the apply of the shadowEffect to the trail path
	 * @param shadowCol Enable the shadow and define it's color
	 * @see TrailDrawingInterface
	 */
	@Override
	public void enableShadow(int shadowCol) {
		// The default offset and radius scale with the current width, so set the width first.
		enableShadow(mTrailWidth / 2, mTrailWidth / 3, shadowCol);
	}
	
	/**
	 * Define and Enable the apply of the shadowEffect to the trail path
	 * @param shadowOffset Shadow offset on X and Y
	 * @param shadowRadius Shadow blur radius
	 * @param shadowCol Shadow Color
	 * @see TrailDrawingInterface
	 */
	@Override
	public final void enableShadow(float shadowOffset, float shadowRadius, int shadowCol) {
		this.mEnableShadowEffect = true;
		this.mShadowOffset = shadowOffset;
		this.mShadowRadius = shadowRadius;
		this.mShadowCol = shadowCol;

		// A shadow layer is used only when no separate shadow paint exists.
		if (null == mPaintShadow) {
			mPainter.setShadowLayer(mShadowRadius, mShadowOffset, mShadowOffset, mShadowCol);
		}
	}

	/**
	 * Disable the apply of the shadowEffect to the next trail path
	 * @see TrailDrawingInterface
	 */
	@Override
	public void disableShadow() {
		if (null == mPaintShadow) {
			mPainter.clearShadowLayer();
		}

		// Invalidate while the shadow is still enabled so its area is redrawn
		invalidatePath();
		this.mEnableShadowEffect = false;
	}
	
	@Override
	public void touchDown(float x, float y) {
		mInGesture = true;
		mNbPoints = 1;
		mCurveEndX = x;
		mX = x;
		mCurveEndY = y;
		mY = y;
		
		// In multistroke memo mode the previous strokes are kept and the new stroke is appended to
		// the same path.
		if(!mSymbolicMultistrokeMem){
			if (mVisible) {
				// If trail visible -> hide it
				notVisibleMode();
				// Memory free
				mPath.rewind();
			} else
			{
				mPath.rewind();
				notVisibleMode();
			}
		}	
		
		mPath.moveTo(mX, mY);

		mFadingFactor = 1f;
		mFadingWidthFactor = 1f;
		// A new gesture resets the fade factors and cancels pending fade callbacks so they cannot
		// hide or recolor the new stroke.
		if (mIsFading) {
			// Stop any running fading
			mIsFading = false;

			this.mView.removeCallbacks(mFading);
			this.mView.removeCallbacks(mColorFading);
		}
	}

	@Override
	public void touchMove(float x, float y) {
		if (mInGesture) {
			touchMoveTrail(x, y);
		}
	}

	@Override
	public void touchUp() {
		mInGesture = false;
	}
	
	@Override
	public void touchCancel() {
		mInGesture = false;
		this.notVisibleMode();
		if (this.mIsFading) {
			this.mIsFading = false;
			
			this.mView.removeCallbacks(mFading);
			this.mView.removeCallbacks(mColorFading);
			
			if (this.mAnimationListener != null){
				this.mAnimationListener.animationFinished();
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (this.mVisible) {
			// The trail is visible and must be drawn
			drawTrail(canvas);
		}
	}

	/**
	 * Extend the trail path with a quadratic curve and invalidate the changed area
	 */
	private void touchMoveTrail(float x, float y) {
		final float prevX = mX;
		final float prevY = mY;
		final float prevCurveEndX = mCurveEndX;
		final float prevCurveEndY = mCurveEndY;

		mNbPoints++;
		mX = x;
		mY = y;
		// Each segment ends at the midpoint of the last two touch points, with the previous raw
		// point as control, which gives a smoothed curve.
		mCurveEndX = (mX + prevX) / 2;
		mCurveEndY = (mY + prevY) / 2;

		mPath.quadTo(prevX, prevY, mCurveEndX, mCurveEndY);

		if (this.mVisible) {
			final Rect r = mInvalidRect;

			// The margin is half the stroke plus 1 px for rounding. Shadows extend only right and
			// down, so bs adds twice the offset plus 1 on those sides only.
			final float b = mTrailWidth / 2 + 1;
			final float bs = b + (mEnableShadowEffect ? (2 * mShadowOffset + 1) : 0);
			// The union of old curve end, control point and new curve end bounds the new quadratic
			// segment.
			r.set((int) (prevCurveEndX - b), (int) (prevCurveEndY - b),
					(int) (prevCurveEndX + bs), (int) (prevCurveEndY + bs));
			r.union((int) (prevX - b), (int) (prevY - b), (int) (prevX + bs),
					(int) (prevY + bs));
			r.union((int) (mCurveEndX - b), (int) (mCurveEndY - b),
					(int) (mCurveEndX + bs), (int) (mCurveEndY + bs));

			this.mView.invalidate(r);
		}
	}

	/**
	 * Real trail drawing function (paint setup, shadow and path)
	 */
	private void drawTrail(Canvas canvas) {
		this.setPainterColor();

		mPainter.setStyle(Paint.Style.STROKE);
		mPainter.setStrokeWidth(this.mTrailWidth * this.mFadingWidthFactor);

		// The shadow is drawn before the path so the trail sits on top of it.
		if ((null != mShadowPath) && this.mEnableShadowEffect) {
			mShadowPath.set(mPath);
			mShadowPath.offset(this.mShadowOffset, this.mShadowOffset);
			canvas.drawPath(mShadowPath, mPaintShadow);
		}

		canvas.drawPath(mPath, mPainter);
	}

	/**
	 * Invalidate the mPath element
	 */
	private void invalidatePath() {
		if (!mPath.isEmpty()) {
			// Uses the faded width factor, which grows up to 1.5 during fading, so the widened
			// stroke is fully redrawn.
			final int b = (int) (mTrailWidth / 2 * this.mFadingWidthFactor + 1);
			final int bs = (int) ((this.mEnableShadowEffect ? (2 * this.mShadowOffset + 1)
							: 0) + b);
			final Rect r = this.mInvalidateBounds;
			final RectF bounds = this.mInvalidateBoundsF;

			this.mPath.computeBounds(bounds, false);

			r.left = (int) bounds.left - b;
			r.top = (int) bounds.top - b;
			r.right = (int) bounds.right + bs;
			r.bottom = (int) bounds.bottom + bs;

			this.mView.invalidate(r);
		}
	}

	@Override
	public void notVisibleMode() {
		// In multistroke memo mode the trail is never hidden.
		if(!mSymbolicMultistrokeMem){
			this.mVisible = false;
			this.invalidatePath();
		}
	}

	/**
	 * @param drawingColor
	 *            Trail color
	 * @param autoInvalidate
	 *            If true, invalidate the current path first
	 * @param fading
	 *            If true, start fading out the trail
	 * @param fadingTime
	 *            Delay in milliseconds before the fading starts
	 * @param fadingDuration
	 *            Fading duration in milliseconds
	 */
	@Override
	public void visibleMode(int drawingColor, boolean autoInvalidate, boolean fading, int fadingTime, int fadingDuration) {
		// Any running fade is cancelled first so an old runnable cannot override the new color or
		// visibility.
		mIsFading = false;
		this.mView.removeCallbacks(mFading);
		this.mView.removeCallbacks(mColorFading);

		if (autoInvalidate)
			this.invalidatePath();

		this.mVisible = true;
		this.mCurrentColor = drawingColor;
		if (fading)
			this.startFading(fadingTime, fadingDuration);
	}
	
	/**
	 * Update the color of this.mPainter according to its attributes
	 */
	protected void setPainterColor() {
		final int col = updateColorWithFadingFactor(mCurrentColor, mFadingFactor);
		mPainter.setColor(col);

		if (this.mEnableShadowEffect) {
            if (null == mPaintShadow) {
                mPainter.setShadowLayer(this.mShadowRadius * mFadingFactor, this.mShadowOffset, this.mShadowOffset, updateColorWithFadingFactor(this.mShadowCol, mFadingFactor));
            }
            else {
                mPaintShadow.setColor(updateColorWithFadingFactor(this.mShadowCol, mFadingFactor));
            }
        }
	}

	/**
	 * Returns the color with its alpha multiplied by the fading factor
	 */
	protected static int updateColorWithFadingFactor(int color,
			float fadingFactor) {
		final int a = Color.alpha(color), b = Color.red(color), c = Color
				.green(color), d = Color.blue(color);

		// Only alpha is scaled. A factor of 0.5 turns alpha 255 into 127.
		final int col = Color.argb((int) (a * fadingFactor), b, c, d);

		return col;
	}
	
	/**
	 * Private class using runnable for the fading
	 * This class is used by post() service
	 */
	private final class FadingRunnable implements Runnable {
		private long mFadingDuration = 0;

		public void setFadingDuration(long duration) {
			this.mFadingDuration = duration;
		}

		@Override
		public void run() {
			// The runnable stops reposting once mIsFading is cleared. It still invalidates once on
			// its final run.
			if (TrailDrawingBasic.this.mIsFading) {
				final long now = AnimationUtils.currentAnimationTimeMillis();
				final long duration = now - mFadingStart;

				// Past the duration the trail is hidden and the factors are reset to 1 for the
				// next display, before the listener is notified.
				if (duration > mFadingDuration) {
					TrailDrawingBasic.this.notVisibleMode();
					mIsFading = false;
					TrailDrawingBasic.this.mFadingFactor = 1;
					TrailDrawingBasic.this.mFadingWidthFactor = 1;
					
					// == Animation finished == \\
					if(mAnimationListener != null){
						mAnimationListener.animationFinished();
					}
				} else {
					// Progress is clamped to 0..1. The accelerate curve makes the fade start
					// slowly, and the width grows up to 1.5x while the alpha drops to 0.
					float f = Math.max(0f, Math.min(1f, duration
							/ (float) mFadingDuration));
					f = mInterpolator.getInterpolation(f);
					TrailDrawingBasic.this.mFadingFactor = 1 - f;
					TrailDrawingBasic.this.mFadingWidthFactor = TrailDrawingBasic.this.mEnableFadingEffect ? (1 + 0.5F * f)
							: 1;

					// Reposts itself each frame until the duration has passed.
					TrailDrawingBasic.this.mView.post(this);
				}
			}

			TrailDrawingBasic.this.invalidatePath();
		}
	}

	/**
	 * Private class using runnable for the color fading
	 * This class is used by post() service
	 */
	private final class ColorFadingRunnable implements Runnable {
		private long mFadingDuration = 0;
		private int mStartAlpha;
		private int mStartRed;
		private int mStartGreen;
		private int mStartBlue;
		private int mEndAlpha;
		private int mEndRed;
		private int mEndGreen;
		private int mEndBlue;

		void setParams(long duration, int startColor, int endColor) {
			this.mFadingDuration = duration;
			this.mStartAlpha = Color.alpha(startColor);
			this.mStartRed = Color.red(startColor);
			this.mStartBlue = Color.blue(startColor);
			this.mStartGreen = Color.green(startColor);

			this.mEndRed = Color.red(endColor);
			this.mEndBlue = Color.blue(endColor);
			this.mEndGreen = Color.green(endColor);
			this.mEndAlpha = Color.alpha(endColor);
		}

		@Override
		public void run() {
			if (mIsFading) {
				final long now = AnimationUtils.currentAnimationTimeMillis();
				final long elapsedDuration = now - mFadingStart;

				if (elapsedDuration > mFadingDuration) {
					mIsFading = false;
					mCurrentColor = Color.argb(mEndAlpha, mEndRed, mEndGreen, mEndBlue);
					// == Animation finished == \\
					if(mAnimationListener != null){
						mAnimationListener.animationFinished();
					}
				} else {
					// f runs from 1 to 0, so the color moves from start to end. At f = 0.25 an
					// alpha going from 255 to 0 is 63.
					float f = Math.max(0f, Math.min(1f,
							elapsedDuration / (float) mFadingDuration));
					f = mInterpolator.getInterpolation(f);
					f = 1f - f;

					int alphaVar = (int) (this.mEndAlpha
							- this.mEndAlpha * f + this.mStartAlpha * f);
					int redVar = (int) (this.mEndRed
							- this.mEndRed * f + this.mStartRed * f);
					int blueVar = (int) (this.mEndBlue
							- this.mEndBlue * f + this.mStartBlue * f);
					int greenVar = (int) (this.mEndGreen
							- this.mEndGreen * f + this.mStartGreen * f);

					// Overwrites the base color, so the end color stays after the fade finishes.
					mCurrentColor = Color.argb(alphaVar, redVar, greenVar,
							blueVar);

					TrailDrawingBasic.this.mView.post(this);
				}
			}

			invalidatePath();
		}
	}
	
	@Override
	public void startColorFading(int fadingTime, int fadingDuration, int startColor, int endColor) {
		// Unlike startFading, this does not cancel a pending mFading runnable and does not change
		// visibility.
		this.mIsFading = true;
		// The start time is set in the future by the delay, so the elapsed time measured by the
		// runnables begins at 0.
		mFadingStart = AnimationUtils.currentAnimationTimeMillis() + fadingTime;
		this.mColorFading.setParams(fadingDuration, startColor, endColor);
		this.mView.postDelayed(this.mColorFading, fadingTime);
	}
	
	/**
     * @param fadingTime
     *  Fading delay (in milliseconds)
     * @param fadingDuration
     *  Fading duration (in milliseconds)
     */
	private void startFading(int fadingTime, int fadingDuration) {
		// Invalidates before mVisible is set, so any previously drawn path area is refreshed.
		this.mView.removeCallbacks(mFading);
		this.mView.removeCallbacks(mColorFading);
		this.invalidatePath();
		this.mVisible = true;
		this.mIsFading = true;
		
		mFadingStart = AnimationUtils.currentAnimationTimeMillis() + fadingTime;

		this.mFading.setFadingDuration(fadingDuration);
		this.mView.postDelayed(this.mFading, fadingTime);
	}
}

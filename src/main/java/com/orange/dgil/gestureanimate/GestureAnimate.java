package com.orange.dgil.gestureanimate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.orange.dgil.log.Logger;
import com.orange.dgil.log.LoggerFactory;

/**
 * Animate the drawing of gestures onto a View.
 */
public class GestureAnimate {

    private final static Logger logger = LoggerFactory.getLogger(GestureAnimate.class);

    /** Value for {@link #animate(int)} to indicate that the end of the animation shall not be done automatically after a certain period. */
    private static final int NOTIMEOUT = -1;

    private final View mView;
    private final GestureTrailHandler.GestureTrailIterator mTrailIterator;

    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();
    private final Paint mPaintShadow;
    private final Path mShadowPath;

    private int mTrailColor, mTrailShadowColor;
    private float mTrailWidth;
    private int mAnimatePeriod = 25;
    private int mCorrectedPeriod;

    private final GestureTrailHandler mGestureTrailHandler = new GestureTrailHandler();
    private final Animator mAnimator = new Animator();

    private float mX, mY;
    private float mCurveEndX, mCurveEndY;
    private Rect mInvalidRect = new Rect();
    private float mShadowOffset;
    private float mShadowBlurRadius;

    private boolean mIsDisplayed = false;
    private boolean mIsFullyDisplayed = false;

    private GestureTrailHandler.GestureTrail mSymbolGestureTrail = null;
    private OnClearListener mOnClearListener = null;

    /**
     * Draws one point per posted step, or two when the trail has more than 60 points, then
     * schedules itself again until the points run out.
     */
    class Animator implements Runnable {

        /** Period after which the display of the gesture is automatically cleared. {@link GestureAnimate#NOTIMEOUT} is never cleared automatically */
        public int mClearTimeout;

        private final Runnable clearTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                clear();
            }
        };

        @Override
        public void run() {
            // When no points are left the trail is fully drawn, and an auto clear is scheduled
            // unless the timeout is NOTIMEOUT.
            if (!mTrailIterator.hasNext()) {
                mIsFullyDisplayed = true;
                if (mClearTimeout != NOTIMEOUT) {
                    mView.postDelayed(clearTimeoutRunnable, mClearTimeout);
                }
            } else {
                PointF point = mTrailIterator.next();
                addPoint(point.x, point.y);
                // Long trails advance two points per step so that they finish in about half the
                // steps.
                if ((mTrailIterator.length() > 60) && mTrailIterator.hasNext()) {
                    point = mTrailIterator.next();
                    addPoint(point.x, point.y);
                }
                mView.invalidate(mInvalidRect);
                // A failed post stops the animation without setting mIsFullyDisplayed; only a
                // warning is logged.
                if (!mView.postDelayed(this, mCorrectedPeriod)) logger.warn("Can't post");
            }
        }
    };

    /**
     * Listener on the end of clearing animation
     */
    public interface OnClearListener {
        /**
         * Callback when the display of the gesture is cleared.
         */
        void onClear();
    }

    /**
     * Create a gesture display inside the given View
     *
     * @param view the view to use to display the gesture (e.g. {@link android.widget.ImageView}).
     * @param col the color of the displayed gesture trail
     */
    public GestureAnimate(View view, int col) {
        mView = view;
        mTrailColor = col;
        // Shadow colour is derived from the trail colour: two thirds of its alpha and three
        // quarters of each RGB channel, so opaque 0xffff00ff gives alpha 170 and red 191, green 0,
        // blue 191.
        mTrailShadowColor = Color.argb(((Color.alpha(col) * 2) / 3), (Color.red(col) * 3) / 4, (Color.green(col) * 3) / 4, (Color.blue(col) * 3) / 4);
        // Runs before the shadow paint is assigned, so here mPaintShadow is still null and this
        // call sets a shadow layer on mPaint; the later call and the API-level branch below decide
        // what is kept.
        setTrailWidth(800);

        mView.setWillNotDraw(false);
        setTrailWidth(600);
        // The iterator is created with no gesture, so hasNext and length must not be called before
        // setGesture has supplied a trail.
        mTrailIterator = mGestureTrailHandler.iterator(null, mView.getWidth(), mView.getHeight());
        Paint p = mPaint;
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setAntiAlias(true);
        // From API 14 the shadow is drawn as a separate offset path with its own paint, and any
        // shadow layer on both paints is removed; older levels keep the shadow layer on mPaint and
        // enable dithering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Copies the stroke style, joins, caps and anti-aliasing of mPaint, so those must be
            // set before this line.
            mPaintShadow = new Paint(p);
            mShadowPath = new Path();
            p.setShadowLayer(0,0,0,0);
            mPaintShadow.setShadowLayer(0,0,0,0);
            mPaintShadow.setColor(mTrailShadowColor);
        } else {
            mPaintShadow = null;
            mShadowPath = null;
            p.setDither(true);
        }
    }


    /**
     * Set the width of the gesture line.
     * @param trailWidth  width in 100th of millimeter
     */
    public void setTrailWidth(int trailWidth) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager)mView.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // Converts hundredths of a millimetre to pixels using 25.4 mm per inch; 600 at 320 ydpi
        // gives 600 * 320 / 25400, about 7.6 px.
        mTrailWidth = (trailWidth * displayMetrics.ydpi) / 25400;
        mPaint.setStrokeWidth(mTrailWidth);
        // Corners are rounded with a radius of twice the stroke width.
        mPaint.setPathEffect(new CornerPathEffect(2 * mTrailWidth));

        // Shadow offset and blur radius follow the width, so they are recomputed on every width
        // change; a 7.6 px trail gives an offset of 3.8 and a blur of about 2.5.
        mShadowOffset = mTrailWidth/2;
        mShadowBlurRadius = mTrailWidth /3;
        if (mPaintShadow == null) {
            mPaint.setShadowLayer(mShadowBlurRadius, mShadowOffset, mShadowOffset, mTrailShadowColor);
        } else {
            mPaintShadow.setStrokeWidth(mTrailWidth);
            mPaintShadow.setPathEffect(new CornerPathEffect(2 * mTrailWidth));
        }
    }

    /**
     * Set the color of the gesture line.
     * @param col   Color for the line
     * @param colShadow  Color for the line shadow
     */
    public void setTrailColor(int col, int colShadow) {
        mTrailColor = col;
        mTrailShadowColor = colShadow;
        mPaint.setColor(mTrailColor);
        if (mPaintShadow == null) {
            mPaint.setShadowLayer(mShadowBlurRadius, mShadowOffset, mShadowOffset, mTrailShadowColor);
        } else {
            mPaintShadow.setColor(mTrailShadowColor);
        }
    }

    /**
     * Set time (in milliseconds) between two animation points.
     * @param  period  Period time between two points
     */
    public void setAnimatePeriod(int period) {
        mAnimatePeriod = period;
    }

    /**
     * Set the gesture to draw. If it is a different gesture ({@link GestureTrailHandler.GestureTrail#symbol} is
     * different) from the current one, old gesture is removed from the display.
     * @param gestureTrail  Gesture data
     */
    public void setGesture(GestureTrailHandler.GestureTrail gestureTrail) {
        // Only a change of symbol wipes the drawn path; the same symbol keeps what is shown. A
        // null gestureTrail here throws when a previous gesture exists.
        if ((mSymbolGestureTrail == null) || !mSymbolGestureTrail.symbol.equals(gestureTrail.symbol)) {  // new gesture
            mPath.rewind();
            mIsFullyDisplayed = false;
        }
        // Any pending animation step or auto clear is cancelled so they cannot act on the new
        // trail.
        mView.removeCallbacks(mAnimator.clearTimeoutRunnable);
        mView.removeCallbacks(mAnimator);
        mSymbolGestureTrail = gestureTrail;
        // Resetting with the view size also zeroes the iterator margins, so box and margin setup
        // must follow this call.
        mTrailIterator.reset(gestureTrail, mView.getWidth(), mView.getHeight());
        mPaint.setColor(mTrailColor);
    }

    /**
     * Get the currently set gesture.
     * @return Current set gesture
     */
    public GestureTrailHandler.GestureTrail getGesture() {
        return mSymbolGestureTrail;
    }

    /**
     * Set the display box for the symbol.
     * @param width   box width
     * @param height  box height
     * @param offsetLeft   left offset of box relative to left of widget
     * @param offsetTop    top offset of box relative to top of widget
     */
    public void setBox(int width, int height, int offsetLeft, int offsetTop) {
        mTrailIterator.setBox(width, height, offsetLeft, offsetTop);
    }

    /**
     * Set margins to reserve around symbol gesture.
     * @param marginLeft   Pixels of margin to put at left of symbol
     * @param marginRight  Pixels of margin to put at right of symbol
     * @param marginTop    Pixels of margin to put at top of symbol
     * @param marginBottom Pixels of margin to put at bottom of symbol
     */
    public void setMargins(int marginLeft, int marginRight, int marginTop, int marginBottom) {
        mTrailIterator.setMargins(marginLeft, marginRight, marginTop, marginBottom);
    }

    /**
     * Change current margins
     * @param adjustLeft   adjustment for left margin (negative if reducing margin)
     * @param adjustRight  adjustment for right margin (negative if reducing margin)
     * @param adjustTop    adjustment for top margin (negative if reducing margin)
     * @param adjustBottom adjustment for bottom margin (negative if reducing margin)
     */
    public void addMargins(int adjustLeft, int adjustRight, int adjustTop, int adjustBottom) {
        mTrailIterator.addMargins(adjustLeft, adjustRight, adjustTop, adjustBottom);
    }

    /**
     * Add margin in percent of total width or height. Can augment or diminish margin value.
     * @param percentLeft   Percentage of width to add to left margin (or reduce if negative value)
     * @param percentRight  Percentage of width to add to right margin (or reduce if negative value)
     * @param percentTop    Percentage of height to add to top margin (or reduce if negative value)
     * @param percentBottom Percentage of height to add to bottom margin (or reduce if negative value)
     */
    public void addMarginsPercent(int percentLeft, int percentRight, int percentTop, int percentBottom) {
        mTrailIterator.addMarginsPercent(percentLeft, percentRight, percentTop, percentBottom);
    }

    /**
     * Add margins to take into account width of trace.
     */
    public void addMarginsTrailWidth() {
        // Margins are whole pixels, so the trail width is truncated before being added.
        mTrailIterator.addMargins((int)mTrailWidth, (int)mTrailWidth, (int)mTrailWidth, (int)mTrailWidth);
    }

    /**
     * Respect X/Y ratio. If final displayed dimension is larger in one coordinate, add margins to respect gesture X/Y ratio
     */
    public void respectXYratio() {
        mTrailIterator.respectXYratio();
    }


    /**
     * Animate the drawing of the gesture with the default animation timeout (None, never clear).
     * @return true if animation started
     */
    public boolean animate() {
        return animate(NOTIMEOUT);
    }

    /**
     * Animate the drawing of the gesture with the given animation timeout
     * @param clearTimeout  Period after which the display of the gesture is automatically cleared. {@link #NOTIMEOUT} is never cleared automatically
     *
     * @return  true if there is a point to animate
     */
    public boolean animate(int clearTimeout) {
        // Passing true suppresses the clear listener, because a new drawing follows at once.
        clear(true);
        mIsDisplayed = true;

        mAnimator.mClearTimeout = clearTimeout;
        mPaint.setColor(mTrailColor);
        // mCorrectedPeriod is only ever copied from mAnimatePeriod here, so a period change takes
        // effect at the next animate call.
        mCorrectedPeriod = mAnimatePeriod;
        mView.removeCallbacks(mAnimator.clearTimeoutRunnable);
        mView.removeCallbacks(mAnimator);

        // The first point only starts the path; later points are added by the Animator, one per
        // posted step.
        if (mTrailIterator.hasNext()) {
            PointF point = mTrailIterator.next();
            mPath.rewind();
            mPath.moveTo(point.x, point.y);
            mX = mCurveEndX = point.x;
            mY = mCurveEndY = point.y;

            if (!mView.post(mAnimator)) logger.warn("animate: can't post");
            return true;
        } else {
            // With no points, false is returned while mIsDisplayed stays true.
            logger.info("No point to animate");
        }
        return false;
    }

    /**
     * Clear the displayed gesture and notify.
     *
     * @see #clear(boolean)
     */
    public void clear() {
        clear(false);
    }

    /**
     * Clear the displayed gesture.
     *
     * @param toRedraw If called with true the next gesture will be drawn immediately and no onClearCallback is needed
     */
    public void clear(boolean toRedraw) {
        mIsDisplayed = false;
        mIsFullyDisplayed = false;

        mView.removeCallbacks(mAnimator.clearTimeoutRunnable);
        mView.removeCallbacks(mAnimator);
        mPath.rewind();
        if (mTrailIterator != null) {
            // Invalidates only the area covered by the trail so far, widened for the trail width
            // and for the shadow offset plus blur.
            mView.invalidate(mTrailIterator.getInvalidateRect(mTrailWidth, mShadowOffset + mShadowBlurRadius));
            mTrailIterator.reset();
        } else {
            mView.invalidate();
        }

        // The listener runs on explicit or timed clears, but not when animate clears before
        // redrawing.
        if (!toRedraw && mOnClearListener != null) {
            mOnClearListener.onClear();
        }
    }

    /**
     * Set the callback to be called when clearing ends
     * @param listener The callback that will run
     */
    public void setOnClearListener(OnClearListener listener) {
        mOnClearListener = listener;
    }

    /**
     * Draw function to be called of the View in charge of showing the gesture.
     *
     * @param canvas  Canvas to draw on
     */
    public void onDraw(Canvas canvas) {
        // mShadowPath is non-null only on API 14 and up; there the shadow is drawn first so the
        // trail appears on top of it.
        if (mShadowPath != null) {
            mShadowPath.set(mPath);
            mShadowPath.offset(mShadowOffset, mShadowOffset);
            canvas.drawPath(mShadowPath, mPaintShadow);
        }
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Display the gesture drawing if it is not yet displayed.
     */
    public void display() {
        mView.removeCallbacks(mAnimator.clearTimeoutRunnable);
        mView.removeCallbacks(mAnimator);
        // When already fully displayed nothing is redrawn; otherwise every remaining point is
        // added in one pass.
        if (!mIsFullyDisplayed) {
            mIsDisplayed = true;
            // A null gesture here throws from hasNext rather than reaching this branch.
            if (!mTrailIterator.hasNext()) {
                logger.warn("Gesture doesn't exist.");
            } else {
                PointF point = mTrailIterator.next();
                mPath.moveTo(point.x, point.y);
                mX = mCurveEndX = point.x;
                mY = mCurveEndY = point.y;
                while (mTrailIterator.hasNext()) {
                    point = mTrailIterator.next();
                    addPoint(point.x, point.y);
                }
            }
            // Unlike clear, this invalidate rectangle adds only the shadow offset and not the blur
            // radius.
            mView.invalidate(mTrailIterator.getInvalidateRect(mTrailWidth, mShadowOffset));
            mIsFullyDisplayed = true;
        }
    }

    /**
     * Is the gesture displayed (entirely or in the process of being animated)
     * @return true if gesture is being / has been displayed.
     */
    public boolean isDisplayed() {
        return mIsDisplayed;
    }
    /**
     * Is the gesture entirely displayed (whole animation done)
     * @return true if gesture has been entirely displayed.
     */
    public boolean isFullyDisplayed() {
        return mIsFullyDisplayed;
    }

    /**
     * Each point becomes a quadratic curve whose control point is the previous raw point and whose
     * end is the midpoint between the previous and new points; this smooths the trail without
     * drawing exactly through each point.
     */
    private void addPoint(float x, float y) {
        float prevX = mX, prevY = mY;
        float prevCurveEndX = mCurveEndX, prevCurveEndY = mCurveEndY;
        mX = x;
        mY = y;
        mCurveEndX = (mX + prevX)/2;
        mCurveEndY = (mY + prevY)/2;
        mPath.quadTo(prevX, prevY, mCurveEndX, mCurveEndY);

        // b is half the stroke width plus one pixel of slack, and bs also covers the offset shadow
        // below and to the right; with a 7.6 px trail and 3.8 px offset, b is 4.8 and bs is 13.4.
        float b = mTrailWidth/2 + 1;
        float bs = 2 * mShadowOffset + b + 1;
        // Only the old curve end, the control point and the new curve end are invalidated, so each
        // step repaints just the part of the trail it changed.
        mInvalidRect.set((int) (prevCurveEndX - b), (int) (prevCurveEndY - b), (int) (prevCurveEndX + bs), (int) (prevCurveEndY + bs));
        mInvalidRect.union((int) (prevX - b), (int) (prevY - b), (int) (prevX + bs), (int) (prevY + bs));
        mInvalidRect.union((int) (mCurveEndX - b), (int) (mCurveEndY - b), (int) (mCurveEndX + bs), (int) (mCurveEndY + bs));

        mView.invalidate(mInvalidRect);
    }
}

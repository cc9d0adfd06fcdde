package com.orange.dgil.gestureanimate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.orange.dgil.log.Logger;
import com.orange.dgil.log.LoggerFactory;

/**
 * A version of the gesture view using the Android {@link android.widget.ImageView}
 */
public class GestureView extends ImageView {

    private static final Logger logger = LoggerFactory.getLogger(GestureView.class);

    private final GestureAnimate mGestureAnimate;
    private boolean mRequestAnimate = false;

    /**
     * Create a gesture view inside the given view parameters
     *
     * @param ctx  the context of construction
     * @param attrs  Layout attributes for the view
     * @param col The color to draw the gesture
     */
    public GestureView(Context ctx, AttributeSet attrs, int col) {
        super(ctx, attrs);
        mGestureAnimate = new GestureAnimate(this, col);
    }

    /**
     * Create a gesture view inside the given view parameters
     *
     * @param ctx  the context of construction
     * @param col The color to draw the gesture
     */
    public GestureView(Context ctx, int col) {
        this(ctx, null, col);
    }

    /**
     * Create a gesture view inside the given view parameters
     *
     * @param ctx  the context of construction
     * @param attrs  Layout attributes for the view
     */
    public GestureView(Context ctx, AttributeSet attrs) {
        // The two-argument constructor draws in opaque magenta.
        this(ctx, attrs, 0xffff00ff);
    }

    /**
     * Set the gesture to draw. If it is a different gesture ({@link GestureTrailHandler.GestureTrail#symbol} is
     * different) from the current one, old gesture is removed from the display.
     * @param gestureTrail  New Gesture to display
     */
    public void setGesture(GestureTrailHandler.GestureTrail gestureTrail) {
        mGestureAnimate.setGesture(gestureTrail);
    }

    /**
     * Set the color of the gesture line.
     * @param col   Color for the line
     * @param colShadow  Color for the line shadow
     */
    public void setTrailColor(int col, int colShadow) {
        mGestureAnimate.setTrailColor(col, colShadow);
    }

    /**
     * Set the width of the gesture line.
     * @param width  width in 100th of millimeter
     */
    public void setTrailWidth(int width) {
        mGestureAnimate.setTrailWidth(width);
    }

    /**
     * Set time (in milliseconds) between two animation points.
     * @param period  time between two points
     */
    public void setAnimatePeriod(int period) {
        mGestureAnimate.setAnimatePeriod(period);
    }

    /**
     * Display the gesture by animating its drawing.
     * @param gestureTrail  Gesture to animate
     */
    public void animate(GestureTrailHandler.GestureTrail gestureTrail) {
        // Before layout has given the view a usable size, the gesture is only stored and onLayout
        // starts the animation later.
        if (notYetMeasured()) {
            mRequestAnimate = true;
            mGestureAnimate.setGesture(gestureTrail);
        } else {
            locateGesture(gestureTrail);
            mGestureAnimate.animate();
        }
    }

    /**
     * Fast display without animation of the gesture.
     * @param gestureTrail  Gesture to display
     */
    public void display(GestureTrailHandler.GestureTrail gestureTrail) {
        if (notYetMeasured()) {
            mGestureAnimate.setGesture(gestureTrail);
        } else {
            locateGesture(gestureTrail);
            mGestureAnimate.display();
        }
    }

    /**
     * Display the whole gesture at once, ending any ongoing animation
     */
    public void finishDisplay() {
        // A partial animation is cleared first so that display redraws the whole trail; this also
        // fires the clear listener.
        if (!mGestureAnimate.isFullyDisplayed()) {
            mGestureAnimate.clear();
        }
        mGestureAnimate.display();
    }

    private boolean notYetMeasured() {
        // The view also counts as unmeasured when the padding uses up the whole width or height,
        // because the gesture box would then be empty.
        return ((getWidth() == 0) || (getHeight() == 0) || (getWidth() - getPaddingLeft() - getPaddingRight() == 0) || (getHeight() - getPaddingTop() - getPaddingBottom() == 0));
    }

    /**
     * Set gesture trail to draw on the widget
     * @param gestureTrail New gesture to display
     */
    public void locateGesture(GestureTrailHandler.GestureTrail gestureTrail) {
        mGestureAnimate.setGesture(gestureTrail);
        locateGesture();
    }

    private void locateGesture() {
        final Matrix matrix = getImageMatrix();
        final Drawable drawable = getDrawable();
        // The gesture is fitted to the view only for FIT_XY or when there is no matrix or
        // drawable; otherwise the box is left unchanged.
        if ((getScaleType() == ScaleType.FIT_XY) || (matrix == null) || (drawable == null)) {
            if (matrix == null) logger.error("Matrix is null");
            mGestureAnimate.setBox(getWidth(), getHeight(), 0, 0);
            // The box is set first and the margins are added after, because setBox resets the
            // right and bottom margins; the aspect ratio is fixed last, when the margins are
            // known.
            mGestureAnimate.addMarginsTrailWidth();
            mGestureAnimate.addMargins(getPaddingLeft(), getPaddingRight(), getPaddingTop(), getPaddingBottom());
            mGestureAnimate.respectXYratio();
        }
    }

    /**
     * @return current displayed gesture
     */
    public GestureTrailHandler.GestureTrail getGesture() {
        return mGestureAnimate.getGesture();
    }

    /**
     * Clear the drawing of the gesture.
     */
    public void clear() {
        mGestureAnimate.clear();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mGestureAnimate.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // On a size change the gesture is refitted. A delayed animation request starts now;
        // otherwise the gesture is redisplayed unless an animation is still running.
        if (changed && (mGestureAnimate.getGesture() != null) && !notYetMeasured()) {
            locateGesture();
            if (mRequestAnimate) {
                animate(mGestureAnimate.getGesture());
                mRequestAnimate = false;
            } else {
                if (!mGestureAnimate.isDisplayed() || mGestureAnimate.isFullyDisplayed()) {
                    display(mGestureAnimate.getGesture());
                }
            }
        }
    }

    /**
     * @return symbol of the displayed gesture
     */
    public String getSymbol() {
        // This throws when no gesture has been set.
        return mGestureAnimate.getGesture().symbol;
    }

    /**
     * Is the gesture displayed (entirely or in the process of being animated)
     * @return true if gesture is being / has been displayed.
     */
    public boolean isDisplayed() {
        return mGestureAnimate.isDisplayed();
    }

    /**
     * Is the gesture entirely displayed (whole animation done)
     * @return true if gesture has been entirely displayed.
     */
    public boolean isFullyDisplayed() {
        return mGestureAnimate.isFullyDisplayed();
    }
}

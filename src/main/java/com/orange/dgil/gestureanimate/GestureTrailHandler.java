package com.orange.dgil.gestureanimate;

import android.graphics.PointF;
import android.graphics.Rect;

import com.orange.dgil.log.Logger;
import com.orange.dgil.log.LoggerFactory;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <p/>
 * Handler for gesture trail point creation
 */
public class GestureTrailHandler {

    private static final Logger logger = LoggerFactory.getLogger(GestureTrailHandler.class);

    /**
     * Entity class for gesture trail
     * <p/>
     * Contains expected recognized symbol and list of stroke points, as well as boundaries
     */
    public static class GestureTrail {
        /**
         * Expected symbol to refer to this gesture
         */
        public final String symbol;

        /**
         * List of stroke points as an array where the points x and y coordinates are alternated (table of [<i>x0, y0, x1, y1, ..., xn, yn</i>])
         */
        public final short[] stroke;
        public final short xmin;
        public final short xmax;
        public final short ymin;
        public final short ymax;

        /**
         * Entity class for gesture trail
         *
         * @param symbol  expected symbol of the gesture
         * @param stroke  trail information as array of x and y values (table of [<i>x0, y0, x1, y1, ..., xn, yn</i>])
         * @param xmin    minimum x coordinate
         * @param xmax    maximum x coordinate
         * @param ymin    minimum y coordinate
         * @param ymax    maximum y coordinate
         */
        public GestureTrail(String symbol, short[] stroke, short xmin, short xmax, short ymin, short ymax) {
            this.symbol = symbol;
            this.stroke = stroke;
            this.xmin = xmin;
            this.xmax = xmax;
            this.ymin = ymin;
            this.ymax = ymax;
        }
    }

    /**
     * Gesture trail iterator in a given display box.
     */
    public class GestureTrailIterator implements Iterator<PointF> {

        private float mScaleX, mScaleY;
        private int mOffsetX, mOffsetY;
        private int mWindowWidth, mWindowHeight;

        private int mMarginLeft = 0;
        private int mMarginRight = 0;
        private int mMarginBottom = 0;
        private int mMarginTop = 0;

        private int mPointIndex = 0;

        private final Rect mInvalidateRect = new Rect();
        private final Rect temp_rect = new Rect();
        private final PointF temp_Point = new PointF();

        private GestureTrail mGestureTrail = null;

        /**
         * Gesture trail iterator in a given display box.
         *
         * @param gestureTrail initial gesture trail with expected symbol and stroke
         * @param windowWidth  Width of the display box
         * @param windowHeight Height of the display box
         * @see #reset(com.orange.dgil.gestureanimate.GestureTrailHandler.GestureTrail, int, int)
         */
        public GestureTrailIterator(GestureTrail gestureTrail, int windowWidth, int windowHeight) {
            reset(gestureTrail, windowWidth, windowHeight);
        }

        /**
         * Reset iterator for a new gesture in given box size.
         *
         * @param gestureTrail new gesture trail with expected symbol and stroke
         * @param windowWidth  Width of the display box
         * @param windowHeight Height of the display box
         */
        public void reset(GestureTrail gestureTrail, int windowWidth, int windowHeight) {
            mWindowWidth = windowWidth;
            mWindowHeight = windowHeight;
            mMarginBottom = 0;
            mMarginRight = 0;
            mMarginTop = 0;
            mMarginLeft = 0;
            if (gestureTrail != null) {
                // When the symbol is the same, only the index is rewound and the invalidate
                // rectangle is kept; a new symbol also empties that rectangle.
                boolean sameSymbol = (mGestureTrail != null) && mGestureTrail.symbol.equals(gestureTrail.symbol);
                mGestureTrail = gestureTrail;
                // Requires xmax differing from xmin and ymax differing from ymin; otherwise the
                // scale is infinite or NaN.
                computeBoxParams();
                if (sameSymbol) {
                    mPointIndex = 0;
                } else {
                    reset();
                }
            }
        }

        /**
         * Reset iterator to same gesture.
         */
        public void reset() {
            mPointIndex = 0;
            mInvalidateRect.setEmpty();
        }

        /**
         * Set display box inside the window.
         *
         * @param width      Width of the display
         * @param height     Height of the display
         * @param offsetLeft Positive offset of display box from left of window
         * @param offsetTop  Positive offset of display box from top of window
         */
        public void setBox(int width, int height, int offsetLeft, int offsetTop) {
            // The box offsets become the left and top margins, and the window grows by them; the
            // right and bottom margins are set to zero.
            mWindowWidth = width + offsetLeft;
            mWindowHeight = height + offsetTop;
            mMarginLeft = offsetLeft;
            mMarginTop = offsetTop;
            mMarginBottom = 0;
            mMarginRight = 0;
            computeBoxParams();
        }

        /**
         * Set margins around the gesture bounding box.
         *
         * @param marginLeft   Pixels of margin to put at left of symbol
         * @param marginRight  Pixels of margin to put at right of symbol
         * @param marginTop    Pixels of margin to put at top of symbol
         * @param marginBottom Pixels of margin to put at bottom of symbol
         */
        public void setMargins(int marginLeft, int marginRight, int marginTop, int marginBottom) {
            mMarginLeft = marginLeft;
            mMarginRight = marginRight;
            mMarginTop = marginTop;
            mMarginBottom = marginBottom;
            computeBoxParams();
        }

        /**
         * Add margins around the gesture bounding box.
         *
         * @param adjustLeft   adjustment for left margin (negative if reducing margin)
         * @param adjustRight  adjustment for right margin (negative if reducing margin)
         * @param adjustTop    adjustment for top margin (negative if reducing margin)
         * @param adjustBottom adjustment for bottom margin (negative if reducing margin)
         */
        public void addMargins(int adjustLeft, int adjustRight, int adjustTop, int adjustBottom) {
            mMarginLeft += adjustLeft;
            mMarginRight += adjustRight;
            mMarginTop += adjustTop;
            mMarginBottom += adjustBottom;
            computeBoxParams();
        }

        /**
         * Add margin in percent of total width or height. Can augment or diminish margin value.
         *
         * @param percentLeft   Percentage of width to add to left margin (or reduce if negative value)
         * @param percentRight  Percentage of width to add to right margin (or reduce if negative value)
         * @param percentTop    Percentage of height to add to top margin (or reduce if negative value)
         * @param percentBottom Percentage of height to add to bottom margin (or reduce if negative value)
         */
        public void addMarginsPercent(int percentLeft, int percentRight, int percentTop, int percentBottom) {
            // Percentages apply to the space left inside the current margins; for example, 10
            // percent of a 200 px inner width adds 20 px.
            int width = mWindowWidth - mMarginRight - mMarginLeft;
            int height = mWindowHeight - mMarginBottom - mMarginTop;
            mMarginLeft += (width * percentLeft) / 100;
            mMarginRight += (width * percentRight) / 100;
            mMarginTop += (height * percentTop) / 100;
            mMarginBottom += (height * percentBottom) / 100;
            computeBoxParams();
        }

        void computeBoxParams() {
            // The gesture bounding box is mapped onto the window minus its margins; the offsets
            // make xmin land on the left margin and ymin on the top margin.
            mScaleX = (mWindowWidth - mMarginRight - mMarginLeft) / (float) (mGestureTrail.xmax - mGestureTrail.xmin);
            mScaleY = (mWindowHeight - mMarginBottom - mMarginTop) / (float) (mGestureTrail.ymax - mGestureTrail.ymin);
            mOffsetX = mMarginLeft - (int) (mGestureTrail.xmin * mScaleX);
            mOffsetY = mMarginTop - (int) (mGestureTrail.ymin * mScaleY);
        }

        /**
         * Respect X/Y ratio. If final displayed dimension is larger in one coordinate, add margins to respect gesture X/Y ratio
         */
        public void respectXYratio() {
            // The larger scale is brought down to the smaller one and the extra space is split
            // between both sides. For example, with scales 2 and 1 and a 200 px inner width, 50 px
            // is added to each side.
            if (mScaleX > mScaleY) {
                int schrink = (int) ( (mWindowWidth - mMarginRight - mMarginLeft) * (1 - mScaleY / mScaleX) ) / 2;
                mMarginLeft += schrink;
                mMarginRight += schrink;
                mOffsetX = mMarginLeft - (int) (mGestureTrail.xmin * mScaleY);
                mScaleX = mScaleY;
            } else {
                int schrink = (int) ( (mWindowHeight - mMarginBottom - mMarginTop) * (1 - mScaleX / mScaleY) ) / 2;
                mMarginTop += schrink;
                mMarginBottom += schrink;
                mOffsetY = mMarginTop - (int) (mGestureTrail.ymin * mScaleX);
                mScaleY = mScaleX;
            }
        }

        /**
         * Get number of points to iterate
         *
         * @return number of points on the gesture trail
         */
        public int length() {
            // This is one less than the number of points; GestureAnimate compares it with 60.
            return mGestureTrail.stroke.length/2 - 1;
        }

        @Override
        public boolean hasNext() {
            // The condition is true while mPointIndex is less than the number of x,y pairs.
            return mPointIndex <= mGestureTrail.stroke.length/2 - 1;
        }

        @Override
        public PointF next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            // The previous point is the last returned one; the first call after a reset has none.
            float xPrev = mPointIndex == 0 ? Float.NaN : temp_Point.x;
            float yPrev = mPointIndex == 0 ? Float.NaN : temp_Point.y;
            // Skips points closer than 2 px to the previous one, but stops on an exact repeat or
            // on the last point, so the final point is never dropped.
            do {
                temp_Point.x = mGestureTrail.stroke[mPointIndex * 2];
                temp_Point.y = mGestureTrail.stroke[mPointIndex * 2 + 1];
                temp_Point.x = temp_Point.x * mScaleX + mOffsetX;
                temp_Point.y = temp_Point.y * mScaleY + mOffsetY;
                mPointIndex++;
            } while ((hasNext()
                    && (temp_Point.x - xPrev) * (temp_Point.x - xPrev) + (temp_Point.y - yPrev) * (temp_Point.y - yPrev) < 4)
                    && ((temp_Point.x != xPrev) || (temp_Point.y != yPrev))
                    );

            // mPointIndex has already been incremented, so this branch never runs; the rectangle
            // grows only through union, starting from the empty state set by reset.
            if (mPointIndex == 0) {
                mInvalidateRect.set((int) temp_Point.x, (int) temp_Point.y, (int) temp_Point.x, (int) temp_Point.y);
            }
            mInvalidateRect.union((int) temp_Point.x, (int) temp_Point.y);
            return temp_Point;
        }

        @Override
        public void remove() {
        }

        Rect getInvalidateRect(float trailWidth, float shadowOffset) {
            int r = (int) trailWidth / 2 + 1;
            temp_rect.set(mInvalidateRect);
            // The rectangle is extended right and down by the shadow offset and then widened on
            // all sides by half the trail width plus one.
            temp_rect.union((int) Math.ceil(temp_rect.right + shadowOffset), (int) Math.ceil(temp_rect.bottom + shadowOffset));
            temp_rect.inset(-r, -r);
            return temp_rect;
        }
    }

    /**
     * Create gesture trail iterator in a given display box.
     *
     * @param gestureTrail initial gesture trail with expected symbol and stroke
     * @param windowWidth  Width of the display box
     * @param windowHeight Height of the display box
     * @return Iterator on the gesture trail in the display box.
     * @see GestureTrailIterator
     */
    public GestureTrailIterator iterator(GestureTrail gestureTrail, int windowWidth, int windowHeight) {
        return new GestureTrailIterator(gestureTrail, windowWidth, windowHeight);
    }
}

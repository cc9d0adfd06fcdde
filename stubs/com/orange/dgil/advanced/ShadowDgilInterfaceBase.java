/*
 * Stand-in for the native gesture recognizer (library "dgil", not part of this project): a
 * Robolectric shadow of the native methods of DgilInterfaceBase that the Java code calls. It is
 * written from those callers and the Java side's comments, and works on the touch points it is
 * given, with time from their arguments and from the trigger's ticks:
 * - press; short, long and long-long press by the thresholds; tap; double tap when enabled;
 * - start of a move and drag once the displacement passes the minimum; flick (eight directions,
 *   codes 2 E to 9 SE) when released fast, end of drag otherwise; break of a flick when the finger
 *   stays still after a fast move, then no gesture at the release;
 * - in sequence mode, one sequential move up, down, left or right for each square of movement on
 *   the dominant axis (at most the count that the last two parameters give, -1 for no limit);
 * - clockwise and anticlockwise rotation once the path turns by 270 degrees, then every 90
 *   degrees, and end of rotation at the release;
 * - the motion is handed back (PressFromDgil, MoveFromDgil, ReleaseFromDgil) while forwarded.
 * Symbol matching and the multi-stroke handler are a plain stand-in: the symbol data handed in is
 * kept and counted, never read, and no symbol is recognised.
 */
package com.orange.dgil.advanced;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DgilInterfaceBase.class)
public class ShadowDgilInterfaceBase {

    private static final Map<AperiodicTrigger, ShadowDgilInterfaceBase> OWNERS = new WeakHashMap<>();

    /** Speed of the end of a move, in mm/s, from which a release is a flick. */
    private static final int FLICK_SPEED = 100;
    /** Time over which the end speed is measured, in ms. */
    private static final int SPEED_WINDOW = 60;

    @RealObject
    private DgilInterfaceBase real;

    private AperiodicTrigger trigger;
    private int resolutionX = 1;
    private int sizeXmm = 1;
    private int shortPress, longPress, longLongPress;
    private int minDisplacementSquare = 3000;
    private boolean sequential;
    private int squareX, squareY, significantX, significantY, maxSeqX = -1, maxSeqY = -1;
    private boolean doubleTap;
    private int doubleTapMin, doubleTapMax;
    private final List<byte[]> symbols = new ArrayList<>();

    private boolean down, moved, forwarding, broken, doubleTapping;
    private long pressClock, lastTapClock = Long.MIN_VALUE / 2, lastMoveTime;
    private int level;
    private int x0, y0, x, y, anchorX, anchorY, seqCountX, seqCountY;
    private final List<int[]> samples = new ArrayList<>();
    private double turn;
    private int rotation, rotationSteps;

    static ShadowDgilInterfaceBase owner(AperiodicTrigger trigger) {
        return OWNERS.get(trigger);
    }

    @Implementation
    protected void NativeConstructor(AperiodicTrigger fAperiodicTrigger, int fScreenResolutionX,
            int fScreenResolutionY, int fScreenSizeX_mm, int fScreenSizeY_mm, int fWindowOffsetX,
            int fWindowOffsetY, int fScreenSquare_um, int fScreenTrailRobustSegError_um,
            float fScreenTrailRobustSegScaling, int fShortPressTimeLimit, int fLongPressTimeLimit,
            int fLongLongPressTimeLimit, int fEndRotationThreshold) {
        trigger = fAperiodicTrigger;
        OWNERS.put(trigger, this);
        SetHardwareParamTS(fScreenResolutionX, fScreenResolutionY, fScreenSizeX_mm, fScreenSizeY_mm,
                fWindowOffsetX, fWindowOffsetY);
        SetParamGestures(fShortPressTimeLimit, fLongPressTimeLimit, fLongLongPressTimeLimit,
                fEndRotationThreshold);
    }

    @Implementation
    protected void SetHardwareParamTS(int fScreenResolutionX, int fScreenResolutionY,
            int fScreenSizeX_mm, int fScreenSizeY_mm, int fWindowOffsetX, int fWindowOffsetY) {
        resolutionX = Math.max(1, fScreenResolutionX);
        sizeXmm = Math.max(1, fScreenSizeX_mm);
    }

    @Implementation
    public void SetParamGestures(int thresholdShortPress, int thresholdLongPress,
            int thresholdLongLongPress, int thresholdRotation) {
        shortPress = thresholdShortPress;
        longPress = thresholdLongPress;
        longLongPress = thresholdLongLongPress;
    }

    @Implementation
    public void SetMinDisplacementSquare(int squareValue) {
        minDisplacementSquare = squareValue;
    }

    @Implementation
    public void SetSequentialModeEnabled(boolean enabled) {
        sequential = enabled;
    }

    @Implementation
    protected void SetSeqModeParams(int type, int fSquareX, int fSquareY, int fSignificantX,
            int fSignificantY, int fMaxX, int fMaxY) {
        squareX = fSquareX;
        squareY = fSquareY;
        significantX = fSignificantX;
        significantY = fSignificantY;
        maxSeqX = fMaxX;
        maxSeqY = fMaxY;
    }

    @Implementation
    public void SetDoubleTapParams(boolean enable, int delayMin, int delayMax) {
        doubleTap = enable;
        doubleTapMin = delayMin;
        doubleTapMax = delayMax;
    }

    @Implementation
    protected void ResetSeqModeAbscissa() {
        anchorX = x;
        seqCountX = 0;
    }

    @Implementation
    protected void ResetSeqModeOrdinate() {
        anchorY = y;
        seqCountY = 0;
    }

    @Implementation
    protected void ResetDgil() {
        down = false;
        forwarding = false;
    }

    @Implementation
    protected void _ForwardStart(boolean changeForwardDestination) {
        forwarding = true;
        if (changeForwardDestination) {
            real.PressFromDgil(x0, y0);
        } else {
            real.PressFromDgil(x, y);
        }
    }

    @Implementation
    protected void ForwardStop() {
        forwarding = false;
    }

    @Implementation
    protected void ForwardSuspend() {
        forwarding = false;
    }

    @Implementation
    public void AddSymbolUnpexBin(byte[] pexBin) {
        symbols.add(pexBin);
    }

    @Implementation
    public int GetSymbolsNb() {
        return symbols.size();
    }

    @Implementation
    public void UnloadSymbols() {
        symbols.clear();
    }

    @Implementation
    protected int _PressToDgil(int fX, int fY, long fTime) {
        down = true;
        moved = false;
        broken = false;
        level = 0;
        x0 = x = anchorX = fX;
        y0 = y = anchorY = fY;
        seqCountX = seqCountY = 0;
        turn = 0;
        rotation = 0;
        rotationSteps = 0;
        samples.clear();
        samples.add(new int[] {fX, fY, (int) fTime});
        lastMoveTime = fTime;
        pressClock = SystemClock.uptimeMillis() - fTime;
        emit(DgilInterfaceBase.PRESS_GESTURE);
        doubleTapping = doubleTap && pressClock - lastTapClock >= doubleTapMin
                && pressClock - lastTapClock <= doubleTapMax;
        if (doubleTapping) {
            emit(DgilInterfaceBase.DOUBLE_TAP_PRESS_GESTURE);
        }
        return 0;
    }

    @Implementation
    protected int _MoveToDgil(int fNewX, int fNewY, long fTime, boolean fInCallback) {
        if (!down) {
            return -1;
        }
        advance(fTime);
        int[] last = samples.get(samples.size() - 1);
        int dx = fNewX - last[0];
        int dy = fNewY - last[1];
        x = fNewX;
        y = fNewY;
        samples.add(new int[] {fNewX, fNewY, (int) fTime});
        if (dx * dx + dy * dy > 4) {
            lastMoveTime = fTime;
        }
        if (!moved && square(x - x0, y - y0) >= minDisplacementSquare) {
            moved = true;
            emit(DgilInterfaceBase.START_MOVE_GESTURE);
            emit(DgilInterfaceBase.DRAG_GESTURE);
        }
        if (moved) {
            turn(last, dx, dy);
            if (sequential && rotation == 0) {
                sequence();
            }
            if (forwarding) {
                real.MoveFromDgil(fNewX, fNewY);
            }
        }
        return 0;
    }

    @Implementation
    protected int _ReleaseToDgil(long fTime) {
        if (!down) {
            return -1;
        }
        advance(fTime);
        down = false;
        int[] speed = endSpeed();
        if (!moved) {
            if (level >= 3) {
                emit(DgilInterfaceBase.RELEASE_LONG_LONG_PRESS_GESTURE);
            } else if (level >= 2) {
                emit(DgilInterfaceBase.RELEASE_LONG_PRESS_GESTURE);
            } else if (doubleTapping) {
                lastTapClock = Long.MIN_VALUE / 2;
                emit(DgilInterfaceBase.DOUBLE_TAP_RELEASE_GESTURE);
            } else {
                lastTapClock = SystemClock.uptimeMillis();
                emit(DgilInterfaceBase.TAP_GESTURE);
            }
        } else if (rotation != 0) {
            emit(DgilInterfaceBase.END_ROTATION_GESTURE);
        } else if (!broken && speed[2] >= FLICK_SPEED && seqCountX + seqCountY == 0) {
            flick(DgilInterfaceBase.FLICK_GESTURE, speed);
        } else {
            emit(DgilInterfaceBase.END_DRAG_GESTURE);
            if (broken) {
                emit(DgilInterfaceBase.NO_GESTURE);
            }
        }
        if (forwarding) {
            forwarding = false;
            real.ReleaseFromDgil(speed[0], speed[1], speed[2]);
        }
        trigger.disable();
        return 0;
    }

    /** A tick of the trigger: the time since the press decides the presses held still. */
    void tick() {
        if (down) {
            advance(SystemClock.uptimeMillis() - pressClock);
        }
    }

    private void advance(long time) {
        if (!moved) {
            if (level < 1 && time >= shortPress) {
                level = 1;
                emit(DgilInterfaceBase.SHORT_PRESS_GESTURE);
            }
            if (level < 2 && time >= longPress) {
                level = 2;
                emit(DgilInterfaceBase.LONG_PRESS_GESTURE);
            }
            if (level < 3 && time >= longLongPress) {
                level = 3;
                emit(DgilInterfaceBase.LONG_LONG_PRESS_GESTURE);
            }
        } else if (!broken && rotation == 0 && time - lastMoveTime >= longPress) {
            int[] speed = peakSpeed();
            if (speed[2] >= FLICK_SPEED) {
                broken = true;
                flick(DgilInterfaceBase.BREAK_FLICK_GESTURE, speed);
            }
        }
    }

    private void sequence() {
        int dx = x - anchorX;
        int dy = y - anchorY;
        boolean vertical = Math.abs(dy) >= (Math.abs(dx) < significantX ? 0 : Math.abs(dx));
        boolean horizontal = Math.abs(dx) > (Math.abs(dy) < significantY ? 0 : Math.abs(dy));
        if (vertical && squareY > 0 && Math.abs(dy) >= squareY && (maxSeqY < 0 || seqCountY < maxSeqY)) {
            seqCountY++;
            anchorY += dy > 0 ? squareY : -squareY;
            anchorX = x;
            emit(dy > 0 ? DgilInterfaceBase.SEQ_MOVE_DOWN : DgilInterfaceBase.SEQ_MOVE_UP);
        } else if (horizontal && squareX > 0 && Math.abs(dx) >= squareX
                && (maxSeqX < 0 || seqCountX < maxSeqX)) {
            seqCountX++;
            anchorX += dx > 0 ? squareX : -squareX;
            anchorY = y;
            emit(dx > 0 ? DgilInterfaceBase.SEQ_MOVE_RIGHT : DgilInterfaceBase.SEQ_MOVE_LEFT);
        }
    }

    /** Adds the turn between the last segment and this one; screen y grows downwards. */
    private void turn(int[] last, int dx, int dy) {
        if (samples.size() < 3 || square(dx, dy) < 25) {
            return;
        }
        int[] before = samples.get(samples.size() - 3);
        int px = last[0] - before[0];
        int py = last[1] - before[1];
        if (square(px, py) < 25) {
            return;
        }
        turn += Math.toDegrees(Math.atan2(px * dy - py * dx, px * dx + py * dy));
        int steps = (int) (Math.abs(turn) / 90);
        if (steps >= 3 && steps > rotationSteps) {
            boolean first = rotation == 0;
            rotation = turn > 0 ? 1 : -1;
            rotationSteps = steps;
            real.ActionFromDgil(rotation > 0 ? DgilInterfaceBase.CLOCKWISE_ROTATION_GESTURE
                    : DgilInterfaceBase.ANTICLOCKWISE_ROTATION_GESTURE, first ? 1 : 0, 1, (int) turn,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, null);
        }
    }

    private void flick(int gesture, int[] speed) {
        double angle = Math.toDegrees(Math.atan2(-speed[1], speed[0]));
        int direction = 2 + (int) Math.floorMod(Math.round(angle / 45), 8);
        real.ActionFromDgil(gesture, 1, 0, 0, direction, 0, (int) Math.sqrt(square(x - x0, y - y0)),
                samples.get(samples.size() - 1)[2], pitch(), speed[2], speed[0], speed[1], speed[2],
                speed[2], 0, 0, 0, null, null, null);
    }

    /** The speed (x, y, norm in mm/s) over the last moments of the stroke. */
    private int[] endSpeed() {
        return speedFrom(samples.size() - 1);
    }

    /** The fastest end speed that the stroke reached. */
    private int[] peakSpeed() {
        int[] best = {0, 0, 0};
        for (int i = 1; i < samples.size(); i++) {
            int[] speed = speedFrom(i);
            if (speed[2] > best[2]) {
                best = speed;
            }
        }
        return best;
    }

    private int[] speedFrom(int end) {
        int[] last = samples.get(end);
        int start = end;
        while (start > 0 && last[2] - samples.get(start)[2] < SPEED_WINDOW) {
            start--;
        }
        int[] first = samples.get(start);
        int dt = Math.max(1, last[2] - first[2]);
        int vx = (last[0] - first[0]) * pitch() / dt;
        int vy = (last[1] - first[1]) * pitch() / dt;
        return new int[] {vx, vy, (int) Math.sqrt((double) vx * vx + (double) vy * vy)};
    }

    /** Micrometres per pixel, so that pixels per ms times it gives mm/s. */
    private int pitch() {
        return Math.max(1, sizeXmm * 1000 / resolutionX);
    }

    private static int square(int dx, int dy) {
        return dx * dx + dy * dy;
    }

    private void emit(int gesture) {
        real.ActionFromDgil(gesture, 1, 0, 0, 0, 0, (int) Math.sqrt(square(x - x0, y - y0)), 0, pitch(),
                0, 0, 0, 0, 0, 0, 0, 0, null, null, null);
    }
}

package com.orange.tui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.orange.tui.menu.HomeMenuActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Feeds real touch events to an activity's window, with the clock moving as a finger would.
 */
public final class Touch {

    private Touch() {
    }

    /** Sets the preferences before the app starts (the introduction already seen). */
    public static void prefs(int profile) {
        // commit writes synchronously, so the values are there before the activity reads them.
        // intro_key keeps the introduction from opening over the menu.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("intro_key", true).putInt("PROFILE", profile).commit();
    }

    public static HomeMenuActivity home() {
        HomeMenuActivity activity = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        // Runs tasks posted during setup without moving the clock.
        idle(0);
        return activity;
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // Throws a NullPointerException if the activity started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle(long ms) {
        // Moves the main looper's clock, which SystemClock.uptimeMillis follows. Gesture timing
        // depends on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void send(Activity activity, long down, int action, float x, float y) {
        // Every event of one gesture shares the down time; its event time is the clock's time now.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** An event of two fingers: the first at (x, y), the second 100 px to its right. */
    private static void two(Activity activity, long down, int action, float x, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + 100 * i;
            coords[i].y = y;
        }
        // Pointer index 1 in the action makes the second finger the one going down or up. The
        // arguments after the coordinates are meta state, buttons, x and y precision 1, device,
        // edge flags, source and flags.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A finger down and moved down by dy, a second finger put down and lifted beside it, then the
     * first lifted.
     */
    public static void secondFinger(Activity activity, int dy) {
        long down = SystemClock.uptimeMillis();
        send(activity, down, MotionEvent.ACTION_DOWN, 160, 200);
        // Five moves 20 ms apart. For dy=50, y steps 210, 220, 230, 240, 250.
        for (int i = 1; i <= 5; i++) {
            idle(20);
            send(activity, down, MotionEvent.ACTION_MOVE, 160, 200 + dy * i / 5);
        }
        two(activity, down, MotionEvent.ACTION_POINTER_DOWN, 160, 200 + dy);
        idle(40);
        two(activity, down, MotionEvent.ACTION_POINTER_UP, 160, 200 + dy);
        idle(20);
        send(activity, down, MotionEvent.ACTION_UP, 160, 200 + dy);
        idle(0);
    }

    /** A finger going once and a quarter round a circle, clockwise for turn 1 and anticlockwise for -1, then lifted. */
    public static void circle(Activity activity, int turn) {
        long down = SystemClock.uptimeMillis();
        send(activity, down, MotionEvent.ACTION_DOWN, 240, 300);
        // 30 steps of 15 degrees make 450 degrees in 600 ms. The path starts at angle 0 of the
        // circle centred on (160, 300) with radius 80. It ends at 90 degrees, (160, 300 +
        // turn*80). Since screen y grows downward, turn 1 runs clockwise.
        for (int step = 1; step <= 30; step++) {
            idle(20);
            double angle = Math.toRadians(step * 15);
            send(activity, down, MotionEvent.ACTION_MOVE, (float) (160 + 80 * Math.cos(angle)),
                    (float) (300 + turn * 80 * Math.sin(angle)));
        }
        send(activity, down, MotionEvent.ACTION_UP, 160, 300 + turn * 80);
        idle(0);
    }

    /** A finger moving from (x0, y0) to (x1, y1) in the given time, then lifted. */
    public static void swipe(Activity activity, int x0, int y0, int x1, int y1, int ms) {
        long down = SystemClock.uptimeMillis();
        send(activity, down, MotionEvent.ACTION_DOWN, x0, y0);
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            // Integer division: 100 ms gives 10 waits of 10 ms. Below 10 ms the finger does not
            // wait between moves.
            idle(ms / steps);
            // For 150 to 260 in 10 steps, the first move is at 161.
            send(activity, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
        send(activity, down, MotionEvent.ACTION_UP, x1, y1);
        idle(0);
    }

    /** A finger held still for the given time, then lifted. */
    public static void press(Activity activity, int ms) {
        long down = SystemClock.uptimeMillis();
        send(activity, down, MotionEvent.ACTION_DOWN, 160, 300);
        // The hold is rounded up to 20 ms steps: 700 gives 35 steps, and 30 becomes 40.
        for (int t = 0; t < ms; t += 20) {
            idle(20);
        }
        send(activity, down, MotionEvent.ACTION_UP, 160, 300);
        idle(0);
    }

    public static void tap(Activity activity) {
        // 40 ms counts as a tap. The tests hold for 700 ms to open.
        press(activity, 40);
    }
}

package com.orange.dgil.advanced;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Implementation of {@link AperiodicTrigger} for Android.
 */
public class AperiodicTriggerAndroidImpl extends AperiodicTrigger implements Runnable {

    /** Polling period of the touchscreen, in ms */
    private static short touchscreenPeriod = 10;

    private final Handler handler = new Handler();
    private long timeout = 40;
    private boolean disable = false;
    private long lastTriggerTime;

    @Override
    public void init(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public void disable() {
        disable = true;
    }

    @Override
    public void start() {
        disable = false;
        // The first tick after start() reports in_callback true, as does no other path here.
        trigger(true);
    }

    @Override
    public void run() {
        trigger(false);
    }

    @Override
    public void trigger(boolean in_callback) {
        // When disabled, the pending callback is removed and nothing is reposted, so the periodic
        // chain stops.
        if (disable) {
            resetTrigger();
        } else {
            // Uptime, the clock of the handler's delays, so idle time counts too.
            lastTriggerTime = SystemClock.uptimeMillis();
            // Removing the pending callback first keeps at most one run() queued on the handler.
            resetTrigger();
            handler.postDelayed(this, timeout);
            _trigger(in_callback);
        }
    }

    /**
     * Triggers now if the pending trigger is due within one touchscreen period.
     */
    @Override
    public void check() {
        // With the default timeout 40 and period 10, a move or release arriving more than 30 ms
        // after the last tick fires now instead of waiting for the handler.
        if (SystemClock.uptimeMillis() - lastTriggerTime > timeout - touchscreenPeriod) {
            trigger(false);
        }
    }

    @Override
    public void resetTrigger() {
        handler.removeCallbacks(this);
    }
}

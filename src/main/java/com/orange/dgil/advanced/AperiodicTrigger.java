package com.orange.dgil.advanced;

/**
 * Abstract class of the trigger used by the native library between touch events.<br/>
 * Implementations like {@link AperiodicTriggerAndroidImpl} provide the timer.
 */
public abstract class AperiodicTrigger {

    public abstract void init(long timeout);

    public abstract void disable();

    public abstract void start();

    /**
     * Native entry point; subclasses call it on every tick so the native library can process
     * elapsed time with no new touch event.
     */
    protected native void _trigger(boolean in_callback);

    public abstract void trigger(boolean in_callback);

    public abstract void check();

    public abstract void resetTrigger();
}

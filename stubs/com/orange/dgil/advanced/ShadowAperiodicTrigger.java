/*
 * Stand-in for the native side of AperiodicTrigger (library "dgil", not part of this project):
 * each tick is handed to the recognizer stand-in that owns the trigger, so that presses held
 * without a move are timed.
 */
package com.orange.dgil.advanced;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(AperiodicTrigger.class)
public class ShadowAperiodicTrigger {

    @RealObject
    private AperiodicTrigger real;

    @Implementation
    protected void _trigger(boolean in_callback) {
        ShadowDgilInterfaceBase owner = ShadowDgilInterfaceBase.owner(real);
        if (owner != null) {
            owner.tick();
        }
    }
}

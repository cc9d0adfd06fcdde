/*
 * One framework Id constant for each kind of gesture, named after those DgilListener reports:
 * flicks, long press and its release, tap variants, several-press, second-finger tap, rotations
 * and drawn symbols. Each is built from a fixed string when the interface is first initialised.
 */
package com.orange.edps.input.dgil;

import com.orange.mochi.framework.idmanager.Id;

public interface Inputs {
    public static final Id UP = new Id("up");
    public static final Id DOWN = new Id("down");
    public static final Id LEFT = new Id("left");
    public static final Id RIGHT = new Id("right");
    public static final Id LONG_PRESS = new Id("longpresss");
    public static final Id LONG_PRESS_RELEASED = new Id("longpressup");
    public static final Id SIMPLE_TAP_CONFIRMED = new Id("simpletap_confirmed");
    public static final Id SIMPLE_TAP_DELAYED = new Id("simpletap_delayed");
    public static final Id DOUBLE_TAP = new Id("doubletap");
    public static final Id SEVERAL_PRESS = new Id("severalpress");
    public static final Id SECOND_FINGER_TAP = new Id("second_finger_tap");
    public static final Id ROTATE_CLOCK = new Id("rotate_clock");
    public static final Id ROTATE_ANTI_CLOCK = new Id("rotate_anti_clock");
    public static final Id ROTATION_ENDED = new Id("rotation_ended");
    public static final Id SYMBOL_DRAWN = new Id("symbol_drawn");
}

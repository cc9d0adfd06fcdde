/*
 * String keys named after the tuning values that DgilLayout's setters accept: velocity thresholds,
 * rotation step, sequential mode settings, symbol rejection, second-finger tap and tap delays,
 * plus a mode key.
 */
package com.orange.edps.input.dgil;

public interface Parameters {

    public static final String TMIN_REGULAR = "tmin_regular";
    public static final String THRESH_ACCEL_REGULER = "thresh_accel_regular";
    public static final String THRESH_VELOCITY_HIGH = "thresh_velocity_high";
    public static final String ROTATION_STEP = "rotation_step";
    public static final String SEQ_MODE_TYPE = "seq_mode_type";
    public static final String SEQ_MODE_SQUARE_X = "seq_mode_square_x";
    public static final String SEQ_MODE_SQUARE_Y = "seq_mode_square_y";
    public static final String SEQ_MODE_SIGNIFICANT_DIST_X = "seq_mode_significant_dist_x";
    public static final String SEQ_MODE_SIGNIFICANT_DIST_Y = "seq_mode_significant_dist_y";
    public static final String SYMBOL_SIM_REJECT = "symbol_sim_reject";
    public static final String SYMBOL_MIN_SIDE_LEN = "symbol_min_side_len";
    public static final String SECOND_FINGER_TAP_ENABLED = "second_finger_tap_enabled";
    /**
     * These two keys match setTapDelay, whose values are milliseconds with defaults of 200 and 800
     * in DgilInstance.
     */
    public static final String SIMPLE_TAP_DELAYED_DELAY = "simple_tap_delayed_delay";
    public static final String DOUBLE_TAP_DELAY = "double_tap_delay";
    public static final String MODE = "mode";

}

package com.orange.tui.menu.constants;

/**
 * Contains the unique names of the several {@link com.orange.mochi.framework.outputs.OutputHandler}s
 * used in the menu input handlers.
 */
public interface OutputHandlers {

    /** The name of the menu output handler */
    public static final String MENU = "menu";

    /** The name of the obp output handler */
    public static final String OBP = "obp";

    /** The name of the vibrator output handler */
    public static final String VIBRATOR = "vibrator";

}

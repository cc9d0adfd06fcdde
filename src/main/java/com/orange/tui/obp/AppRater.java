package com.orange.tui.obp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Decides when the home menu asks the user to rate the app: after a number of launches and days
 * since the first launch, unless the user said never.
 */
public class AppRater {

    private static final String PREFS = "apprater";
    private static final String DONT_SHOW_AGAIN = "dontshowagain";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String FIRST_LAUNCH = "date_firstlaunch";

    static final int DAYS_UNTIL_PROMPT = 3;
    static final int LAUNCHES_UNTIL_PROMPT = 7;

    /**
     * Counts this launch, and says whether it is time to ask.
     */
    public static boolean shallAskForRate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return false;
        }
        long count = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        long first = prefs.getLong(FIRST_LAUNCH, 0);
        if (first == 0) {
            first = System.currentTimeMillis();
        }
        prefs.edit().putLong(LAUNCH_COUNT, count).putLong(FIRST_LAUNCH, first).apply();
        return count >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= first + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000;
    }

    /**
     * Starts the count again from now.
     */
    public static void resetCounter(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(LAUNCH_COUNT, 0)
                .putLong(FIRST_LAUNCH, System.currentTimeMillis()).apply();
    }

    public static void dontShowAgain(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
    }
}

package com.orange.tui.obp.util;

import android.content.Context;

/**
 * Dates as the user reads them.
 */
public class DateUtils {

    /**
     * The time for today, the date otherwise.
     */
    public static String humanAsShort(long date, Context context) {
        return android.text.format.DateUtils.formatDateTime(context, date,
                android.text.format.DateUtils.isToday(date) ? android.text.format.DateUtils.FORMAT_SHOW_TIME
                        : android.text.format.DateUtils.FORMAT_SHOW_DATE);
    }

    /**
     * Weekday, date, year and time.
     */
    public static String humanAsFull(long date, Context context) {
        return android.text.format.DateUtils.formatDateTime(context, date,
                android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY | android.text.format.DateUtils.FORMAT_SHOW_DATE
                        | android.text.format.DateUtils.FORMAT_SHOW_YEAR | android.text.format.DateUtils.FORMAT_SHOW_TIME);
    }
}

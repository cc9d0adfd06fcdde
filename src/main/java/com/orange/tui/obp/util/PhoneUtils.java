package com.orange.tui.obp.util;

import android.telephony.PhoneNumberUtils;

import java.util.Locale;

/**
 * Phone numbers as the user reads them.
 */
public class PhoneUtils {

    /**
     * The hidden number "-2" and a number that cannot be formatted come back as they are.
     */
    public static String format(String number) {
        if (number == null || number.equals("-2")) {
            return number;
        }
        String formatted = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        return formatted == null ? number : formatted;
    }
}

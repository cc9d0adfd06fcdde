package com.orange.tui;

/**
 * The app's log, written to android.util.Log while MenuActivity.DEBUG is on.
 */
public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        if (com.orange.tui.menu.MenuActivity.DEBUG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (com.orange.tui.menu.MenuActivity.DEBUG) {
            android.util.Log.d(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }
}

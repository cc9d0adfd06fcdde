/*
 * Prints each log line to standard output as a bracketed level, the tag in parentheses, then the
 * message, for example "[WARN] (Parser) bad input"; Logger uses it whenever no ILog is registered.
 */
package com.orange.dgil.log;

final class DefaultLogImpl {
    public static void debug(String tag, String msg) {
        System.out.println(String.format("[DEBUG] (%s) %s", tag, msg));
    }

    public static void info(String tag, String msg) {
        System.out.println(String.format("[INFO] (%s) %s", tag, msg));
    }

    public static void warn(String tag, String msg) {
        System.out.println(String.format("[WARN] (%s) %s", tag, msg));
    }

    public static void error(String tag, String msg) {
        System.out.println(String.format("[ERROR] (%s) %s", tag, msg));
    }
}

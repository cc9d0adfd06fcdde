/*
 * Static front for one shared ILogger: e_ and d_ forward to the logger set most recently, which is
 * DefaultLogger until setLogger is called.
 */
package com.orange.mochi.framework.log;

public class Log {

    private static final Log instance = new Log();

    private Log() {}

    private ILogger logger = new DefaultLogger();

    public static void setLogger(ILogger logger) {
        // The check works only when assertions are enabled; otherwise null is stored.
        assert logger != null;
        instance.logger = logger;
    }

    public static void e_(String tag, Throwable tr, Object...message) {
        instance.logger.e(tag, tr, message);
    }
    public static void d_(String tag, Object...message) {
        instance.logger.d(tag, message);
    }
}

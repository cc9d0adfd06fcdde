/*
 * Holds one static ILog that every Logger consults on each call, and creates a new Logger per
 * request.
 */
package com.orange.dgil.log;

public final class LoggerFactory {

    private static ILog iLog = null;

    public static void setILog(ILog log){
        iLog = log;
    }

    protected static ILog getILog() {
        return iLog;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz);
    }
}

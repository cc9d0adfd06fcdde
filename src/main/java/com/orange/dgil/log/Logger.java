/*
 * Per-class logging front end that tags every message with the class's simple name. Each call
 * routes the message to the ILog registered in LoggerFactory, or prints it through DefaultLogImpl
 * when none is set.
 */
package com.orange.dgil.log;

public final class Logger {

    private final String className;

    public Logger(Class<?> clazz) {
        this.className = clazz.getSimpleName();
    }

    public void debug(String msg) {
        // Looked up on every call rather than cached, so a later setILog also takes effect for
        // loggers created earlier.
        ILog log = LoggerFactory.getILog();
        if (log != null) {
            log.debug(className, msg);
        } else {
            DefaultLogImpl.debug(className, msg);
        }
    }

    public void info(String msg) {
        ILog log = LoggerFactory.getILog();
        if (log != null) {
            log.info(className, msg);
        } else {
            DefaultLogImpl.info(className, msg);
        }
    }

    public void warn(String msg) {
        ILog log = LoggerFactory.getILog();
        if (log != null) {
            log.warn(className, msg);
        } else {
            DefaultLogImpl.warn(className, msg);
        }
    }

    public void error(String msg) {
        ILog log = LoggerFactory.getILog();
        if (log != null) {
            log.error(className, msg);
        } else {
            DefaultLogImpl.error(className, msg);
        }
    }
}

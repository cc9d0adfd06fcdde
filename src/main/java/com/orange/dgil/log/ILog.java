/*
 * Contract for a pluggable log sink that takes a tag and a message at four levels.
 */
package com.orange.dgil.log;

public interface ILog {

    enum LogLevel {
        DEBUG, WARN, ERROR
    }

    void debug(String clazz, String msg);

    void info(String clazz, String msg);

    void warn(String clazz, String msg);

    void error(String clazz, String msg);
}

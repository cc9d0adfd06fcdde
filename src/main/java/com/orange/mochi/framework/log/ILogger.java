package com.orange.mochi.framework.log;

/**
 * The logger behind {@link Log}.
 */
public abstract class ILogger {

    public abstract void d(String tag, Object... message);

    public abstract void e(String tag, Throwable tr, Object... message);
}

/*
 * A logger whose debug and error methods do nothing, so every message is dropped.
 */
package com.orange.mochi.framework.log;

public class DefaultLogger extends ILogger {

	public static final boolean LOG = false;

	@Override
	public void d(String tag, Object... message) {
	}

	@Override
	public void e(String tag, Throwable tr, Object... message) {
	}
}

/*
 * A callback with untyped arguments that Processor registers and runs for each Id.
 */
package com.orange.mochi.framework.processors;

public interface IdProcessor {
    public void run(Object... params);
}

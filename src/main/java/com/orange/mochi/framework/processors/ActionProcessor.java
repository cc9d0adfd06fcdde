/*
 * Adapts IdProcessor to actions: run casts its first argument to Action, so a call with no
 * arguments or with a non-Action first argument throws.
 */
package com.orange.mochi.framework.processors;

import com.orange.mochi.framework.events.Action;

public abstract class ActionProcessor implements IdProcessor {

    @Override public void run(Object... params) {
        processAction((Action)params[0]);
    }
    protected abstract void processAction(Action action);
}

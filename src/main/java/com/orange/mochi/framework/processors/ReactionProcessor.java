/*
 * Adapts IdProcessor to reactions: run expects a Reaction and an output list as its first two
 * arguments, and fewer than two arguments throw.
 */
package com.orange.mochi.framework.processors;

import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.events.Reaction;

import java.util.List;

public abstract class ReactionProcessor implements IdProcessor {

    @Override public void run(Object... params) {
        processReaction((Reaction)params[0], (List<Output>)params[1]);
    }
    protected abstract void processReaction(Reaction reaction, List<Output> outputs);
}

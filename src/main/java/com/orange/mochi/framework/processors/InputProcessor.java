/*
 * Adapts IdProcessor to inputs: run reads an Input and an action list from its arguments and
 * passes both to processInput.
 */
package com.orange.mochi.framework.processors;

import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.events.Input;

import java.util.List;

public abstract class InputProcessor implements IdProcessor {

    @Override public void run(Object... params) {
        // Missing arguments become null instead of throwing; a present argument of the wrong type
        // still fails the cast.
        Input input = params.length>0? (Input)params[0]: null;
        List<Action> actions = params.length>1? (List<Action>)params[1]: null;
        processInput(input, actions);
    }
    protected abstract void processInput(Input input, List<Action> actions);
}

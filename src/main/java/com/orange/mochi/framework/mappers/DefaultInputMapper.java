/*
 * Maps each input one to one to an action. handle builds a single action that reuses the input's
 * Id, holds that input as its only entry, and copies each of the input's parameters. The stored
 * Mochi is not read in these methods.
 */
package com.orange.mochi.framework.mappers;

import com.orange.mochi.framework.Mochi;
import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.events.Input;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.framework.processors.InputProcessor;

import java.util.ArrayList;
import java.util.List;

public class DefaultInputMapper implements InputMapper {

    protected Mochi mochi = null;

    public DefaultInputMapper() {
    }

    @Override
    public List<Action> handle(Input input) {
        List<Input> inputs = new ArrayList<Input>();
        inputs.add(input);

        Action action = new Action(input.getId(), inputs);

        // Parameters are copied by name, so the action starts with the same name/value pairs as
        // the input.
        for (String name : input.getParameterNames()) {
            Object value = input.getParameter(name);
            action.withParameter(name, value);
        }

        List<Action> actions = new ArrayList<Action>();
        actions.add(action);

        return actions;
    }

    @Override
    public void setMochi(Mochi mochi) {
        this.mochi = mochi;
    }

    /**
     * Builds an InputProcessor that appends, for each input it receives, a new Action with the
     * fixed id wrapping that input. The list argument must not be null, because add is called on
     * it, and InputProcessor passes null when it receives fewer than two arguments.
     */
    protected static InputProcessor newInputProcessor(final Id id) {
        return new InputProcessor() {
            @Override
            protected void processInput(Input input, List<Action> actions) {
                actions.add(new Action(id, input));
            }
        };
    }
}

/*
 * Pairs an Id with the inputs that produced it and carries parameters through Parameterable. Both
 * constructors copy the given inputs into the action's own list, and getInputs returns a read-only
 * view, so callers cannot add or remove inputs afterwards.
 */
package com.orange.mochi.framework.events;

import com.orange.mochi.framework.idmanager.Id;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Action extends Parameterable {

    private List<Input> inputs = new ArrayList<Input>();
    private Id id;

    public Action(Id id, Input input) {
        this.id = id;
        inputs.add(input);
    }

    public Action(Id id, List<Input> inputs) {
        this.inputs.addAll(inputs);
        this.id = id;
    }

    public List<Input> getInputs() {
        // Changes made by this class remain visible through the view, but calling add or remove on
        // it throws.
        return Collections.unmodifiableList(inputs);
    }

    public Id getId() { return id; }

    @Override
    public String toString() {
        return "Action{" +
                "id=" + id +
                ", inputs=" + inputs +
                '}';
    }
}

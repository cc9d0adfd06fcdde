/*
 * Holds an Id together with the actions that triggered it, plus parameters from Parameterable.
 */
package com.orange.mochi.framework.events;

import com.orange.mochi.framework.idmanager.Id;

import java.util.ArrayList;
import java.util.List;

public class Reaction extends Parameterable {

    private List<Action> actions = new ArrayList<Action>();
    private Id id;

    public Reaction(Id id, Action action) {
        this.id = id;
        // A null action is skipped, so a reaction can start with an empty action list.
        if (action != null) actions.add(action);
    }

    public Reaction(Id id, List<Action> actions) {
        this.id = id;
        this.actions.addAll(actions);
    }

    /**
     * Unlike Action and Output, this returns the live list, so callers can add or remove actions
     * directly.
     */
    public List<Action> getActions() { return actions; }

    public Id getId() { return id; }

    @Override
    public String toString() {
        return "Reaction{" +
                "id=" + id +
                ", actions=" + actions +
                '}';
    }
}

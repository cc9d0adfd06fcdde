/*
 * Groups under one Id the reactions that led to this output. The list is filled once in a
 * constructor and exposed only as a read-only view, so its contents never change after
 * construction.
 */
package com.orange.mochi.framework.events;

import com.orange.mochi.framework.idmanager.Id;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Output extends Parameterable {

    private List<Reaction> reactions = new ArrayList<Reaction>();

    private Id id;

    public Output(Id id, Reaction reaction) {
        this.id = id;
        reactions.add(reaction);
    }

    public Output(Id id, List<Reaction> reactions) {
        this.id = id;
        // Each element is copied into the output's own list, so later changes to the caller's list
        // do not reach this output.
        for (Reaction reaction : reactions) {
            this.reactions.add(reaction);
        }
    }

    public List<Reaction> getReactions() {
        return Collections.unmodifiableList(reactions);
    }

    public Id getId() { return id; }

    @Override
    public String toString() {
        return "Output{" +
                "id=" + id +
                ", reactions=" + reactions +
                '}';
    }
}

/*
 * Mirrors DefaultInputMapper for the output side: handleReaction wraps one reaction into exactly
 * one output that shares the reaction's Id and copies its parameters by name. The stored Mochi is
 * not read here.
 */
package com.orange.mochi.framework.mappers;

import com.orange.mochi.framework.Mochi;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.events.Reaction;

import java.util.ArrayList;
import java.util.List;

public class DefaultOutputMapper implements OutputMapper {

    protected Mochi mochi = null;

    public DefaultOutputMapper() {
    }

    @Override
    public List<Output> handleReaction(Reaction reaction) {
        List<Reaction> reactions = new ArrayList<Reaction>();
        reactions.add(reaction);
        // The output takes the reaction's Id, so a lookup by that id finds the output for the
        // reaction.
        Output output = new Output(reaction.getId(), reactions);
        for (String name : reaction.getParameterNames()) {
            output.withParameter(name,reaction.getParameter(name));
        }

        List<Output> outputs = new ArrayList<Output>();
        outputs.add(output);
        return outputs;
    }

    @Override
    public void setMochi(Mochi mochi) {
        this.mochi = mochi;
    }
}

/*
 * Stores a string value under a named controller parameter and announces it as a PARAMETER_SET
 * reaction. The reaction carries the name, the new value and the value the parameter had before.
 * Both the name and the value are required XML attributes.
 */
package com.orange.mochi.graph.beans.action;

import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.graph.GraphController;
import com.orange.mochi.graph.beans.item.Item;
import com.orange.mochi.graph.constants.ReactionParameters;
import com.orange.mochi.graph.constants.Reactions;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class Set extends Action {
    public static final String TAG = Set.class.getSimpleName();

    @Attribute
    private String name;

    @Attribute
    private String value;

    protected Set() {
        // nothing.
    }

    public Set(final String name, final String value) {
        super();
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Set [name=" + name + ", value=" + value + "]";
    }

    @Override
    public void handle(final Item currentItem, final com.orange.mochi.framework.events.Action action,
            final GraphController context) {
        // A missing parameter gives an empty old value; any other value is turned into text with
        // toString.
        final String oldValue = context.getParameter(name) == null ? "" : context.getParameter(name)
                .toString();
        // The reaction is sent before the new value is stored, so a listener that reads the
        // parameter during the reaction still sees the old value.
        context.onReaction((Reaction) new Reaction(Reactions.PARAMETER_SET, action)
                .withParameter(ReactionParameters.ITEM, currentItem)
                .withParameter(ReactionParameters.PARAMETER_VALUE, value)
                .withParameter(ReactionParameters.OLD_VALUE, oldValue)
                .withParameter(ReactionParameters.PARAMETER_NAME, name));
        // Replaces any earlier value of any type with this string.
        context.withParameter(name, value);
    }
}

/*
 * An action that changes no state. Its handle method only emits a HANDLE_ITEM reaction that
 * carries the current item and the handle name, so listeners of the controller decide what to do
 * with it. The name is stored as an Id but is written to and read from XML as an optional string
 * attribute.
 */
package com.orange.mochi.graph.beans.action;

import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.graph.GraphController;
import com.orange.mochi.graph.beans.item.Item;
import com.orange.mochi.graph.constants.ReactionParameters;
import com.orange.mochi.graph.constants.Reactions;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class HandleItem extends Action {
    public static final String TAG = HandleItem.class.getName();
    private Id name;

    protected HandleItem() {
        // nothing.
    }

    public HandleItem(Id name) {
        super();
        this.name = name;
    }

    /**
     * Protected accessors used by the serializer for the name attribute; other code reads the Id
     * through getHandleName.
     */
    @Attribute(required = false)
    protected String getName() {
        return name.getName();
    }

    @Attribute(required = false)
    protected void setName(String name) {
        this.name = new Id(name);
    }

    public Id getHandleName() {
        return name;
    }
    
    @Override
    public String toString() {
        return "HandleItem [name=" + name + "]";
    }

    @Override
    public void handle(final Item currentItem, final com.orange.mochi.framework.events.Action action,
            final GraphController context) {
        // The Id is passed as the reaction parameter as it is, not its string name.
        context.onReaction((Reaction) new Reaction(Reactions.HANDLE_ITEM, action)
                .withParameter(ReactionParameters.ITEM, currentItem)
                .withParameter(ReactionParameters.HANDLE_NAME, name));
    }

}

/*
 * Switches the controller's current item for a given name to a target item, and then announces the
 * change as a reaction. With history on, the item that was current is first pushed onto a list
 * stored as a controller parameter. HistoryBack later pops that same list. The target is kept as
 * an Id but is read and written in XML as a plain string attribute.
 */
package com.orange.mochi.graph.beans.action;

import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.graph.GraphController;
import com.orange.mochi.graph.beans.item.Item;
import com.orange.mochi.graph.constants.ControllerParameters;
import com.orange.mochi.graph.constants.ReactionParameters;
import com.orange.mochi.graph.constants.Reactions;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class ChangeItem extends Action {
    public static final String TAG = ChangeItem.class.getName();

    private Id target = null;

    /**
     * When true, the item being replaced is recorded so that a later HistoryBack can return to it.
     */
    @Attribute(required = false)
    private boolean history = false;

    /**
     * Selects which current-item slot is changed; when the attribute is absent it stays empty,
     * which picks the slot under the empty name.
     */
    @Attribute(required = false, empty = "")
    private String name = "";

    protected ChangeItem() {
        // nothing.
    }

    public ChangeItem(Id target, String name, boolean history) {
        super();
        this.target = target;
        this.name = name;
        this.history = history;
    }

    @Override
    public void handle(final Item currentItem, final com.orange.mochi.framework.events.Action action,
            final GraphController context) {
        if (history) {
            List<Item> history = null;
            // The parameter key joins the history constant, "@" and the slot name; for a slot
            // named "main" it ends in "@main", which is the same key HistoryBack reads.
            Object historyObject = context.getParameter(ControllerParameters.ITEM_HISTORY + "@" + name);
            if (historyObject instanceof List<?>) {
                history = (List<Item>) historyObject;
            }
            // Runs when no parameter is stored yet or when it is not a List; a new list is then
            // stored under the key and replaces the old value.
            if (history == null) {
                history = new ArrayList<Item>();
                context.withParameter(ControllerParameters.ITEM_HISTORY + "@" + name, history);
            }
            // Pushes the item that is current before the switch, so it has to run before
            // setCurrentItem.
            history.add(context.getCurrentItem(name));
        }

        final Item nextItem = context.getItem(target.getName());
        // The slot is set even when no item matches the target, so nextItem can be null and the
        // hook below is skipped.
        context.setCurrentItem(name, nextItem);
        if (nextItem != null) {
            nextItem.onSetCurrent(name, context);
        }
        // The reaction carries the item that handled the action, not the new one, together with
        // the slot name and the target.
        context.onReaction((Reaction) new Reaction(Reactions.ITEM_CHANGED, action)
                .withParameter(ReactionParameters.ITEM, currentItem)
                .withParameter(ReactionParameters.CURRENT_NAME, name)
                .withParameter(ReactionParameters.TARGET, target));
    }

    @Attribute
    public String getTarget() {
        return target.getName();
    }

    /**
     * Used by the serializer to turn the target attribute text into an Id.
     */
    @Attribute
    public void setTarget(String target) {
        this.target = new Id(target);
    }
    
    @Override
    public String toString() {
        return "ChangeItem [target=" + target + "]";
    }
}

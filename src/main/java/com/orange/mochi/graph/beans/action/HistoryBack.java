/*
 * Returns the named current-item slot to the item that was last recorded in that slot's history
 * list. That list lives in a controller parameter and is filled by ChangeItem with history
 * enabled. Each call pops one entry, calls the item's onHistoryBack hook and emits an ITEM_CHANGED
 * reaction. When the list is missing, is not a List or is empty, nothing happens and no reaction
 * is sent.
 */
package com.orange.mochi.graph.beans.action;

import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.graph.GraphController;
import com.orange.mochi.graph.beans.item.Item;
import com.orange.mochi.graph.constants.ControllerParameters;
import com.orange.mochi.graph.constants.ReactionParameters;
import com.orange.mochi.graph.constants.Reactions;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class HistoryBack extends Action {
    public static final String TAG = HistoryBack.class.getName();

    /**
     * Slot name; it must match the name used by ChangeItem so that the same history key is built.
     */
    @Attribute(required = false, empty = "")
    private String name = "";

    protected HistoryBack() {
        // nothing.
    }

    @Override
    public void handle(final Item currentItem, final com.orange.mochi.framework.events.Action action,
            final GraphController context) {
        List<Item> history = null;
        Object historyObject = context.getParameter(ControllerParameters.ITEM_HISTORY + "@" + name);
        if (historyObject instanceof List<?>) {
            history = (List<Item>) historyObject;
        }
        if (history != null && history.size() > 0) {
            // Removes the newest entry, so repeated calls walk back one step at a time, last in,
            // first out.
            final Item lastItem = history.remove(history.size() - 1);
            context.setCurrentItem(name, lastItem);
            if (lastItem != null) {
                lastItem.onHistoryBack(name, context);
            }
            // The target is the popped item's Id, or an empty string when the entry was null.
            context.onReaction((Reaction) new Reaction(Reactions.ITEM_CHANGED, action)
                    .withParameter(ReactionParameters.ITEM, currentItem)
                    .withParameter(ReactionParameters.TARGET, lastItem != null ? lastItem.getItemId() : ""));
        }
    }
    
    @Override
    public String toString() {
        return "HistoryBack [toString()=" + super.toString() + "]";
    }
}

/*
 * Base for graph actions: handle gets the current item, the triggering framework event and the
 * controller.
 */
package com.orange.mochi.graph.beans.action;

import com.orange.mochi.graph.GraphController;
import com.orange.mochi.graph.beans.item.Item;

public abstract class Action {
    public abstract void handle(Item currentItem, com.orange.mochi.framework.events.Action action, GraphController context);
}

/*
 * Drives a graph as a Controller: one graph is active at a time, and for each name the id of the
 * current item is stored as the controller parameter "item_" plus that name. Actions go to the
 * current item for currentName, or to the item named by the action's ITEM parameter; an item that
 * does not handle the action produces an INVALID_TRANSITION reaction, and having no item falls
 * back to start(), which runs the graph's start transition. A graph must be activated first, or
 * start() does nothing and items resolve to null.
 */
package com.orange.mochi.graph;

import com.orange.mochi.framework.Controller;
import com.orange.mochi.framework.Mochi;
import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.framework.log.Log;
import com.orange.mochi.graph.beans.Graph;
import com.orange.mochi.graph.beans.item.Item;
import com.orange.mochi.graph.beans.transition.Transition;
import com.orange.mochi.graph.constants.InputParameters;
import com.orange.mochi.graph.constants.Reactions;

/**
 * This class is a {@link com.orange.mochi.framework.Controller} for the graph mode. It contains
 * the {@link com.orange.mochi.graph.beans.Graph} with the associated items and transitions and it
 * is able to handle actions.
 *
 */
public class GraphController extends Controller {
    private static final String TAG = GraphController.class.getName();

    /**
     * The empty default maps to the parameter key "item_".
     */
    private String currentName = "";
    private Graph activeGraph = null;

    public GraphController(Mochi mochi) {
        super(mochi, GraphController.class.getSimpleName());
    }

    public void setCurrentName(String name) {
        currentName = name;
    }

    public Item getCurrentItem(String name) {
        String id = (String) getParameter("item_" + name);
        return getItem(id);
    }

    public Item getItem(String name) {
        return activeGraph == null ? null : activeGraph.getItem(name);
    }

    public void setCurrentItem(String name, Item currentItem) {
        Log.d_(TAG, "Set current item for ", name, " => ", currentItem);
        // A null item stores an empty name instead of removing the parameter.
        withParameter("item_" + name, currentItem != null ? currentItem.getItemId().getName() : "");
    }

    public void activateGraph(Graph graph) {
        activeGraph = graph;
    }

    /**
     * This method allows to start the controller.
     */
    public void start() {
        if (getMochi() == null) {
            return;
        }
        // Nothing runs without an active graph or while Mochi is disabled; only the disabled case
        // is logged.
        if (activeGraph == null || getMochi().isDisabled()) {
            if (getMochi().isDisabled()) {
                Log.d_(TAG, "The controller cannot be started because it is disabled");
            }
            return;
        }
        Transition start = activeGraph.getStart();
        if (start != null) {
            // The start transition gets no action, only the current item and this controller.
            start.handle(null, getCurrentItem(currentName), this);
        }
    }

    public void handleAction(Item item, Action action) {
        Item tmpItem = item;
        // An ITEM parameter overrides the item passed in, so an action can target any item of the
        // active graph by name.
        if (action.getParameter(InputParameters.ITEM) != null) {
            tmpItem = getItem((String) action.getParameter(InputParameters.ITEM));
        }
        if (tmpItem != null) {
            boolean handled = tmpItem.handle(this, action);
            if (!handled) {
                onReaction(new Reaction(Reactions.INVALID_TRANSITION, action));
            }
        } else {
            // With no item to handle the action, the graph is re-entered through its start
            // transition instead.
            start();
        }
    }

    @Override
    public void handleAction(Action action) {
        handleAction(getCurrentItem(currentName), action);
    }

    public Graph getActiveGraph() {
        return activeGraph;
    }
}

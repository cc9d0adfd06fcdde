/*
 * A graph item that handles actions through its own transitions and then through its father nodes,
 * which are named by item id and looked up in the controller on each call. Father ids come from a
 * comma-separated fathers attribute or from addFather. Ids that do not resolve to a Node are
 * skipped. The same walk up through the fathers collects the inputs a node can react to. Both
 * hooks for becoming current and for going back are empty.
 */
package com.orange.mochi.graph.beans.item;

import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.graph.GraphController;
import com.orange.mochi.graph.beans.transition.Transition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Node extends Item {
    /**
     * Read and written directly as inline transition elements; an empty list is allowed.
     */
    @ElementList(empty = true, inline = true, name = "transition", required = false)
    private List<Transition> transitions = new ArrayList<Transition>();

    /**
     * Stores ids rather than references, so a father added before its item exists in the
     * controller is found once it does.
     */
    protected List<String> fathers = new ArrayList<String>();

    protected Node() {
        // nothing.
    }

    public Node(final List<Id> types, final Id id) {
        super(id, types);
    }

    @Override
    public String toString() {
        return "Node{" +
                "transitions=" + transitions +
                ", fathers=" + fathers +
                "}";
    }

    @Override
    public boolean handle(GraphController context, final Action action) {
        // Passes this node as the original node, so transitions reached through fathers still act
        // on the node that received the action.
        return handle(context, this, action);
    }

    public List<String> getAvailableInputs(final GraphController context) {
        // A set removes inputs shared by this node and its fathers; the returned list has no
        // defined order.
        final Set<String> inputSet = new HashSet<String>();
        for (Transition transition : transitions) {
            inputSet.add(transition.getInput());
        }
        // Each father adds its own inputs and, through recursion, the inputs of its own fathers.
        for (String fatherId : fathers) {
            final Item father = context.getItem(fatherId);
            if (father != null && father instanceof Node) {
                Node fatherNode = (Node) father;
                inputSet.addAll(fatherNode.getAvailableInputs(context));
            }
        }
        return new ArrayList<String>(inputSet);
    }

    // Stops asking transitions and fathers once one of them has handled the action.
    private boolean handle(GraphController context, final Node originalNode, final Action action) {
        boolean handled = false;
        for (Transition transition : transitions) {
            // Because || short-circuits, transition.handle is not even called once handled is
            // true, so only the first transition that accepts the action runs.
            handled = handled || transition.handle(action, originalNode, context);
        }

        for (String fatherId : fathers) {
            final Item father = context.getItem(fatherId);
            if (father != null && father instanceof Node) {
                Node fatherNode = (Node) father;
                // Hands originalNode on, not fatherNode, so an inherited transition is given the
                // node that started the call.
                handled = handled || fatherNode.handle(context, originalNode, action);
            }
        }

        return handled;
    }

    @Override
    public void onSetCurrent(String name, final GraphController context) {
        // nothing.
    }

    @Override
    public void onHistoryBack(String name, final GraphController context) {
        // nothing.
    }

    public void addTransition(Transition transition) {
        transitions.add(transition);
    }

    public void addFather(String itemId) {
        fathers.add(itemId);
    }

    @Attribute(name = "fathers", required = false)
    protected void setFathersAsString(String fathersList) {
        // Appends to the existing list; for example "a,b" adds "a" and "b", and empty segments
        // between commas are skipped.
        final StringTokenizer fathersToken = new StringTokenizer(fathersList, ",");
        while (fathersToken.hasMoreTokens()) {
            fathers.add(fathersToken.nextToken());
        }
    }

    @Attribute(name = "fathers", required = false)
    protected String getFathersAsString() {
        final StringBuilder fathersString = new StringBuilder();
        for (String fatherId : fathers) {
            // Every entry after the first gets a comma before it.
            if (fathersString.length() > 0) {
                fathersString.append(",");
            }
            fathersString.append(fatherId);
        }
        return fathersString.toString();
    }
}

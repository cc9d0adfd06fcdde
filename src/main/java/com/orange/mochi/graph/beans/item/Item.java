/*
 * Base for graph items, each with an identifier and a set of types. The types are kept as a sorted
 * int array of the getId() values of type Ids, so hasType is a binary search. The array comes
 * either from the constructor's list or, when reading XML, from a comma-separated type attribute.
 * Subclasses define how an action is handled and what happens when the item becomes current or is
 * returned to through history.
 */
package com.orange.mochi.graph.beans.item;

import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.graph.GraphController;

import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import org.simpleframework.xml.Attribute;

public abstract class Item {
    private Id id;
    /**
     * Stays sorted ascending as long as it is built only through the constructor or setType;
     * hasType depends on that order.
     */
    private int[] types;

    public Item(Id id, final List<Id> types) {
        super();
        this.id = id;
        this.types = new int[types.size()];
        int i = 0;
        for (Id subId : types) {
            this.types[i++] = subId.getId();
        }
        // sorted so that hasType can use a binary search
        Arrays.sort(this.types);
    }

    public boolean hasType(Id type) {
        // Types is null when the no-argument constructor was used and no type attribute was read,
        // and the answer is then false.
        if (types != null) {
            final int index = Arrays.binarySearch(types, type.getId());
            // binarySearch returns a negative insertion point when the value is missing, so any
            // index of zero or more means a match.
            return index >= 0;
        }
        return false;
    }

    protected Item() {
        // nothing.
    }

    public Id getItemId() {
        return id;
    }

    @Attribute(name = "id")
    protected String getName() {
        return id.getName();
    }

    @Attribute(name = "id")
    protected void setName(String name) {
        this.id = new Id(name);
    }

    @Attribute(required = false)
    public String getType() {
        // Always gives an empty string, so the types are never written back to XML.
        return "";
    }

    @Attribute(required = false)
    public void setType(String types) {
        // The comma is only a separator and empty tokens are skipped, so "a,,b" gives two types,
        // and a blank attribute gives an empty array.
        final StringTokenizer typesTokenizer = new StringTokenizer(types, ",", false);
        this.types = new int[typesTokenizer.countTokens()];
        int i = 0;
        while (typesTokenizer.hasMoreTokens()) {
            final Id subId = new Id(typesTokenizer.nextToken());
            this.types[i++] = subId.getId();
        }
        Arrays.sort(this.types);
    }

    @Override
    public String toString() {
        return "Item{" +
                "id=" + id +
                ", types=" + Arrays.toString(types) +
                "}";
    }

    /**
     * Returns true when the action was dealt with.
     */
    public abstract boolean handle(GraphController context, final Action action);

    public abstract void onSetCurrent(String name, final GraphController context);

    public abstract void onHistoryBack(String name, final GraphController context);
}

/*
 * Holds a state graph read from XML with the Simple framework: a named root element, one start
 * transition and any number of inline item elements. Items live in a map keyed by the name of each
 * item id, and getItem looks them up there. When reading, the serializer fills that map through
 * setItems; when writing, it reads it back through getItems. The static builders create a
 * Persister and parse a whole document from a file or a stream.
 */
package com.orange.mochi.graph.beans;

import com.orange.mochi.graph.beans.item.Item;
import com.orange.mochi.graph.beans.transition.Transition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name = "controller")
public class Graph {
    public static final String TAG = Graph.class.getName();
    
    @Attribute
    private String name;
    
    @Element
    private Transition start = null;

    /**
     * Keyed by the name of each item id, so a later item with the same name replaces the earlier
     * one, both in addItem and in setItems.
     */
    protected Map<String, Item> itemsMapById = new HashMap<String, Item>();

    /**
     * Leaves every field unset so that the serializer can create the object and then fill it from
     * the XML.
     */
    protected Graph() {
        // nothing
    }

    public Graph(String name, Transition start) {
        super();
        this.name = name;
        this.start = start;
    }

    public Item getItem(String id) {
        // Returns null when no item has this name.
        return itemsMapById.get(id);
    }

    public void addItem(Item item) {
        itemsMapById.put(item.getItemId().getName(), item);
    }
    
    @ElementList(inline = true, name = "item", required=false)
    public List<Item> getItems() {
        // Builds a new list, so changing it leaves the map as it is; its order follows the HashMap
        // and is not defined.
        return new ArrayList<Item>(itemsMapById.values());
    }

    @ElementList(inline = true, name = "item", required=false)
    public void setItems(List<Item> items) {
        // Adds to the existing map without clearing it, so items that were already there stay.
        for(Item item : items) {
           itemsMapById.put(item.getItemId().getName(), item);
        }
    }
    
    @Override
    public String toString() {
        return "Graph{" +
                "start=" + start +
                ", itemsMapById=" + itemsMapById +
                ", name=" + name +
                "}";
    }

    /**
     * The FileReader is closed here and uses the platform default charset.
     */
    public static Graph buildFromFile(final File file) throws FileNotFoundException, Exception {
        Serializer serializer = new Persister();
        try (FileReader reader = new FileReader(file)) {
            return serializer.read(Graph.class, reader);
        }
    }

    public static Graph buildFromStream(final InputStream inputStream) throws FileNotFoundException, Exception {
        Serializer serializer = new Persister();
        // Unlike buildFromFile, nothing here closes the stream, so the caller stays responsible
        // for it.
        return serializer.read(Graph.class, inputStream);
    }
    
    public Transition getStart() {
        return start;
    }

    public String getName() {
        return name;
    }
}

package com.orange.mochi.graph.beans;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A name and the value that a condition expects for it.
 */
@Root(name = "parameter")
public class Parameter {
    @Attribute
    private String name;

    @Attribute
    private String value;

    protected Parameter() {
    }

    public Parameter(String name, String value) {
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
        return "Parameter [name=" + name + ", value=" + value + "]";
    }
}

package com.orange.mochi.framework.profile;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A named value of a profile, for the handler or controller that its target names (all of them
 * when it has no target).
 */
@Root(name = "Parameter")
public class Parameter {
    @Attribute
    private String name;

    @Attribute
    private String value;

    @Attribute(required = false)
    private String target;

    protected Parameter() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getTarget() {
        return target;
    }
}

package com.orange.mochi.framework.events;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Named parameters shared by the controller, the events and the handlers.
 */
public class Parameterable {

    private Map<String, Object> parameters = new HashMap<String, Object>();

    public Parameterable() {
    }

    /**
     * Stores a value under a name, replacing an earlier one; returns this for chaining.
     */
    public Parameterable withParameter(String name, Object value) {
        parameters.put(name, value);
        return this;
    }

    /**
     * Null when no value is stored under the name.
     */
    public Object getParameter(String name) {
        return parameters.get(name);
    }

    public Set<String> getParameterNames() {
        return parameters.keySet();
    }
}

package com.orange.mochi.framework.profile;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * This class represents an allowed output for a given output handler. It has only one parameter,
 * the <B>name</B>. The name represents the output name that is allowed.
 *
 */
@Root(name="AllowedOutput")
public class AllowedOutput {
    /**
     * Filled from the name attribute of an AllowedOutput element and turned into an id by the
     * owning handler.
     */
    @Attribute
    private String name;

    /**
     * This constructor is only a technical service for XML serialization.
     */
    protected AllowedOutput() {
    }

    /**
     * This constructor allows to define the name of the allowed output.
     *
     * @param name the name of the allowed output.
     */
    public AllowedOutput(String name) {
        // The name is stored as given; a null name is not rejected here.
        this.name = name;
    }

    /**
     * This method will return the name of the allowed output.
     *
     * @return the name of the allowed output.
     */
    public String getName() {
        return name;
    }
}

package com.orange.mochi.framework.profile;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * This class represents an allowed input for a given input handler. It has only one parameter,
 * the <B>name</B>. The name represents the input name that is allowed.
 *
 */
@Root(name="AllowedInput")
public class AllowedInput {
    /**
     * Filled from the name attribute of an AllowedInput element; only the ids built from it by the
     * owning handler are used for matching.
     */
    @Attribute
    private String name;

    /**
     * This constructor is only a technical service for XML serialization.
     */
    protected AllowedInput() {
    }

    /**
     * This constructor allows to define the name of the allowed input.
     *
     * @param name the name of the allowed input.
     */
    public AllowedInput(String name) {
        // The name is stored as given; a null name is not rejected here.
        this.name = name;
    }

    /**
     * This method will return the name of the allowed input.
     *
     * @return the name of the allowed input.
     */
    public String getName() {
        return name;
    }
}

package com.orange.mochi.framework.profile;

import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.idmanager.IdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * This class represents an allowed output handler for a given profile. An allowed output handler
 * has a <B>name</B> and an optional list of allowed outputs. The name represents the output
 * handler name that is allowed.
 *
 */
@Root(name="AllowedOutputHandler")
public class AllowedOutputHandler {
    @Attribute
    private String name;
    private int[] allowedOutputs;

    /**
     * This constructor is only a technical service for XML serialization.
     */
    protected AllowedOutputHandler() {
    }

    /**
     * This constructor allows to define the name of the allowed output handler.
     *
     * @param name the name of the allowed output handler.
     */
    public AllowedOutputHandler(String name) {
        this.name = name;
    }

    /**
     * This method will return the name of the allowed output handler.
     *
     * @return the name of the allowed output handler.
     */
    public String getName() {
        return name;
    }

    @ElementList(name = "AllowedOutput", inline = true, required = false, empty = true)
    public void setAllowedOutputs(List<AllowedOutput> allowedOutput) {
        // Unlike the input handler, a null list throws NullPointerException here instead of giving
        // an empty array.
        allowedOutputs = new int[allowedOutput.size()];
        int count = 0;
        for (AllowedOutput allowedOutputItem : allowedOutput) {
            // Each name is mapped to its id so matching compares ints, not strings.
            allowedOutputs[count++] = IdManager.getId(allowedOutputItem.getName());
        }
        // Sorting is required because isAllowed relies on binarySearch over this array.
        Arrays.sort(allowedOutputs);
    }

    /**
     * The allowed outputs are only kept as sorted ids, so an empty list is returned; it is a
     * new list because Simple XML reads the listed entries into it before calling the setter.
     */
    @ElementList(name = "AllowedOutput", inline = true, required = false, empty = true)
    public List<AllowedOutput> getAllowedOutputs() {
        return new ArrayList<AllowedOutput>();
    }

    /**
     * This method allows to know if this output handler if allowed for a given output. If it is allowed,
     * the method will return true, else it will return false.
     *
     * @param output the output to be compared with the allowed output handler.
     * @return true if the output is allowed, else false.
     */
    public boolean isAllowed(Output output) {
        // A null or empty array allows every output; otherwise the output id must be among the
        // listed ids.
        return allowedOutputs == null
                || allowedOutputs.length == 0
                || Arrays.binarySearch(allowedOutputs, output.getId().getId()) >= 0;
    }
}

package com.orange.mochi.framework.profile;

import com.orange.mochi.framework.events.Input;
import com.orange.mochi.framework.idmanager.IdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * This class represents an allowed input handler for a given profile. An allowed input handler
 * has a <B>name</B> and an optional list of allowed inputs. The name represents the input handler
 * name that is allowed.
 *
 */
@Root(name="AllowedInputHandler")
public class AllowedInputHandler {
    @Attribute
    private String name;
    private int[] allowedInputs;

    /**
     * This constructor is only a technical service for XML serialization.
     */
    protected AllowedInputHandler() {
    }

    /**
     * This constructor allows to define the name of the allowed input handler.
     *
     * @param name the name of the allowed input handler.
     */
    public AllowedInputHandler(String name) {
        this.name = name;
    }

    /**
     * This method will return the name of the allowed input handler.
     *
     * @return the name of the allowed input handler.
     */
    public String getName() {
        return name;
    }

    @ElementList(name = "AllowedInput", inline = true, required = false, empty = true)
    public void setAllowedInputs(List<AllowedInput> allowedInputs) {
        // A missing or null list gives an empty array, which isAllowed treats as allowing every
        // input.
        this.allowedInputs = new int[allowedInputs != null ? allowedInputs.size() : 0];
        int count = 0;
        if (allowedInputs != null) {
            for (AllowedInput allowedInput : allowedInputs) {
                // Names become ids so lookups compare ints; duplicate names give duplicate ids,
                // which binary search still finds.
                this.allowedInputs[count++] = IdManager.getId(allowedInput.getName());
            }
        }
        // Sorting is required because isAllowed uses binarySearch, which gives undefined results
        // on unsorted arrays.
        Arrays.sort(this.allowedInputs);
    }

    /**
     * The allowed inputs are only kept as sorted ids, so an empty list is returned; it is a
     * new list because Simple XML reads the listed entries into it before calling the setter.
     */
    @ElementList(name = "AllowedInput", inline = true, required = false, empty = true)
    public List<AllowedInput> getAllowedInputs() {
        return new ArrayList<AllowedInput>();
    }

    /**
     * This method allows to know if this input handler if allowed for a given input. If it is allowed,
     * the method will return true, else it will return false.
     *
     * @param input the input to be compared with the allowed input handler.
     * @return true if the input is allowed, else false.
     */
    public boolean isAllowed(Input input) {
        // A null array means the setter never ran, and an empty one means no entries were listed;
        // both allow any input.
        return allowedInputs == null
                || allowedInputs.length == 0
                || Arrays.binarySearch(allowedInputs, input.getId().getId()) >= 0;
    }
}

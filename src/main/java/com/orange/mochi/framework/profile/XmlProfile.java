/*
 * Holds one profile that Simple XML builds by calling the annotated setters with the parsed lists,
 * which index allowed handlers by name and group parameters by target. The isAllowed checks treat
 * an empty handler map as "allow everything"; otherwise a handler must be listed by name, and for
 * a single input or output the matching AllowedInputHandler or AllowedOutputHandler decides from
 * its own sorted id list. The getters flatten the maps back into lists for serialization, so a
 * profile is read once and then only queried.
 */
package com.orange.mochi.framework.profile;

import com.orange.mochi.framework.events.Input;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.iohandlers.InputHandler;
import com.orange.mochi.framework.iohandlers.OutputHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * This class represents a profile that is loaded with an XML file thanks to the Simple Framework.
 * This profile contains a list of InputHandler and OutputHandler that are allowed.
 *
 */
@Root(name = "Profile")
public class XmlProfile implements Profile {
    private static final String TAG = XmlProfile.class.getName();

    @Attribute
    private String name;
    /**
     * Keyed by handler name; an empty map means no restriction on input handlers.
     */
    private Map<String, AllowedInputHandler> inputHandlers = new HashMap<String, AllowedInputHandler>();
    private Map<String, AllowedOutputHandler> outputHandlers = new HashMap<String, AllowedOutputHandler>();
    /**
     * Keyed by target; each list holds that target's own parameters followed by the untargeted
     * ones.
     */
    private Map<String, List<Parameter>> parameters = new HashMap<String, List<Parameter>>();

    /**
     * This constructor is only a service for XML loading.
     */
    protected XmlProfile() {
    }

    /**
     *
     * @return the list of the allowed input handlers.
     */
    @ElementList(name = "AllowedInputHandler", inline = true, required = false, empty = true)
    public List<AllowedInputHandler> getInputHandlers() {
        // A copy of the values in HashMap order, so editing the returned list does not change the
        // profile.
        return new ArrayList<AllowedInputHandler>(inputHandlers.values());
    }

    /**
     *
     * @param inputHandlers the list of the allowed input handlers.
     */
    @ElementList(name = "AllowedInputHandler", inline = true, required = false, empty = true)
    public void setInputHandlers(List<AllowedInputHandler> inputHandlers) {
        for (AllowedInputHandler inputHandler : inputHandlers) {
            // A later entry with the same name replaces an earlier one, so only the last is kept.
            this.inputHandlers.put(inputHandler.getName(), inputHandler);
        }
    }

    /**
     *
     * @return the list of the allowed output handlers.
     */
    @ElementList(name = "AllowedOutputHandler", inline = true, required = false, empty = true)
    public List<AllowedOutputHandler> getOutputHandlers() {
        return new ArrayList<AllowedOutputHandler>(outputHandlers.values());
    }

    /**
     *
     * @param outputHandlers the list of the allowed output handlers.
     */
    @ElementList(name = "AllowedOutputHandler", inline = true, required = false, empty = true)
    public void setOutputHandlers(List<AllowedOutputHandler> outputHandlers) {
        for (AllowedOutputHandler outputHandler : outputHandlers) {
            this.outputHandlers.put(outputHandler.getName(), outputHandler);
        }
    }

    /**
     *
     * @return the name of the profile.
     */
    public String getName() {
        return name;
    }

    @ElementList(name = "Parameter", inline = true, required = false, empty = true)
    protected void setParameters(List<Parameter> all) {
        // Parameters with a null or blank target apply to every target and are collected here
        // first.
        List<Parameter> allTarget = new ArrayList<Parameter>();
        for (Parameter parameter : all) {
            if (parameter.getTarget() != null && parameter.getTarget().trim().length() != 0) {
                List<Parameter> parametersByTarget = parameters.get(parameter.getTarget());
                if (parametersByTarget == null) {
                    parametersByTarget = new ArrayList<Parameter>();
                    parameters.put(parameter.getTarget(), parametersByTarget);
                }
                parametersByTarget.add(parameter);
            } else {
                allTarget.add(parameter);
            }
        }

        // Untargeted parameters are appended only to targets seen in this same call; with no
        // targeted parameter at all, they end up in no list. For example, A (target "x"), B (no
        // target), C (target "y") gives "x" → [A, B] and "y" → [C, B].
        for (List<Parameter> listOfParameters : parameters.values()) {
            listOfParameters.addAll(allTarget);
        }
    }

    @ElementList(name = "Parameter", inline = true, required = false, empty = true)
    protected List<Parameter> getParameters() {
        List<Parameter> all = new ArrayList<Parameter>();
        for (List<Parameter> listOfParameters : parameters.values()) {
            for (Parameter parameter : listOfParameters) {
                // Untargeted parameters sit in every target list, so this equals-based check keeps
                // one copy of each.
                if (!all.contains(parameter)) {
                    all.add(parameter);
                }
            }
        }
        return all;
    }

    @Override
    public List<Parameter> getParameters(String target) {
        List<Parameter> result = parameters.get(target);
        if (result == null) {
            // An unknown or null target yields an immutable empty list; a known target returns the
            // stored list itself, not a copy.
            result = Collections.emptyList();
        }
        return result;
    }

    @Override
    public boolean isAllowed(InputHandler inputHandler, Input input) {
        // With no allowed input handlers listed, every handler and every input passes.
        if (inputHandlers.isEmpty()) {
            return true;
        }

        AllowedInputHandler allowedInputHandler = inputHandlers.get(inputHandler.getName());
        // An unlisted handler refuses all its inputs, matching the interface rule that an input
        // cannot pass without its handler.
        return allowedInputHandler == null ? false : allowedInputHandler.isAllowed(input);
    }

    @Override
    public boolean isAllowed(InputHandler inputHandler) {
        if (inputHandlers.isEmpty()) {
            return true;
        }

        AllowedInputHandler allowedInputHandler = inputHandlers.get(inputHandler.getName());
        // Only the name is checked here; the handler's own input list is not consulted.
        return allowedInputHandler != null;
    }

    @Override
    public boolean isAllowed(OutputHandler outputHandler) {
        if (outputHandlers.isEmpty()) {
            return true;
        }

        AllowedOutputHandler allowedOutputHandler = outputHandlers.get(outputHandler.getName());
        return allowedOutputHandler != null;
    }

    @Override
    public boolean isAllowed(OutputHandler outputHandler, Output output) {
        if (outputHandlers.isEmpty()) {
            return true;
        }

        AllowedOutputHandler allowedOutputHandler = outputHandlers.get(outputHandler.getName());
        // A listed handler with no AllowedOutput entries lets every output through.
        return allowedOutputHandler == null ? false : allowedOutputHandler.isAllowed(output);
    }

    @Override
    public String getId() {
        return name;
    }
}

package com.orange.mochi.framework.profile;

import com.orange.mochi.framework.events.Input;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.iohandlers.InputHandler;
import com.orange.mochi.framework.iohandlers.OutputHandler;

import java.util.List;

/**
 * This interface should be implemented in order to be used by Mochi. The current implementation
 * from Mochi is based on an XML file which is parsed thanks to Simple Framework.
 *
 */
public interface Profile {

    /**
     * This method should return true if the output handler of the event is allowed by the profile.
     *
     * @param outputHandler the output handler to be checked.
     * @return true if the output handler is allowed by the profile.
     */
    public boolean isAllowed(OutputHandler outputHandler);

    /**
     * This method should return true if the output is allowed by the profile.
     *
     * @param outputHandler the output handler to be checked.
     * @param output the output to be checked.
     * @return true if the output handler and the output are allowed by the profile. <B>The output
     *         should be allowed in the output handler. If the output handler is not allowed, the
     *         output should not be allowed.</B>
     */
    public boolean isAllowed(OutputHandler outputHandler, Output output);

    /**
     * This method should return true if the input handler of the event is allowed by the profile.
     *
     * @param inputHandler the input handler to be checked.
     * @return true if the input handler is allowed by the profile.
     */
    public boolean isAllowed(InputHandler inputHandler);

    /**
     * This method should return true if the input is allowed by the profile.
     *
     * @param inputHandler the input handler to be checked.
     * @param input the input to be checked.
     * @return true if the input handler and the input are allowed by the profile. <B>The input
     *         should be allowed in the input handler. If the input handler is not allowed, the
     *         input should not be allowed.</B>
     */
    public boolean isAllowed(InputHandler inputHandler, Input input);

    /**
     * This method should return the Id of the profile.
     *
     * @return the Id of the profile.
     */
    public String getId();

    /**
     * This method should return the list of parameters for a given target.
     *
     * @param target the target for which we need the list of parameters.
     * @return the list of Parameter linked to this profile.
     */
    public List<Parameter> getParameters(String target);
}

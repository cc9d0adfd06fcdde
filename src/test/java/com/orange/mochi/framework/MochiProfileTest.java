/*
 * Checks how activating a profile shapes a Mochi: which handlers are handed parameters, which
 * outputs and dispatched commands reach them, and which inputs pass on to the controller as
 * actions. Profiles are parsed from inline XML with XmlProfiles.load. The handlers and the
 * controller are bare recorders, so each delivery can be compared as a string.
 */
package com.orange.mochi.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.orange.mochi.aevent.Command;
import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.events.Input;
import com.orange.mochi.framework.events.Parameterable;
import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.framework.iohandlers.InputHandler;
import com.orange.mochi.framework.iohandlers.OutputHandler;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.profile.XmlProfiles;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MochiProfileTest {

    /**
     * Profile 'p' allows only the handler 'speech' and its output 'speak'. It gives 'speech' a
     * targeted rate of 2 and also carries a shared parameter that has no target.
     */
    static final String PROFILES = "<Profiles>"
            + "<Profile name='p'><AllowedOutputHandler name='speech'><AllowedOutput name='speak'/></AllowedOutputHandler>"
            + "<Parameter target='speech' name='rate' value='2'/><Parameter name='shared' value='s'/></Profile>"
            + "</Profiles>";

    /**
     * Logs each output id and each run of the command registered under 7, and keeps the last
     * parameters it was handed.
     */
    static class Recorder extends OutputHandler {
        final List<String> log = new ArrayList<>();
        Parameterable seen;

        Recorder(String name) {
            super(name);
            // Each recorder registers a command under 7, so that mochi.dispatch(7) has a command
            // to reach in both of them.
            register(7, new Command() {
                @Override
                public void execute() {
                    log.add("run");
                }
            });
        }

        @Override
        public void onOutput(Output output) {
            log.add(output.getId().getName());
        }

        @Override
        protected void onParametersChanged(Parameterable parameters) {
            seen = parameters;
        }
    }

    @Test
    public void profileHandsParametersAndAllowsOnlyItsHandlers() throws Exception {
        XmlProfiles profiles = XmlProfiles.load(new ByteArrayInputStream(PROFILES.getBytes("UTF-8")));
        Mochi mochi = new Mochi();
        Recorder speech = new Recorder("speech");
        Recorder bip = new Recorder("bip");
        mochi.addHandler(speech);
        mochi.addHandler(bip);
        mochi.activateProfile(profiles.getProfiles().get(0));

        // Both the targeted parameter and the untargeted one reach 'speech'. 'bip' is not in the
        // profile and is never handed any parameters.
        assertEquals("2", speech.seen.getParameter("rate"));
        assertEquals("s", speech.seen.getParameter("shared"));
        assertNull(bip.seen);

        // Both recorders registered 7, yet only 'speech' logs the run. Of the two reactions, only
        // 'speak' is delivered to it, and 'bip' receives nothing.
        mochi.dispatch(7);
        mochi.onReaction(new Reaction(new Id("speak"), (Action) null));
        mochi.onReaction(new Reaction(new Id("beep"), (Action) null));
        assertEquals("[run, speak]", speech.log.toString());
        assertEquals(0, bip.log.size());
    }

    @Test
    public void profileLetsThroughOnlyTheListedInputsOfTheListedHandlers() throws Exception {
        XmlProfiles profiles = XmlProfiles.load(new ByteArrayInputStream(("<Profiles>"
                + "<Profile name='touch'><AllowedInputHandler name='touchs'><AllowedInput name='doubletap'/>"
                + "</AllowedInputHandler></Profile>"
                + "<Profile name='gestures'><AllowedInputHandler name='dgil'><AllowedInput name='doubletap'/>"
                + "</AllowedInputHandler></Profile></Profiles>").getBytes("UTF-8")));
        Mochi mochi = new Mochi();
        final List<String> actions = new ArrayList<>();
        // The controller records each action as its first input's source name followed by the
        // action id.
        mochi.setController(new Controller(mochi, "recorder") {
            @Override
            protected void handleAction(Action action) {
                actions.add(action.getInputs().get(0).getSource().getName() + " " + action.getId());
            }
        });
        InputHandler touch = new InputHandler("touchs") {
        };
        InputHandler dgil = new InputHandler("dgil") {
        };
        Input[] inputs = {new Input(touch, com.orange.edps.input.touch.Inputs.DOUBLE_TAP),
                new Input(touch, com.orange.edps.input.touch.Inputs.SIMPLE_TAP),
                new Input(dgil, com.orange.edps.input.dgil.Inputs.DOUBLE_TAP)};

        // This input is sent before any profile is active and produces no action, as the final
        // list shows.
        mochi.handleInput(inputs[0]);
        // Profile 'touch' lets through only doubletap from 'touchs'. The simple tap and the dgil
        // doubletap are dropped.
        mochi.activateProfile(profiles.getProfiles().get(0));
        for (Input input : inputs) {
            mochi.handleInput(input);
        }
        // Switching to 'gestures' replaces the filter, so now only doubletap from 'dgil' passes,
        // even though touch's doubletap was allowed a moment earlier.
        mochi.activateProfile(profiles.getProfiles().get(1));
        for (Input input : inputs) {
            mochi.handleInput(input);
        }
        assertEquals("[touchs doubletap, dgil doubletap]", actions.toString());
    }
}

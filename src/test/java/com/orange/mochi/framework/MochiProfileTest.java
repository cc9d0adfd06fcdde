package com.orange.mochi.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.orange.mochi.aevent.Command;
import com.orange.mochi.framework.events.Parameterable;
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

    static final String PROFILES = "<Profiles>"
            + "<Profile name='p'><AllowedOutputHandler name='speech'/>"
            + "<Parameter target='speech' name='rate' value='2'/><Parameter name='shared' value='s'/></Profile>"
            + "</Profiles>";

    static class Recorder extends OutputHandler {
        final List<String> log = new ArrayList<>();
        Parameterable seen;

        Recorder(String name) {
            super(name);
            register(7, new Command() {
                @Override
                public void execute() {
                    log.add("run");
                }
            });
        }

        @Override
        public void onOutput(Output output) {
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

        assertEquals("2", speech.seen.getParameter("rate"));
        assertEquals("s", speech.seen.getParameter("shared"));
        assertNull(bip.seen);

        mochi.dispatch(7);
        assertEquals(1, speech.log.size());
        assertEquals(0, bip.log.size());
    }
}

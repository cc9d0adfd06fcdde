/*
 * Drives the speech, beep and vibration output handlers through a Mochi whose output mapper turns
 * every reaction into one output for each of the three. The constructor builds this setup again
 * for each test instance, with a profile that sets the vocal handler's speech_rate to 1.5. Each
 * test then either sends a reaction with onReaction or calls preload on the vocal handler
 * directly. It then checks the Robolectric shadows of TextToSpeech, ToneGenerator and Vibrator.
 * Speech results are read only after engine() has fired the engine's onInit.
 */
package com.orange.edps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import com.orange.edps.output.bip.BipHandler;
import com.orange.edps.output.vibration.VibratorHandler;
import com.orange.edps.output.vocal.PreloadListener;
import com.orange.edps.output.vocal.VocalHandler;
import com.orange.mochi.framework.Mochi;
import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.framework.mappers.DefaultOutputMapper;
import com.orange.mochi.framework.profile.XmlProfiles;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OutputHandlersTest {

    final Context context = RuntimeEnvironment.getApplication();
    final Mochi mochi = new Mochi();
    /**
     * Kept in a field so that the preload test can call preload on the same handler that the Mochi
     * holds.
     */
    final VocalHandler vocal = new VocalHandler(VocalHandler.NAME, context);

    public OutputHandlersTest() throws Exception {
        // There is no input mapper because these tests inject reactions directly through
        // onReaction and never send inputs.
        mochi.setInputMapper(null);
        // Every reaction, whatever its id, yields a speak output that carries the reaction's name,
        // a beep output with count 2 and a vibration output.
        mochi.setOutputMapper(new DefaultOutputMapper() {
            @Override
            public List<Output> handleReaction(Reaction reaction) {
                return Arrays.asList(VocalHandler.buildSpeakOutput(reaction.getId().getName(), reaction),
                        BipHandler.buildBeep01Output(reaction, 2), VibratorHandler.buildVibrationOutput(reaction));
            }
        });
        mochi.addHandler(vocal);
        mochi.addHandler(new BipHandler(BipHandler.NAME));
        mochi.addHandler(new VibratorHandler(VibratorHandler.NAME, context));
        // The profile's only Parameter targets the handler named 'vocal' with speech_rate 1.5, and
        // the rate test expects it to reach the engine as 150. The profile lists no
        // AllowedOutputHandler, yet the tests below expect all three handlers to receive their
        // outputs.
        mochi.activateProfile(XmlProfiles.load(new ByteArrayInputStream(("<Profiles><Profile name='p'>"
                + "<Parameter target='vocal' name='speech_rate' value='1.5'/></Profile></Profiles>").getBytes("UTF-8")))
                .getProfiles().get(0));
    }

    /** The speech engine, as the host starts it: it writes each file that it is asked for. */
    static ShadowTextToSpeech engine() {
        // Sets file synthesis to report SUCCESS before firing onInit, so any work queued before
        // the engine was ready runs against an engine that reports success.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void vocalHandlerSpeaksAtTheProfilesRateOnceTheEngineIsReady() {
        // This reaction is sent before the engine is ready, and the assertion after engine()
        // expects it to be spoken once onInit fires.
        mochi.onReaction(new Reaction(new Id("hello"), (Action) null));
        ShadowTextToSpeech engine = engine();
        assertEquals("hello", engine.getLastSpokenText());
        // Reads the parameters bundle from the TextToSpeech field mParams by reflection. The
        // expected 150 is the profile's 1.5 multiplied by 100.
        Bundle params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        // Once the engine is ready, a later reaction is spoken without any further initialisation.
        mochi.onReaction(new Reaction(new Id("goodbye"), (Action) null));
        assertEquals("goodbye", engine.getLastSpokenText());
    }

    @Test
    public void vocalHandlerPreloadsEachSpeechOnce() {
        // Records each listener callback in order, so the whole preload sequence can be compared
        // as one string.
        final List<String> events = new ArrayList<>();
        PreloadListener listener = new PreloadListener() {
            @Override
            public void onNothingToPreload() {
                events.add("nothing");
            }

            @Override
            public void onPreloadStart(int preloadCount) {
                events.add("start " + preloadCount);
            }

            @Override
            public void onPreloading(String speech, int preloadRemaining) {
                events.add(speech + " " + preloadRemaining);
            }

            @Override
            public void onPreloadStop() {
                events.add("stop");
            }
        };
        // 'one' appears twice but is counted once. The expected 'start 2', then 'one 1' and 'two
        // 0', show the duplicate dropped and the remaining count falling to zero.
        vocal.preload(Arrays.asList("one", "two", "one"), listener);
        ShadowTextToSpeech engine = engine();
        // Synthesis runs only after onInit, and the last file written is for 'two', the final
        // distinct speech.
        assertEquals("two", engine.getLastSynthesizeToFileText());
        // 'two' is already preloaded, so this call is expected to report only 'nothing', with no
        // start or stop.
        vocal.preload(Arrays.asList("two"), listener);
        assertEquals("[start 2, one 1, two 0, stop, nothing]", events.toString());
    }

    @Test
    public void bipHandlerPlaysItsToneTheGivenNumberOfTimes() {
        // The mapper's beep output carries count 2, so two tones are played, and the second of
        // them is expected to be DTMF 1.
        mochi.onReaction(new Reaction(new Id("bip"), (Action) null));
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(ToneGenerator.TONE_DTMF_1, ShadowToneGenerator.getPlayedTones().get(1).type());
    }

    @Test
    public void vibratorHandlerVibratesForEachVibrationOutput() {
        // Every reaction also yields a vibration output, and the test expects it to vibrate for 50
        // ms.
        mochi.onReaction(new Reaction(new Id("buzz"), (Action) null));
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }
}

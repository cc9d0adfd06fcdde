/*
 * Runs a complete sample: a Mochi whose GraphController walks a three-item graph, fed by real
 * touch events on a TouchLayout, speaking the id of each item it reaches. The output mapper passes
 * each reaction to a Processor that answers only ITEM_CHANGED, turning it into a speak output that
 * names the target item. Handlers and the profile are put in place before the graph is activated
 * and started. The engine's onInit fires after start, and the first spoken text is read only after
 * that. Nothing is asserted; the test prints what was spoken after the start, after a tap and
 * after a double tap.
 */
package com.orange.mochi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import com.orange.edps.R;
import com.orange.edps.input.touch.TouchHandler;
import com.orange.edps.input.touch.TouchLayout;
import com.orange.edps.output.vocal.VocalHandler;
import com.orange.mochi.framework.Mochi;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.framework.mappers.DefaultOutputMapper;
import com.orange.mochi.framework.processors.Processor;
import com.orange.mochi.framework.processors.ReactionProcessor;
import com.orange.mochi.framework.profile.XmlProfiles;
import com.orange.mochi.graph.GraphController;
import com.orange.mochi.graph.beans.Graph;
import com.orange.mochi.graph.constants.ReactionParameters;
import com.orange.mochi.graph.constants.Reactions;
import com.orange.tui.Touch;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The README's example: a Mochi driven by a graph, fed by touches and speaking the item that each
 * touch leads to. Not in the default test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * The start transition goes to home. A tap on home moves to calls with history kept, and a
     * double tap on calls goes back through history to home.
     */
    static final String GRAPH = "<controller name='phone'>"
            + "<start class='com.orange.mochi.graph.beans.transition.Nominal' input='start'>"
            + "  <action class='com.orange.mochi.graph.beans.action.ChangeItem' target='home'/></start>"
            + "<item class='com.orange.mochi.graph.beans.item.Node' id='home'>"
            + "  <transition class='com.orange.mochi.graph.beans.transition.Nominal' input='tap'>"
            + "    <action class='com.orange.mochi.graph.beans.action.ChangeItem' target='calls' history='true'/>"
            + "  </transition></item>"
            + "<item class='com.orange.mochi.graph.beans.item.Node' id='calls'>"
            + "  <transition class='com.orange.mochi.graph.beans.transition.Nominal' input='doubletap'>"
            + "    <action class='com.orange.mochi.graph.beans.action.HistoryBack'/>"
            + "  </transition></item>"
            + "</controller>";

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout is set as the activity's content, so touch events dispatched to the
        // activity's window reach it.
        TouchLayout layout = new TouchLayout(activity, null);
        layout.setId(R.id.touch_layout);
        activity.setContentView(layout);
        // Runs pending main-looper work without moving the clock, so the activity's setup has
        // settled before the Mochi is built.
        Touch.idle(0);

        Mochi mochi = new Mochi();
        GraphController controller = new GraphController(mochi);
        mochi.setController(controller);
        // Only ITEM_CHANGED reactions produce output. Their TARGET parameter holds the newly
        // reached item, and its string form is what gets spoken.
        final Processor speech = new Processor().add(Reactions.ITEM_CHANGED, new ReactionProcessor() {
            @Override
            protected void processReaction(Reaction reaction, List<Output> outputs) {
                outputs.add(VocalHandler.buildSpeakOutput(reaction.getParameter(ReactionParameters.TARGET).toString(), reaction));
            }
        });
        mochi.setOutputMapper(new DefaultOutputMapper() {
            @Override
            public List<Output> handleReaction(Reaction reaction) {
                List<Output> outputs = new ArrayList<Output>();
                // Any other reaction leaves the list empty, so nothing is sent on to a handler.
                speech.process(reaction.getId(), reaction, outputs);
                return outputs;
            }
        });
        mochi.addHandler(new TouchHandler(TouchHandler.NAME, layout));
        mochi.addHandler(new VocalHandler(VocalHandler.NAME, activity));
        mochi.activateProfile(XmlProfiles.load(new ByteArrayInputStream(
                "<Profiles><Profile name='all'/></Profiles>".getBytes("UTF-8"))).getProfiles().get(0));
        // The graph is activated and started last, once handlers and the profile are in place.
        // Starting fires the start transition into home.
        controller.activateGraph(Graph.buildFromStream(new ByteArrayInputStream(GRAPH.getBytes("UTF-8"))));
        controller.start();

        // The host's speech engine reports that it has started.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        System.out.println("Start: spoken \"" + engine.getLastSpokenText() + "\"");

        Touch.tap(activity);
        // Moves the clock 400 ms after the tap before reading the spoken text. The double tap
        // below spaces its two taps only 100 ms apart.
        Touch.idle(400);
        System.out.println("Tap: spoken \"" + engine.getLastSpokenText() + "\"");
        // These two taps, 100 ms apart, form the double tap that returns to home.
        Touch.tap(activity);
        Touch.idle(100);
        Touch.tap(activity);
        Touch.idle(400);
        System.out.println("Double tap: spoken \"" + engine.getLastSpokenText() + "\"");
    }
}

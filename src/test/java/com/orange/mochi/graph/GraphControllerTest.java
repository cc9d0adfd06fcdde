/*
 * Walks a GraphController through a small graph and records every output it produces. It checks
 * item moves, going back through history via a father item, and a conditional transition steered
 * by a parameter set earlier. setUp builds a fresh Mochi for each test with one input source, one
 * recording output handler and a profile that lists no restrictions. It then activates and starts
 * the graph, so each test begins at 'home'. send feeds one input from that source and returns the
 * name of the resulting current item.
 */
package com.orange.mochi.graph;

import static org.junit.Assert.assertEquals;

import com.orange.mochi.framework.Mochi;
import com.orange.mochi.framework.events.Input;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.framework.iohandlers.InputHandler;
import com.orange.mochi.framework.iohandlers.OutputHandler;
import com.orange.mochi.framework.profile.XmlProfiles;
import com.orange.mochi.graph.beans.Graph;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GraphControllerTest {

    /**
     * T and A are the package prefixes for transition and action classes, joined to short class
     * names inside GRAPH.
     */
    static final String T = "com.orange.mochi.graph.beans.transition.";
    static final String A = "com.orange.mochi.graph.beans.action.";
    /**
     * On home, tap moves to menu with history kept, doubletap sets mode to loud, and longpress
     * goes to loud when mode is loud and otherwise to menu. menu lists base as its father: its own
     * tap handles the item 'call', and base's back transition goes back in history.
     */
    static final String GRAPH = "<controller name='g'>"
            + "<start class='" + T + "Nominal' input='start'><action class='" + A + "ChangeItem' target='home'/></start>"
            + "<item class='com.orange.mochi.graph.beans.item.Node' id='home'>"
            + "<transition class='" + T + "Nominal' input='tap'><action class='" + A + "ChangeItem' target='menu' history='true'/></transition>"
            + "<transition class='" + T + "Nominal' input='doubletap'><action class='" + A + "Set' name='mode' value='loud'/></transition>"
            + "<transition class='" + T + "Conditional' input='longpress'>"
            + "<condition><parameter name='mode' value='loud'/><action class='" + A + "ChangeItem' target='loud'/></condition>"
            + "<condition><action class='" + A + "ChangeItem' target='menu'/></condition></transition></item>"
            + "<item class='com.orange.mochi.graph.beans.item.Node' id='menu' fathers='base'>"
            + "<transition class='" + T + "Nominal' input='tap'><action class='" + A + "HandleItem' name='call'/></transition></item>"
            + "<item class='com.orange.mochi.graph.beans.item.Node' id='base'>"
            + "<transition class='" + T + "Nominal' input='back'><action class='" + A + "HistoryBack'/></transition></item>"
            + "<item class='com.orange.mochi.graph.beans.item.Node' id='loud'/>"
            + "</controller>";

    final List<String> outputs = new ArrayList<>();
    Mochi mochi;
    GraphController controller;
    InputHandler source = new InputHandler("source") {
    };

    @Before
    public void setUp() throws Exception {
        mochi = new Mochi();
        controller = new GraphController(mochi);
        mochi.setController(controller);
        mochi.addHandler(source);
        mochi.addHandler(new OutputHandler("recorder") {
            @Override
            public void onOutput(Output output) {
                // Outputs that carry a target parameter are logged as the id followed by the
                // target; all others are logged as the id alone.
                Object target = output.getParameter("target");
                outputs.add(output.getId() + (target != null ? " " + target : ""));
            }
        });
        mochi.activateProfile(XmlProfiles.load(new ByteArrayInputStream(
                "<Profiles><Profile name='all'/></Profiles>".getBytes("UTF-8"))).getProfiles().get(0));
        controller.activateGraph(Graph.buildFromStream(new ByteArrayInputStream(GRAPH.getBytes("UTF-8"))));
        controller.start();
    }

    private String send(String input) {
        mochi.handleInput(new Input(source, new Id(input)));
        return controller.getCurrentItem("").getItemId().getName();
    }

    @Test
    public void inputsMoveThroughTheGraphAndReachTheOutputHandler() {
        assertEquals("home", controller.getCurrentItem("").getItemId().getName());
        // The second tap stays on menu, because menu's own tap handles the item instead of moving,
        // and this is logged as handle_item.
        assertEquals("menu", send("tap"));
        assertEquals("menu", send("tap"));
        assertEquals("[item_changed home, item_changed menu, handle_item]", outputs.toString());
    }

    @Test
    public void historyBackReturnsThroughTheFathersTransition() {
        send("tap");
        // menu has no back transition of its own, so the one from its father base runs HistoryBack
        // to home, which the first tap recorded with history='true'.
        assertEquals("home", send("back"));
        assertEquals("item_changed home", outputs.get(outputs.size() - 1));
        // home has no back transition and no fathers, so this back is reported as
        // invalid_transition.
        send("back");
        assertEquals("invalid_transition", outputs.get(outputs.size() - 1));
    }

    @Test
    public void conditionalTakesTheBranchThatSetChose() {
        // With mode never set, the condition that has no parameter is the one taken, leading to
        // menu.
        assertEquals("menu", send("longpress"));
        // Restarting returns to home, so that doubletap and longpress both apply there.
        controller.start();
        // doubletap stays on home, sets mode to loud and outputs parameter_set. The next longpress
        // then takes the first condition, to loud.
        assertEquals("home", send("doubletap"));
        assertEquals("parameter_set", outputs.get(outputs.size() - 1));
        assertEquals("loud", send("longpress"));
    }
}

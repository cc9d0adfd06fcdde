package com.orange.edps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.orange.edps.input.dgil.DgilHandler;
import com.orange.edps.input.dgil.DgilLayout;
import com.orange.edps.input.timer.TimerInputHandler;
import com.orange.edps.input.timer.TimerOutputHandler;
import com.orange.edps.input.touch.TouchHandler;
import com.orange.edps.input.touch.TouchLayout;
import com.orange.mochi.framework.Controller;
import com.orange.mochi.framework.Mochi;
import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.framework.mappers.DefaultOutputMapper;
import com.orange.mochi.framework.profile.XmlProfiles;
import com.orange.tui.Touch;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputHandlersTest {

    static final String DGIL_PROFILE = "<Profiles><Profile name='p'>"
            + "<Parameter target='dgil' name='seq_mode_type' value='2'/>"
            + "<Parameter target='dgil' name='seq_mode_square_x' value='80'/>"
            + "<Parameter target='dgil' name='seq_mode_square_y' value='80'/>"
            + "<Parameter target='dgil' name='seq_mode_significant_dist_x' value='20'/>"
            + "<Parameter target='dgil' name='seq_mode_significant_dist_y' value='20'/>"
            + "<Parameter target='dgil' name='second_finger_tap_enabled' value='1'/>"
            + "<Parameter target='dgil' name='simple_tap_delayed_delay' value='200'/>"
            + "<Parameter target='dgil' name='double_tap_delay' value='800'/>"
            + "</Profile></Profiles>";

    final List<String> actions = new ArrayList<>();
    final Mochi mochi = new Mochi();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    public InputHandlersTest() {
        mochi.setController(new Controller(mochi, "recorder") {
            @Override
            protected void handleAction(Action action) {
                actions.add(action.getId().getName());
            }
        });
    }

    void profile(String xml) throws Exception {
        mochi.activateProfile(XmlProfiles.load(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getProfiles().get(0));
    }

    @Test
    public void touchHandlerSendsTapsLongPressAndSeveralPointers() throws Exception {
        TouchLayout layout = new TouchLayout(activity, null);
        layout.setId(R.id.touch_layout);
        activity.setContentView(layout);
        Touch.idle(0);
        mochi.addHandler(new TouchHandler(TouchHandler.NAME, activity.getWindow().getDecorView()));
        profile("<Profiles><Profile name='all'/></Profiles>");

        Touch.tap(activity);
        Touch.idle(400);
        Touch.tap(activity);
        Touch.idle(100);
        Touch.tap(activity);
        Touch.idle(400);
        Touch.press(activity, 700);
        Touch.secondFinger(activity, 0);
        Touch.idle(400);
        assertEquals("[tap, doubletap, longpress, longpressup, severalpointers]", actions.toString());
    }

    @Test
    public void timerSendsItsTicAtThePeriodUntilStopped() throws Exception {
        final Id scan = new Id("scan");
        TimerInputHandler input = new TimerInputHandler(TimerInputHandler.NAME, scan, 500);
        mochi.addHandler(input);
        mochi.addHandler(new TimerOutputHandler(input));
        mochi.setOutputMapper(new DefaultOutputMapper() {
            @Override
            public List<Output> handleReaction(Reaction reaction) {
                return Collections.singletonList(reaction.getId().getName().equals("start")
                        ? TimerOutputHandler.buildStartTimerOutput(scan, reaction)
                        : TimerOutputHandler.buildStopTimerOutput(scan, reaction));
            }
        });
        profile("<Profiles><Profile name='all'/></Profiles>");

        mochi.onReaction(new Reaction(new Id("start"), (Action) null));
        Touch.idle(400);
        mochi.onReaction(new Reaction(new Id("start"), (Action) null));
        Touch.idle(400);
        assertEquals(0, actions.size());
        Touch.idle(100);
        assertEquals("[tic]", actions.toString());
        mochi.onReaction(new Reaction(new Id("start"), (Action) null));
        mochi.onReaction(new Reaction(new Id("stop"), (Action) null));
        Touch.idle(1000);
        assertEquals("[tic]", actions.toString());
    }

    DgilLayout dgil() throws Exception {
        DgilLayout layout = new DgilLayout(activity, null);
        layout.setId(R.id.dgil_layout);
        activity.setContentView(layout);
        Touch.idle(0);
        mochi.addHandler(new DgilHandler(DgilHandler.NAME, activity.getWindow().getDecorView()));
        profile(DGIL_PROFILE);
        return layout;
    }

    @Test
    public void dgilHandlerSendsMovesPressesAndRotations() throws Exception {
        assertEquals(1, dgil().getDgilInstance().GetSymbolsNb());
        Touch.swipe(activity, 160, 150, 160, 260, 100);
        Touch.swipe(activity, 160, 260, 160, 150, 100);
        Touch.swipe(activity, 100, 300, 220, 300, 100);
        Touch.swipe(activity, 220, 300, 100, 300, 100);
        Touch.press(activity, 700);
        Touch.secondFinger(activity, 110);
        assertEquals("[down, up, right, left, longpresss, longpressup, down, second_finger_tap]", actions.toString());
        actions.clear();
        Touch.secondFinger(activity, 0);
        assertEquals("severalpress", actions.get(0));
        actions.clear();
        Touch.circle(activity, 1);
        Touch.circle(activity, -1);
        actions.removeIf(name -> !name.startsWith("rot"));
        assertEquals("[rotate_clock, rotate_clock, rotation_ended, rotate_anti_clock, rotate_anti_clock, rotation_ended]",
                actions.toString());
    }

    @Test
    public void dgilTapTimingSplitsDelayedConfirmedAndDoubleTaps() throws Exception {
        dgil();
        Touch.tap(activity);
        Touch.idle(1000);
        assertEquals("[simpletap_delayed, simpletap_confirmed]", actions.toString());
        actions.clear();
        Touch.tap(activity);
        Touch.idle(100);
        Touch.tap(activity);
        Touch.idle(1000);
        assertEquals("[doubletap]", actions.toString());
        actions.clear();
        Touch.tap(activity);
        Touch.idle(400);
        Touch.tap(activity);
        Touch.idle(1000);
        assertEquals("[simpletap_delayed, doubletap]", actions.toString());
    }
}

/*
 * Turns gesture inputs from the DgilHandler source into menu navigation events dispatched on the
 * Mochi instance. handle rereads the one-gesture setting from the default shared preferences on
 * every input. In normal mode, down, up, right and left map to NEXT, PREVIOUS, IN and OUT. In
 * one-gesture mode, only the delayed tap and the long press are acted on. Events are dispatched as
 * a side effect, the returned action list is always empty, and inputs from any other source are
 * ignored.
 */
package com.orange.tui.menu.mochi;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.orange.edps.input.dgil.Inputs;
import com.orange.mochi.aevent.Event;
import com.orange.mochi.framework.Mochi;
import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.events.Input;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.framework.mappers.DefaultInputMapper;
import com.orange.tui.BaseActivity;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.dgil.DgilHandler;

import java.util.ArrayList;
import java.util.List;

public class MenuMapper extends DefaultInputMapper implements Inputs {
    private static final String tag = MenuMapper.class.getName();
    private SharedPreferences prefs;

    public MenuMapper(Mochi mochi, Context context) {
        setMochi(mochi);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public List<Action> handle(Input input) {
        if (input.getSource().getName().equals(DgilHandler.NAME)) {
            Id id = input.getId();
            // Because the mode is read per input, a change of setting applies to the next gesture
            // without rebuilding the mapper.
            if (!BaseActivity.is1GestureMode(prefs)) {
                // Ids are compared by reference, so the input must carry the same Inputs constant
                // objects.
                if (id == Inputs.DOWN) {
                    new Event(Events.NEXT, mochi).dispatch();
                }
                if (id == Inputs.UP) {
                    new Event(Events.PREVIOUS, mochi).dispatch();
                }
                if (id == Inputs.RIGHT) {
                    new Event(Events.IN, mochi).dispatch();
                }
                if (id == Inputs.LEFT) {
                    new Event(Events.OUT, mochi).dispatch();
                }
            }
            if (id == Inputs.SIMPLE_TAP_DELAYED) {
                // A delayed single tap enters the item (IN) in one-gesture mode and moves to the
                // next item (NEXT) otherwise.
                new Event(BaseActivity.is1GestureMode(prefs) ? Events.IN
                        : Events.NEXT, mochi).dispatch();
            }
            // A long press enters the item in both modes.
            if (id == Inputs.LONG_PRESS) {
                new Event(Events.IN, mochi).dispatch();
            }
        }
        return new ArrayList<Action>();
    }
}

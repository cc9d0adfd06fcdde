/*
 * Binds menu events to commands that act on the MenuActivity's current list and on its navigation.
 * The constructor registers each event key with a command object. PREVIOUS and NEXT move the
 * selection within the list, OUT calls app.out(), and IN either calls app.in() or re-dispatches
 * the selection as a LEAF event. The inner commands fetch the list through list() each time they
 * run, so they act on whatever list the activity holds at that moment. onOutput is empty, so all
 * work happens through the registered commands.
 */
package com.orange.tui.menu.mochi;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.ActivateProfileCommand;
import com.orange.mochi.aevent.Command;
import com.orange.mochi.aevent.EventWith;
import com.orange.mochi.aevent.Finish;
import com.orange.mochi.aevent.FinishWithResultCode;
import com.orange.mochi.aevent.SaveBooleanPreference;
import com.orange.mochi.aevent.SaveIntegerPreference;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.iohandlers.OutputHandler;
import com.orange.tui.BaseActivity;
import com.orange.tui.menu.BaseList;
import com.orange.tui.menu.MenuActivity;
import com.orange.tui.menu.commands.LeafCommand;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.dgil.DgilInstance;
import com.orange.tui.obp.commands.ContactUs;
import com.orange.tui.obp.commands.Relaunch;

public class MenuHandler extends OutputHandler {
    private static final String tag = MenuHandler.class.getName();
    private MenuActivity app;

    /**
     * The list is fetched from the activity on every call rather than kept in a field, so a
     * command always sees the list shown at execution time.
     */
    private BaseList list() {
        return app.list();
    }

    public MenuHandler(String name, MenuActivity app) {
        super(name);
        this.app = app;
        register(Events.ACTIVATE_PROFILE, new ActivateProfileCommand(app));
        register(Events.PREVIOUS, new PreviousCommand());
        register(Events.NEXT, new NextCommand());
        register(Events.IN, new InCommand());
        register(Events.OUT, new OutCommand());
        register(Events.FINISH, new Finish(app));
        register(Events.FINISH_WITH_RESULT_CODE, new FinishWithResultCode(app));
        register(Events.RELAUNCH, new Relaunch(app));
        // LEAF is the action that InCommand dispatches when an item has no submenu.
        register(Events.LEAF, new LeafCommand(app));
        // THEME_SIZE, THEME_LOOK and timeout are literal keys, while the other preference keys
        // come from constants; any code that reads these preferences must use exactly the same
        // spelling.
        register(Events.SAVE_THEME_SIZE, new SaveIntegerPreference(app, "THEME_SIZE"));
        register(Events.SAVE_THEME_LOOK, new SaveIntegerPreference(app, "THEME_LOOK"));
        register(Events.SAVE_MENU_AS_GRID, new SaveBooleanPreference(app, BaseActivity.KEY_AS_GRID));
        register(Events.SAVE_INERTIA_SCROLLING, new SaveBooleanPreference(app, DgilInstance.INERTIAL_SCROLLING));
        register(Events.SAVE_PROFILE, new SaveIntegerPreference(app, ProfileMgr.PROFILE));
        register(Events.SAVE_TIMEOUT, new SaveIntegerPreference(app, "timeout"));
        register(Events.HELP.CONTACT_US, new ContactUs(app));
    }

    @Override
    public void onOutput(Output event) {

    }

    private class PreviousCommand implements Command {

        @Override
        public void execute() {
            list().previous();
        }

    }

    private class NextCommand implements Command {

        @Override
        public void execute() {
            list().next();
        }
    }

    /**
     * Decides, for the selected item, between calling app.in(), calling app.out() or dispatching a
     * LEAF event.
     */
    private class InCommand implements Command {

        @Override
        public void execute() {
            // The id comes from the currently selected item. calls, smss and az_0 to az_6 call
            // app.in() without the hasSubMenu check, and back calls app.out().
            int id = list().item().id;
            switch (id) {
            case R.id.calls:
            case R.id.smss:
                app.in();
                break;
            case R.id.back:
                app.out();
                break;
            case R.id.az_0:
            case R.id.az_1:
            case R.id.az_2:
            case R.id.az_3:
            case R.id.az_4:
            case R.id.az_5:
            case R.id.az_6:
                app.in();
                break;
            // Any other id opens a submenu if it has one; otherwise it is sent as LEAF with
            // the list attached.
            default:
                if (list().hasSubMenu()) {
                    app.in();
                } else {
                    // The payload is the list itself, not the item, so the receiver works from the
                    // list's current selection.
                    new EventWith<>(Events.LEAF, list(), app).dispatch();
                }
            }
        }
    }

    private class OutCommand implements Command {

        @Override
        public void execute() {
            app.out();
        }
    }

}

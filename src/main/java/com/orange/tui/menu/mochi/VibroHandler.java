package com.orange.tui.menu.mochi;

import android.content.Context;

import com.orange.mochi.aevent.MochiActivity;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.iohandlers.OutputHandler;
import com.orange.tui.menu.vibro.VibroTF1;
import com.orange.tui.menu.vibro.VibroTF2;
import com.orange.tui.menu.vibro.VibroTF3;

/**
 * Maps haptic event codes 401 to 405 to vibration commands.
 */
public class VibroHandler extends OutputHandler {
    private static final String tag = VibroHandler.class.getName();

    private Context context;

    public VibroHandler(String name, MochiActivity app) {
        super(name);
        context = app;
        register();
    }

    /*
     * haptic commands
     */
    private void register() {
        register(401, new VibroTF1(context));
        register(402, new VibroTF2(context));
        register(403, new VibroTF3(context));
        // Codes 403, 404 and 405 all run VibroTF3, each through its own instance.
        register(404, new VibroTF3(context));
        register(405, new VibroTF3(context));
    }

    @Override
    public void onOutput(Output event) {

    }
}

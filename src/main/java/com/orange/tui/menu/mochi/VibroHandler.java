package com.orange.tui.menu.mochi;

import android.content.Context;

import com.orange.mochi.aevent.MochiActivity;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.iohandlers.OutputHandler;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.vibro.VibroTF1;
import com.orange.tui.menu.vibro.VibroTF2;
import com.orange.tui.menu.vibro.VibroTF3;

/**
 * Maps the haptic events TF_1 to TF_5 to vibration commands.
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
        register(Events.VIBRO.TF_1, new VibroTF1(context));
        register(Events.VIBRO.TF_2, new VibroTF2(context));
        register(Events.VIBRO.TF_3, new VibroTF3(context));
        // TF_3, TF_4 and TF_5 all run VibroTF3, each through its own instance.
        register(Events.VIBRO.TF_4, new VibroTF3(context));
        register(Events.VIBRO.TF_5, new VibroTF3(context));
    }

    @Override
    public void onOutput(Output event) {

    }
}

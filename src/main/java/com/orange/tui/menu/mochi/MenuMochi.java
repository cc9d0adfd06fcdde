/*
 * Adds a MenuHandler named MENU, then activates. The activity passed in must be a MenuActivity, or
 * the cast throws.
 */
package com.orange.tui.menu.mochi;

import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.menu.MenuActivity;
import com.orange.tui.menu.constants.OutputHandlers;
import com.orange.tui.obp.ObpMochi;

public class MenuMochi extends ObpMochi {
    public MenuMochi(MochiActivity app) {
        super(app);
        addHandler(new MenuHandler(OutputHandlers.MENU, (MenuActivity) app));
        activate();
    }
}

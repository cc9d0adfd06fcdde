package com.orange.tui.theme;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.orange.labs.one_button_phone.R;
import com.orange.tui.BaseActivity;

/**
 * Sets the activity's theme from the look (THEME_LOOK: 0 dark, 1 light) and the text size
 * (THEME_SIZE: medium, large, xl, xxl) that the preferences menu saves.
 */
public class ThemeMgr {

    private static final int[][] THEMES = {
            { R.style.Theme_Holo_M, R.style.Theme_Holo_L, R.style.Theme_Holo_XL, R.style.Theme_Holo_XXL },
            { R.style.Theme_Holo_Light_M, R.style.Theme_Holo_Light_L, R.style.Theme_Holo_Light_XL,
                    R.style.Theme_Holo_Light_XXL } };

    private BaseActivity activity;

    public ThemeMgr(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Called before the activity's onCreate, so it reads the preferences itself.
     */
    public void theme() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        activity.setTheme(THEMES[prefs.getInt("THEME_LOOK", 0)][prefs.getInt("THEME_SIZE", 2)]);
    }
}

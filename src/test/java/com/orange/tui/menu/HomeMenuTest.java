/*
 * Checks that the home menu, started with the introduction marked as seen, lists its six root rows
 * in order and has the title 'One Button Phone'.
 */
package com.orange.tui.menu;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    @Test
    public void startShowsTheRootMenuRows() {
        // Marks the introduction as seen before the activity is built, as Touch.prefs also does.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("intro_key", true).commit();
        HomeMenuActivity activity = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        BaseList list = activity.list();
        String[] titles = {"Calls", "Contacts", "Messages", "Dial", "Preferences", "Help"};
        assertEquals(titles.length, list.menu().size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.menu().item(i).title);
        }
        assertEquals("One Button Phone", activity.getTitle());
    }
}

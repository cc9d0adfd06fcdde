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
        org.robolectric.shadows.ShadowLog.stream = System.out;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("intro_key", true).commit();
        HomeMenuActivity activity = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        BaseList list = activity.list();
        assertEquals(6, list.menu().size());
        assertEquals("Calls", list.menu().item(0).title);
    }
}

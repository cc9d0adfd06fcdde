/*
 * Robolectric tests that drive the home menu by swiping, and check that choices in the preferences
 * and help menus are saved and acted on. The helpers open a row, wait for the started screen with
 * Touch.next and return it. They also hand a finished screen's result back to its parent by hand,
 * because Robolectric does not deliver results itself. Each test reads the default shared
 * preferences, or the "apprater" ones, to check what was written. The order of screens matters: a
 * screen's result is only seen after back() passes it on.
 */
package com.orange.tui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.orange.labs.one_button_phone.R;
import com.orange.tui.BaseActivity;
import com.orange.tui.Touch;
import com.orange.tui.obp.AlertDialogActivity;
import com.orange.tui.obp.IntroActivity;
import com.orange.tui.obp.RateActivity;
import com.orange.tui.obp.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Same store the app writes to, read back after each choice.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Selects a row and swipes right on it, as the swipe profile opens or runs a row. */
    private static void open(MenuActivity activity, int row) {
        // The row is selected first so the swipe acts on it.
        activity.list().select(row);
        // A horizontal rightward move from (100, 300) to (220, 300).
        Touch.swipe(activity, 100, 300, 220, 300, 100);
    }

    private static HomeMenuActivity openMenu(MenuActivity activity, int row) {
        open(activity, row);
        // Returns the screen the swipe started, typed for the caller.
        return Touch.next(activity);
    }

    private static int themeOf(Activity activity) {
        TypedValue value = new TypedValue();
        // Resolving with references followed yields the TextAppearance.Large style the theme
        // picked, which identifies the size setting.
        activity.getTheme().resolveAttribute(android.R.attr.textAppearanceLarge, value, true);
        return value.resourceId;
    }

    /** Hands an activity's result to its parent, as the system does when it finishes. */
    private static void back(Activity child, Activity parent) {
        // Guards that the child really ended before its result is passed on.
        assertTrue(child.isFinishing());
        // The child's own intent stands for the request, with the result code and data the child
        // set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void sizeChoiceIsSavedAndTheAppComesBackOnTheSamePathAndRow() {
        Touch.prefs(0);
        HomeMenuActivity home = Touch.home();
        // Without a saved size the default is XL.
        assertEquals(R.style.TextAppearance_Large_XL, themeOf(home));
        HomeMenuActivity preferences = openMenu(home, 4);
        HomeMenuActivity size = openMenu(preferences, 0);
        // Row 3 of the size menu is stored as THEME_SIZE 3 and maps to the XXL style checked
        // below.
        open(size, 3);
        // The default -1 tells an unwritten key apart from a written 0.
        assertEquals(3, prefs.getInt("THEME_SIZE", -1));
        assertTrue(size.list().menu().item(3).activated);
        assertFalse(size.list().menu().item(2).activated);
        back(size, preferences);
        back(preferences, home);

        // After both screens return, the home screen starts the root menu again. The test expects
        // it on the same path, with row 4 selected and preferences and size reopening in turn.
        HomeMenuActivity root = Touch.next(home);
        assertEquals(R.id.root, root.item().id);
        assertEquals(4, root.list().selected());
        assertEquals(R.style.TextAppearance_Large_XXL, themeOf(root));
        HomeMenuActivity again = Touch.next(root);
        assertEquals(R.id.preferences, again.item().id);
        HomeMenuActivity sizeAgain = Touch.next(again);
        assertEquals(R.id.size, sizeAgain.item().id);
        assertEquals(3, sizeAgain.list().selected());
    }

    @Test
    public void lightLookGivesTheLightTheme() {
        // Look 1 with size 0 is expected to give the M size in a light theme.
        prefs.edit().putInt("THEME_LOOK", 1).putInt("THEME_SIZE", 0).commit();
        Touch.prefs(0);
        HomeMenuActivity home = Touch.home();
        assertEquals(R.style.TextAppearance_Large_M, themeOf(home));
        TypedValue light = new TypedValue();
        home.getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true);
        // isLightTheme is a boolean attribute, so any non-zero data means true.
        assertTrue(light.data != 0);
    }

    @Test
    public void profileChoiceIsSavedAndDecidesTheListedItems() {
        Touch.prefs(0);
        HomeMenuActivity home = Touch.home();
        HomeMenuActivity preferences = openMenu(home, 4);
        // With the starting profile, the preferences list has inertia and no timeout. Profile 2
        // swaps the two.
        assertNotNull(preferences.list().menu().find(R.id.inertia));
        assertNull(preferences.list().menu().find(R.id.timeout));
        HomeMenuActivity profile = openMenu(preferences, 2);
        open(profile, 2);
        assertEquals(2, prefs.getInt("PROFILE", -1));

        // A fresh home screen builds its menus from the saved profile.
        HomeMenuActivity later = Touch.home();
        HomeMenuActivity prefsLater = openMenu(later, 4);
        assertNotNull(prefsLater.list().menu().find(R.id.timeout));
        assertNull(prefsLater.list().menu().find(R.id.inertia));
    }

    @Test
    public void timeoutChoiceIsSavedInMilliseconds() {
        // With this profile the rows open by a tap rather than a swipe.
        Touch.prefs(2);
        HomeMenuActivity home = Touch.home();
        home.list().select(4);
        Touch.tap(home);
        HomeMenuActivity preferences = Touch.next(home);
        // The timeout row's position depends on the listed items, so it is looked up by id.
        preferences.list().select(preferences.list().menu().items.indexOf(preferences.list().menu().find(R.id.timeout)));
        Touch.tap(preferences);
        HomeMenuActivity timeout = Touch.next(preferences);
        timeout.list().select(0);
        Touch.tap(timeout);
        // Row 0 is stored as 1000, the value in milliseconds.
        assertEquals(1000, prefs.getInt("timeout", -1));
        assertTrue(timeout.list().menu().item(0).activated);
    }

    @Test
    public void gridItemTogglesItsPreferenceAndMark() {
        Touch.prefs(0);
        HomeMenuActivity home = Touch.home();
        HomeMenuActivity preferences = openMenu(home, 4);
        // Looked up by id, as the grid row's position is not fixed.
        int grid = preferences.list().menu().items.indexOf(preferences.list().menu().find(R.id.grid));
        open(preferences, grid);
        // The default true proves the toggle wrote false, not merely left the key unset.
        assertFalse(prefs.getBoolean("MENU_GRID", true));
        assertFalse(preferences.list().menu().item(grid).activated);
    }

    @Test
    public void eulaShowsItsTextAndAsksToCloseAtTheEnd() {
        Touch.prefs(0);
        HomeMenuActivity home = Touch.home();
        HomeMenuActivity help = openMenu(home, 5);
        open(help, 0);
        TextActivity text = Touch.next(help);
        assertEquals("End user licence", text.getTitle());
        android.widget.TextView body = text.findViewById(R.id.text1);
        assertTrue(body.getText().toString().contains("without any warranty"));
        // A downward move from (160, 150) to (160, 260) reaches the end of the text, which opens
        // the close dialog.
        Touch.swipe(text, 160, 150, 160, 260, 100);
        AlertDialogActivity close = Touch.next(text);
        assertEquals(R.id.dialog_close, close.getIntent().getIntExtra("id", 0));
        close.list().select(1);
        Touch.swipe(close, 100, 300, 220, 300, 100);
        // Row 1 answers with CLOSE, which makes the text screen finish once back() delivers it.
        assertEquals(BaseActivity.CLOSE, shadowOf(close).getResultCode());
        back(close, text);
        assertTrue(text.isFinishing());
    }

    @Test
    public void contactUsAndDemoStartTheirIntents() {
        Touch.prefs(0);
        HomeMenuActivity home = Touch.home();
        HomeMenuActivity help = openMenu(home, 5);
        open(help, 2);
        // Row 2 is expected to start a mail intent carrying the app's name as subject.
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("One Button Phone", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        open(help, 3);
        Intent video = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // Row 3 is expected to start a view intent with this scheme.
        assertEquals("vnd.youtube", video.getData().getScheme());
    }

    @Test
    public void rateIsAskedOnceDueAndItsChoicesAct() {
        Touch.prefs(0);
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        // rows: now, later, never
        for (int row = 0; row < 3; row++) {
            // A launch count of 10 and a first-launch date of 1 make the rating screen due on the
            // next home launch.
            rater.edit().clear().putLong("launch_count", 10).putLong("date_firstlaunch", 1).commit();
            RateActivity rate = Touch.next(Touch.home());
            rate.list().select(row);
            Touch.swipe(rate, 100, 300, 220, 300, 100);
            assertTrue(rate.isFinishing());
            if (row == 0) {
                // Only "now" opens the store page.
                assertEquals("market", shadowOf(rate).getNextStartedActivity().getData().getScheme());
            }
            // later counts again; after now or never, not even a due launch asks
            if (row != 1) {
                rater.edit().putLong("launch_count", 10).commit();
            }
            assertNull(shadowOf(Touch.home()).getNextStartedActivity());
        }
    }

    @Test
    public void firstLaunchShowsTheIntroductionOnce() {
        // No intro_key is stored yet, so the first home screen starts the introduction.
        HomeMenuActivity first = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        Intent intro = shadowOf(first).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        Robolectric.buildActivity(IntroActivity.class, intro).setup();
        // Running the introduction records that it was shown.
        assertTrue(prefs.getBoolean("intro_key", false));
        HomeMenuActivity later = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        assertNull(shadowOf(later).getNextStartedActivity());
    }
}

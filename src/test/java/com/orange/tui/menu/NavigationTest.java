/*
 * Exercises menu navigation under each saved input profile, using real touch gestures from Touch
 * and headset button presses sent through MediaButtonReceiver. Each test first writes preferences,
 * and the number passed to Touch.prefs picks the profile: 0 for swipes, 1 for tap and press, and 2
 * for one gesture. It then builds the home menu and follows each activity it starts with
 * Touch.next. Selection is checked by comparing list().item() with menu rows, and an opened
 * submenu by the item id of the next activity.
 */
package com.orange.tui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.os.Vibrator;

import com.orange.labs.one_button_phone.R;
import com.orange.tui.BaseActivity;
import com.orange.tui.Touch;
import com.orange.tui.menu.dgil.DgilInstance;
import com.orange.tui.menu.mochi.ProfileMgr;
import com.orange.tui.obp.ObpMochi;
import com.orange.tui.obp.AlertDialogActivity;
import com.orange.tui.obp.MediaButtonReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void swipeProfileMovesOpensAndCloses() {
        // Under the swipe profile, a downward swipe moves to row 1. From row 1, two upward swipes
        // reach row 5, so the selection wraps past the top. A rightward swipe opens the selected
        // row.
        Touch.prefs(0);
        HomeMenuActivity home = Touch.home();
        Touch.swipe(home, 160, 150, 160, 260, 100);
        assertEquals(home.list().menu().item(1), home.list().item());
        Touch.swipe(home, 160, 260, 160, 150, 100);
        Touch.swipe(home, 160, 260, 160, 150, 100);
        assertEquals(home.list().menu().item(5), home.list().item());
        Touch.swipe(home, 100, 300, 220, 300, 100);
        HomeMenuActivity help = Touch.next(home);
        assertEquals(R.id.help, help.item().id);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Opening a row also vibrates, for the 100 ms this test expects.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        // A leftward swipe in the submenu finishes it.
        Touch.swipe(help, 220, 300, 100, 300, 100);
        assertTrue(help.isFinishing());
    }

    @Test
    public void tapAndPressProfileTapsToNextAndHoldsToOpen() {
        Touch.prefs(1);
        HomeMenuActivity home = Touch.home();
        // Under the tap-and-press profile, a 40 ms tap moves from row 3 to row 4, and a 700 ms
        // hold opens the selected row, Preferences.
        home.list().select(3);
        Touch.tap(home);
        assertEquals(home.list().menu().item(4), home.list().item());
        Touch.press(home, 700);
        HomeMenuActivity preferences = Touch.next(home);
        assertEquals(R.id.preferences, preferences.item().id);
    }

    @Test
    public void oneGestureProfileScansByTimerAndTapOpens() throws Exception {
        Touch.prefs(2);
        // Under the one-gesture profile with timeout set to 1000, the scan timer moves the
        // selection on its own: after 1.4 s it is on row 1.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("timeout", 1000).commit();
        HomeMenuActivity home = Touch.home();
        home.restartTimer();
        // The wait is a real sleep, not a looper advance; idle(0) then runs whatever work was
        // posted to the main looper in the meantime.
        Thread.sleep(1400);
        Touch.idle(0);
        assertEquals(home.list().menu().item(1), home.list().item());
        home.list().select(4);
        // Under this profile, a single tap opens the selected row at once.
        Touch.tap(home);
        HomeMenuActivity preferences = Touch.next(home);
        assertEquals(R.id.preferences, preferences.item().id);
    }

    private static void button(int action, int repeat) {
        // Builds a headset hook key event with the given action and repeat count, and delivers it
        // to the receiver inside a media-button intent.
        KeyEvent key = new KeyEvent(0, 0, action, KeyEvent.KEYCODE_HEADSETHOOK, repeat);
        new MediaButtonReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, key));
    }

    @Test
    public void headsetButtonShortPressMovesAndHeldPressOpens() {
        Touch.prefs(1);
        HomeMenuActivity home = Touch.home();
        home.list().select(3);
        // A down and up with repeat 0 is a short press, which moves the selection from row 3 to
        // row 4.
        button(KeyEvent.ACTION_DOWN, 0);
        button(KeyEvent.ACTION_UP, 0);
        assertEquals(home.list().menu().item(4), home.list().item());
        // Downs with repeats 0 to 3 make a held press. The release opens Preferences exactly once,
        // and no second activity follows.
        for (int repeat = 0; repeat <= 3; repeat++) {
            button(KeyEvent.ACTION_DOWN, repeat);
        }
        button(KeyEvent.ACTION_UP, 3);
        HomeMenuActivity preferences = Touch.next(home);
        assertEquals(R.id.preferences, preferences.item().id);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void gridMenusShowAsGridOrListByPreference() {
        Touch.prefs(0);
        HomeMenuActivity home = Touch.home();
        // With the grid preference unset, Help opens in a grid fragment, where a downward swipe
        // selects index 1.
        home.list().select(5);
        Touch.swipe(home, 100, 300, 220, 300, 100);
        HomeMenuActivity help = Touch.next(home);
        assertNotNull(help.findViewById(R.id.grid_fragment));
        Touch.swipe(help, 160, 150, 160, 260, 100);
        assertEquals(1, help.list().selected());

        // Setting MENU_GRID to false makes the same Help submenu open as a list in the menu
        // fragment instead.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("MENU_GRID", false).commit();
        home = Touch.home();
        home.list().select(5);
        Touch.swipe(home, 100, 300, 220, 300, 100);
        help = Touch.next(home);
        assertNull(help.findViewById(R.id.grid_fragment));
        assertNotNull(help.findViewById(R.id.menu_fragment));
    }

    @Test
    public void backAtRootAsksToQuitAndYesFinishesTheApp() {
        Touch.prefs(0);
        HomeMenuActivity home = Touch.home();
        // Back at the root starts AlertDialogActivity for a result, with the extra id set to
        // dialog_quit.
        home.onBackPressed();
        Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(R.id.dialog_quit, asked.getIntExtra("id", 0));
        AlertDialogActivity dialog = Touch.next(home);
        // A rightward swipe on the dialog's initial row finishes it with RESULT_CANCELED. Home
        // gets that result and keeps running.
        Touch.swipe(dialog, 100, 300, 220, 300, 100);
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        shadowOf(home).receiveResult(asked, shadowOf(dialog).getResultCode(), null);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = Touch.next(home);
        // Moving down a row before confirming gives the result BaseActivity.QUIT. Home is then
        // handed the result code -98 and finishes.
        Touch.swipe(dialog, 160, 150, 160, 260, 100);
        Touch.swipe(dialog, 100, 300, 220, 300, 100);
        assertEquals(BaseActivity.QUIT, shadowOf(dialog).getResultCode());
        shadowOf(home).receiveResult(asked, -98, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backInASubmenuReturnsToItsParent() {
        Touch.prefs(0);
        HomeMenuActivity home = Touch.home();
        home.list().select(4);
        Touch.swipe(home, 100, 300, 220, 300, 100);
        HomeMenuActivity preferences = Touch.next(home);
        // Back in a submenu finishes only that submenu, and home keeps running.
        preferences.onBackPressed();
        assertTrue(preferences.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void withNoSavedProfileTapAndPressIsTheOneInForce() {
        // Only intro_key is saved, with no PROFILE. The tap_and_press profile is expected to be in
        // force, DgilInstance to be in tap-press mode and one-gesture mode to be off.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("intro_key", true).commit();
        HomeMenuActivity home = Touch.home();
        assertEquals("tap_and_press", ProfileMgr.instance().getProfile(home).getId());
        assertEquals(DgilInstance.MODE_TAP_PRESS, ((ObpMochi) home.mochi()).getDgilInstance().mode());
        assertFalse(home.is1GestureMode());
        home.list().select(4);
        Touch.press(home, 700);
        HomeMenuActivity preferences = Touch.next(home);
        // Under this profile, the Preferences menu has no inertia or timeout rows.
        assertNull(preferences.list().menu().find(R.id.inertia));
        assertNull(preferences.list().menu().find(R.id.timeout));
    }
}

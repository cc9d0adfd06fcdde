/*
 * Launches the home activity twice as the system would. After the first launch it follows the
 * activity that launch starts and prints its visible text. After the second it prints the menu
 * titles, marking the focused or current row with '> ', and saves the drawn screen as a PNG.
 * Native graphics mode and a 360 by 800 dp configuration give the decor view real pixels to draw.
 */
package com.orange.tui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.orange.tui.menu.BaseList;
import com.orange.tui.menu.HomeMenuActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part: starts the launcher activity as the system would, prints what the screen shows
 * and saves it to target/home.png. Not in the default test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class Start {

    @Test
    public void start() throws Exception {
        com.orange.tui.stores.PhoneStoresStandIn.register();
        HomeMenuActivity first = launch();
        // The first launch starts another activity. Its class is loaded by name from the intent
        // and set up as an activity of its own.
        Intent intro = shadowOf(first).getNextStartedActivity();
        Activity introduction = Robolectric.buildActivity(
                Class.forName(intro.getComponent().getClassName()).asSubclass(Activity.class), intro).setup().get();
        System.out.println("First launch, over the menu: " + introduction.getClass().getSimpleName());
        print(introduction.getWindow().getDecorView());
        introduction.finish();

        HomeMenuActivity later = launch();
        System.out.println("Later launch: " + later.getTitle());
        BaseList list = later.list();
        for (int i = 0; i < list.menu().size(); i++) {
            // A row is marked if it has focus or if it is the list's current item.
            System.out.println((list.hasFocus(i) || list.item() == list.menu().item(i) ? "> " : "  ")
                    + list.menu().item(i).title);
        }
        View screen = later.getWindow().getDecorView();
        // An ARGB_8888 bitmap the size of the decor view. Drawing real pixels into it relies on
        // the native graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws. The quality value
        // 100 has no effect on PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/home.png");
    }

    private static HomeMenuActivity launch() {
        HomeMenuActivity activity = Robolectric.buildActivity(HomeMenuActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Advances the main looper by 300 ms, so delayed startup work has run before the activity
        // is used.
        Touch.idle(300);
        return activity;
    }

    private static void print(View view) {
        // Prints visible text views only. Any other view group is searched recursively through its
        // children.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                print(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }
}

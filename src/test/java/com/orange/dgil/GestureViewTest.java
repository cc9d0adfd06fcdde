package com.orange.dgil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.orange.dgil.dao.impl.json.UnpexbinJsonStreamReaderImpl;
import com.orange.dgil.gestureanimate.GestureTrailHandler.GestureTrail;
import com.orange.dgil.gestureanimate.GestureView;
import com.orange.tui.Touch;
import com.orange.tui.menu.HomeMenuActivity;
import com.orange.tui.obp.ObpMochi;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureViewTest {

    private static GestureView view() {
        GestureView view = new GestureView(RuntimeEnvironment.getApplication(), Color.RED);
        view.setBackgroundColor(Color.WHITE);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        return view;
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A vertical stroke down the middle of its box. */
    private static final GestureTrail TRAIL = new GestureTrail("i",
            new short[] {50, 0, 50, 25, 50, 50, 50, 75, 50, 100}, (short) 0, (short) 100, (short) 0, (short) 100);

    @Test
    public void displayDrawsTheTrailInItsBoxAndClearRemovesIt() {
        GestureView view = view();
        view.display(TRAIL);
        assertTrue(view.isFullyDisplayed());
        Bitmap drawn = draw(view);
        assertNotEquals(Color.WHITE, drawn.getPixel(100, 100));
        // beside the stroke, its shadow is a darker red
        int shadow = drawn.getPixel(102, 100);
        assertTrue(Color.red(shadow) > Color.green(shadow));
        assertEquals(Color.WHITE, drawn.getPixel(5, 100));
        assertEquals(Color.WHITE, drawn.getPixel(195, 100));

        view.clear();
        assertEquals(Color.WHITE, draw(view).getPixel(100, 100));
    }

    @Test
    public void animateDrawsPointByPointUntilFullyDisplayed() {
        GestureView view = view();
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        Touch.idle(0);
        view.animate(TRAIL);
        assertTrue(view.isDisplayed());
        assertFalse(view.isFullyDisplayed());
        Touch.idle(5000);
        assertTrue(view.isFullyDisplayed());
    }

    @Test
    public void aColourFadeEndsOnItsEndColour() {
        List<Runnable> posted = new ArrayList<>();
        View view = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean post(Runnable action) {
                return posted.add(action);
            }

            @Override
            public boolean postDelayed(Runnable action, long delayMillis) {
                return posted.add(action);
            }
        };
        TrailDrawingBasic trail = new TrailDrawingBasic(view);
        trail.touchDown(20, 100);
        trail.visibleMode(Color.RED, false, false, 0, 0);
        trail.touchMove(100, 100);
        trail.touchMove(180, 100);
        trail.startColorFading(0, 100, Color.RED, Color.TRANSPARENT);
        Touch.idle(50);
        posted.remove(0).run();
        Touch.idle(60);
        posted.remove(0).run();
        assertTrue(posted.isEmpty());
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        trail.draw(new Canvas(bitmap));
        assertEquals(Color.WHITE, bitmap.getPixel(60, 100));
    }

    @Test
    public void readerSymbolsAreLoadedIntoTheRecognizerSkippingEmptyData() {
        Touch.prefs(0);
        HomeMenuActivity home = Touch.home();
        DgilInterface dgil = ((ObpMochi) home.mochi()).getDgilInstance();
        String json = "[{\"id\": 1, \"symbolName\": \"a\", \"data\": \"AQI=\"},"
                + "{\"id\": 2, \"symbolName\": \"b\", \"data\": \"\"},"
                + "{\"id\": 3, \"symbolName\": \"c\", \"data\": \"Aw==\"}]";
        dgil.setUnpexbeanReader(new UnpexbinJsonStreamReaderImpl(new ByteArrayInputStream(json.getBytes())));
        assertEquals(2, dgil.GetSymbolsNb());
    }
}

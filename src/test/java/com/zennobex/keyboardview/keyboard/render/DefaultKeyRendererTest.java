/*
 * Renders a two-key MainKeyboardView onto a recording canvas and checks what the key renderer
 * draws. Each key gets one label and one filled rectangle, the pressed key gets a different
 * background colour, and under an external animated theme each key's Lottie animation is centred
 * by a translate. Each view is created after KeyboardFacade attaches a keyboard for the chosen
 * theme id, and the preview mode this turns on is switched off after every test.
 */
package com.zennobex.keyboardview.keyboard.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.zennobex.KeyboardFacade;
import com.zennobex.keyboardview.keyboard.Key;
import com.zennobex.keyboardview.keyboard.Keyboard;
import com.zennobex.keyboardview.keyboard.KeyboardId;
import com.zennobex.keyboardview.keyboard.MainKeyboardView;
import com.zennobex.keyboardview.theme.external.ExternalThemeEntry;
import com.zennobex.keyboardview.theme.external.ExternalThemeManager;
import com.zennobex.keyboardview.theme.external.ExternalThemeResources;
import com.zennobex.ui.theme.ThemeSaver;
import com.zennobex.vertex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultKeyRendererTest {
    /** Keeps the colour of each filled rectangle and each text drawn, in order. */
    private static class RecordingCanvas extends Canvas {
        /**
         * Filled rectangle colours, labels and horizontal translations, each kept in draw order,
         * so tests can check both what was drawn and for which key.
         */
        final List<Integer> rectColors = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        final List<Float> translationsX = new ArrayList<>();

        RecordingCanvas() {
            // The 200 by 50 bitmap matches the keyboard built in view, so both keys fit on it.
            super(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void translate(float dx, float dy) {
            translationsX.add(dx);
            super.translate(dx, dy);
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            rectColors.add(paint.getColor());
            super.drawRect(rect, paint);
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            texts.add(text);
            super.drawText(text, start, end, x, y, paint);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void leavePreview() {
        ThemeSaver.getInstance().setPreviewMode(false);
    }

    /** A view of two keys, drawn in the theme of the session that a preview of the theme starts. */
    private MainKeyboardView view(int themeId) {
        KeyboardFacade.getInstance().attachKeyboard(new FrameLayout(context), themeId);
        MainKeyboardView view = new MainKeyboardView(context, null);
        // q spans x 0 to 100 and w spans 100 to 200, both 50 high, inside a 200 by 50 keyboard.
        view.setKeyboard(new Keyboard(new KeyboardId(0, null), Arrays.asList(
                new Key('q', "q", null, false, null, 0, 0, 100, 50),
                new Key('w', "w", null, false, null, 100, 0, 100, 50)), 200, 50));
        return view;
    }

    @Test
    public void keysAreDrawnWithThemeBackgroundAndLabel() {
        RecordingCanvas canvas = new RecordingCanvas();
        view(0).draw(canvas);

        assertEquals(Arrays.asList("q", "w"), canvas.texts);
        assertEquals(2, canvas.rectColors.size());
        int key = canvas.rectColors.get(0);
        // Either palette is accepted, because this test does not fix whether theme 0 resolves to
        // its light or its dark variant.
        assertTrue(key == ContextCompat.getColor(context, R.color.theme_light_key)
                || key == ContextCompat.getColor(context, R.color.theme_dark_key));
    }

    @Test
    public void pressedKeyGetsPressedBackground() {
        MainKeyboardView view = view(0);
        // The point x 150, y 20 falls inside w, so the second rectangle is the pressed one and the
        // first, for q, stays released.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 20, 0));
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);

        int released = canvas.rectColors.get(0);
        int pressed = canvas.rectColors.get(1);
        assertNotEquals(released, pressed);
        assertTrue(pressed == ContextCompat.getColor(context, R.color.render_light_key_pressed)
                || pressed == ContextCompat.getColor(context, R.color.render_dark_key_pressed));
    }

    @Test
    public void animatedThemeDrawsThePressedAnimationOnThePressedKey() {
        String json = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":%d,\"h\":30,\"layers\":[]}";
        // Normal and pressed animations are 21 and 41 wide, so their centring offsets differ and
        // show which one each key drew.
        final ExternalThemeResources.LottieInfo[] states = {
                new ExternalThemeResources.LottieInfo(String.format(json, 21), "render.normal"),
                new ExternalThemeResources.LottieInfo(String.format(json, 41), "render.pressed")};
        ExternalThemeResources resources = new ExternalThemeResources("host.render", "Render", null) {
            @Override
            public ExternalThemeResources.LottieInfo[] getKeyBackgroundLotties(boolean withBorder) {
                return states;
            }
        };
        ExternalThemeManager.getInstance().addThemes(context, resources);
        int themeId = 0;
        // Finds, by identity, the id that the manager gave this theme; if the theme were not
        // listed, themeId would stay 0.
        for (ExternalThemeEntry entry : ExternalThemeManager.getInstance().loadThemes(context)) {
            if (entry.getTheme() == resources) {
                themeId = entry.getThemeId();
            }
        }
        MainKeyboardView view = view(themeId);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 20, 0));
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);

        // Each animation is centred in its 101 px wide background: (101 - 21) / 2 and (101 - 41) / 2.
        assertTrue(canvas.translationsX.contains(40f));
        assertTrue(canvas.translationsX.contains(30f));
        // q, in the normal state, is drawn before the pressed w, so the offset for the 21-wide
        // animation must come first.
        assertTrue(canvas.translationsX.indexOf(40f) < canvas.translationsX.indexOf(30f));
    }
}

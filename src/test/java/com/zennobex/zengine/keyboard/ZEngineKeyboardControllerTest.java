/*
 * Attaches the keyboard into a bare FrameLayout, checks it opens on element 0, taps the shift
 * key's position and checks it switches to element 1; preview mode is turned off after each test
 * so none inherits it.
 */
package com.zennobex.zengine.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zennobex.KeyboardFacade;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.keyboardview.keyboard.MainKeyboardView;
import com.zennobex.ui.theme.ThemeSaver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZEngineKeyboardControllerTest {
    @After
    public void leavePreview() {
        ThemeSaver.getInstance().setPreviewMode(false);
    }

    @Test
    public void themePreviewKeyboardShowsAndShifts() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(app);
        KeyboardFacade.getInstance().attachKeyboard(container, 0);
        // Found only because attaching inflated the keyboard view into the container.
        MainKeyboardView view = container.findViewById(ViewIds.keyboard_view);
        assertEquals(0, view.getKeyboard().mId.mElementId);
        // The shift key starts the third row of 50 px rows.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 125, 0));
        // The ACTION_UP at the same point completes the tap; y 125 lies in 100 to 150, the third
        // row.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 125, 0));
        assertEquals(1, view.getKeyboard().mId.mElementId);
    }
}

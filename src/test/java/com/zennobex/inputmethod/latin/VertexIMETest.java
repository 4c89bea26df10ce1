package com.zennobex.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zennobex.VertexApplication;
import com.zennobex.e.dictionary.DictionaryManager;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.inputmethod.latin.inputlogic.InputLogic;
import com.zennobex.inputmethod.latin.session.SessionState;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.keyboardtrace.KeyboardTrace;
import com.zennobex.keyboardview.keyboard.Keyboard;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.keyboardview.keyboard.MainKeyboardView;
import com.zennobex.keyboardview.keyboard.emoji.EmojiViewContainer;
import com.zennobex.vertex.R;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.zennobex.settings.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VertexIMETest {
    /** The input method bound to a plain EditText, with its input view shown. */
    public static class EditorIME extends VertexIME {
        EditText editor;
        InputConnection connection;
        final EditorInfo editorInfo = new EditorInfo();

        @Override
        public InputConnection getCurrentInputConnection() {
            return connection;
        }

        @Override
        public EditorInfo getCurrentInputEditorInfo() {
            return editorInfo;
        }

        @Override
        public boolean onEvaluateInputViewShown() {
            return true;
        }

        /** The framework's window, which this needs, is made by InputMethodService.onCreate. */
        @Override
        public void updateFullscreenMode() {
        }
    }

    private EditorIME ime;
    private InputLogic logic;
    private View inputView;

    /** The keyboard's start as the system runs it, then an editor of inputType. */
    private void start(int inputType) {
        Application app = RuntimeEnvironment.getApplication();
        ime = Robolectric.buildService(EditorIME.class).create().get();
        logic = ReflectionHelpers.getField(ime, "inputLogic");
        inputView = ime.onCreateInputView();
        // What the framework's setInputView does with the view.
        ime.attachView(inputView);
        ime.editor = new EditText(app);
        ime.editor.setInputType(inputType);
        // Fills editorInfo with the editor's input type.
        ime.connection = ime.editor.onCreateInputConnection(ime.editorInfo);
        ime.onStartInput(ime.editorInfo, false);
        ime.onStartInputView(ime.editorInfo, false);
    }

    /** A key as MainKeyboardView hands it on. */
    private void press(int code) {
        logic.onPressKey(code, 0, true);
        logic.onCodeInput(code, 0, 0, false);
        logic.onReleaseKey(code, false);
    }

    private void type(String text) {
        for (char c : text.toCharArray()) {
            press(c);
        }
    }

    private Keyboard shown() {
        MainKeyboardView view = inputView.findViewById(ViewIds.keyboard_view);
        return view.getKeyboard();
    }

    @Test
    public void realStartRefusesWithoutAppKey() {
        VertexApplication real = new VertexApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, real, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        Throwable e = assertThrows(RuntimeException.class, real::onCreate);
        assertTrue(e.getMessage().contains("zennobex_appkey"));
    }

    @Test
    public void inputViewShowsAlphabetAndKeysCommitToEditor() {
        start(InputType.TYPE_CLASS_TEXT);
        assertEquals(0, shown().mId.mElementId);
        assertNotNull(shown().getKey('q'));
        type("a ab");
        press(-5);
        assertEquals("a a", ime.editor.getText().toString());
        press(-5);
        press(-5);
        type("hi!");
        assertEquals("ahi!", ime.editor.getText().toString());
        // A touch on the first key of the first row types q.
        MainKeyboardView view = inputView.findViewById(ViewIds.keyboard_view);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("ahi!q", ime.editor.getText().toString());
    }

    /** Robolectric's own TabHost shadow finds the tab row only inside an activity. */
    @Implements(TabHost.class)
    public static class TabRowShadow extends ShadowTabHost {
        @RealObject
        TabHost tabHost;

        @Implementation
        @Override
        protected TabWidget getTabWidget() {
            return tabHost.findViewById(android.R.id.tabs);
        }
    }

    @Test
    @Config(shadows = TabRowShadow.class)
    public void emojiKeyShowsThePaletteWhoseKeysType() {
        start(InputType.TYPE_CLASS_TEXT);
        press(-11);
        EmojiViewContainer palette = inputView.findViewById(ViewIds.emoji_palettes_view);
        assertEquals(View.VISIBLE, palette.getVisibility());
        ViewPager pager = palette.findViewById(R.id.emoji_keyboard_pager);
        int exactly = View.MeasureSpec.EXACTLY;
        // The pager adds its pages once attached to a window, which this test has not.
        RecyclerView page = (RecyclerView) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        page.measure(View.MeasureSpec.makeMeasureSpec(800, exactly), View.MeasureSpec.makeMeasureSpec(400, exactly));
        page.layout(0, 0, 800, 400);
        page.getChildAt(0).performClick();
        assertEquals("\uD83D\uDE00", ime.editor.getText().toString());
        press(-14);
        assertEquals(View.GONE, palette.getVisibility());
        assertEquals(0, shown().mId.mElementId);
    }

    @Test
    public void shiftAndSymbolKeysSwitchTheKeyboard() {
        start(InputType.TYPE_CLASS_TEXT);
        press(-1);
        assertEquals(1, shown().mId.mElementId);
        assertNotNull(shown().getKey('Q'));
        type("Q");
        assertEquals(0, shown().mId.mElementId);
        press(-1);
        press(-1);
        type("AB");
        assertEquals(3, shown().mId.mElementId);
        press(-1);
        assertEquals(0, shown().mId.mElementId);
        press(-2);
        assertEquals(5, shown().mId.mElementId);
        assertNull(shown().getKey('q'));
        type("1");
        press(-2);
        assertEquals(0, shown().mId.mElementId);
        assertEquals("QAB1", ime.editor.getText().toString());
    }

    @Test
    public void capSentencesFieldStartsShifted() {
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        assertEquals(2, shown().mId.mElementId);
        type("Hi");
        assertEquals(0, shown().mId.mElementId);
    }

    @Test
    public void phoneFieldGetsThePhonePad() {
        start(InputType.TYPE_CLASS_PHONE);
        assertNull(shown().getKey('q'));
        assertNotNull(shown().getKey('5'));
    }

    private int shownWidth() {
        View view = inputView.findViewById(ViewIds.keyboard_view);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    @Test
    public void floatingKeyboardTakesItsWidthScale() {
        Application app = RuntimeEnvironment.getApplication();
        InputSettings.setFloatingKeyboardEnabled(app, true);
        start(InputType.TYPE_CLASS_TEXT);
        assertTrue(KeyboardSwitcher.getInstance().isFloatingEnabled());
        assertEquals((int) (DisplayUtils.getKeyboardWidth(app, true) * 0.9f), shownWidth());
    }

    private ViewGroup strip() {
        return inputView.findViewById(ViewIds.suggestion_strip_view_zegine);
    }

    /** The function strip's tools, under the suggestion strip. */
    private int tools() {
        return ((View) inputView.findViewById(R.id.g0).getParent()).getVisibility();
    }

    @Test
    public void suggestionsShowForTypedWordAndToolsWithoutWords() {
        start(InputType.TYPE_CLASS_TEXT);
        assertEquals(View.VISIBLE, tools());
        type("hello he");
        ViewGroup words = (ViewGroup) strip().getChildAt(0);
        assertEquals(View.VISIBLE, strip().getVisibility());
        assertTrue(tools() != View.VISIBLE);
        assertEquals(2, words.getChildCount());
        assertEquals("he", ((TextView) words.getChildAt(0)).getText().toString());
        assertEquals("hello", ((TextView) words.getChildAt(1)).getText().toString());
        type(" ");
        assertEquals(View.VISIBLE, tools());
        assertTrue(strip().getVisibility() != View.VISIBLE);
    }

    @Test
    public void suggestionsHiddenInPasswordField() {
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        type("hello he");
        assertTrue(strip().getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, tools());
        assertEquals("hello he", ime.editor.getText().toString());
    }
}

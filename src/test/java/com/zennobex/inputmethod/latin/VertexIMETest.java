/*
 * Runs the input method end to end under Robolectric. EditorIME replaces the framework's binding
 * with a plain EditText and hosts the input view at the bottom of an activity with no title bar,
 * so keys can be reached through InputLogic directly or through real touch events on screen. The
 * helpers share static state: touchTime advances with every tap, await spins the main looper until
 * background work lands, and onDatabase moves Room queries off the main thread. Tests start the
 * keyboard, type or tap, then read the editor text, the shown keyboard's element id, the
 * suggestion strip, the Chinese header or the statistics rows.
 */
package com.zennobex.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zennobex.KeyboardFacade;
import com.zennobex.VertexApplication;
import com.zennobex.input.SubtypeRegistry;
import com.zennobex.keyboardview.keyboard.Key;
import com.zennobex.keyboardview.keyboard.header.KeyboardHeader;
import com.zennobex.keyboardview.keyboard.header.KeyboardHeaderView;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.subtype.SubtypeSelection;
import com.zennobex.dictionary.DictionaryManager;
import com.zennobex.function.languagesetting.langswitch.LanguageSwitchDialog;
import com.zennobex.function.main.DebugActivity;
import com.zennobex.function.trace.playback.TraceRecorder;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.inputmethod.latin.inputlogic.InputLogic;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.keyboardtrace.KeyboardTrace;
import com.zennobex.keyboardtrace.trace.db.ActionStatistics;
import com.zennobex.function.languagesetting.langchooser.LanguageChooserActivity;
import com.zennobex.keyboardview.keyboard.Keyboard;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.keyboardview.keyboard.MainKeyboardView;
import com.zennobex.keyboardview.keyboard.emoji.EmojiViewContainer;
import com.zennobex.vertex.R;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VertexIMETest {
    /** The input method bound to a plain EditText, with its input view shown. */
    public static class EditorIME extends VertexIME {
        public EditText editor;
        /**
         * Set by edit and, in one test, swapped for a wrapper; getCurrentInputConnection hands out
         * whatever this holds.
         */
        public InputConnection connection;
        /**
         * One instance for the service's life; each edit fills it again from the new editor.
         */
        public final EditorInfo editorInfo = new EditorInfo();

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
            // The input view counts as shown in every case.
            return true;
        }

        /** The framework's window, which this needs, is made by InputMethodService.onCreate. */
        @Override
        public void updateFullscreenMode() {
        }

        public View inputView;
        /** The screen the input view shows on. */
        public Activity window;

        /** The keyboard's start as the system runs it, then an editor of inputType. */
        public static EditorIME start(int inputType) {
            // The languages as this test's preferences hold them.
            InputLanguageManager.reload();
            // Built through Robolectric so onCreate runs as the system would; the input view is
            // made before any window exists.
            EditorIME ime = Robolectric.buildService(EditorIME.class).create().get();
            ime.inputView = ime.onCreateInputView();
            // What the framework's setInputView does with the view: the input frame is full width,
            // as tall as the view asks, at the bottom of the screen.
            ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).create();
            ime.window = screen.get();
            FrameLayout frame = new FrameLayout(ime.window);
            frame.addView(ime.inputView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            ime.window.setContentView(frame);
            // Start, resume and visible attach the frame to a window and lay it out, which
            // on-screen coordinates and touch dispatch need.
            screen.start().resume().visible();
            // The view is handed to the service only after layout, the way the framework's
            // setInputView would.
            ime.attachView(ime.inputView);
            ime.edit(inputType);
            return ime;
        }

        /** A finger's action at (x, y) of the screen, at time ms. */
        public void touch(int action, float x, float y, long time) {
            // Idling before lets layout settle so the point hits the current keys; idling after
            // runs what the touch posted.
            shadowOf(Looper.getMainLooper()).idle();
            // Down time and event time are both time, so callers shape a gesture by passing
            // increasing times.
            window.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** A new editor of inputType takes the keyboard. */
        public void edit(int inputType) {
            // Each call makes a new editor, so text typed for an earlier editor is left behind.
            editor = new EditText(RuntimeEnvironment.getApplication());
            editor.setInputType(inputType);
            // Fills editorInfo with the editor's input type.
            connection = editor.onCreateInputConnection(editorInfo);
            // onStartInput and then onStartInputView, the order in which the framework calls them
            // for a new field.
            onStartInput(editorInfo, false);
            onStartInputView(editorInfo, false);
        }

        /** A touch on the middle of key, on the keyboard shown. */
        public void tap(Key key) {
            // Coordinates are relative to the keyboard view; touch adds the view's place on
            // screen.
            VertexIMETest.touch(inputView.findViewById(ViewIds.keyboard_view), key.getX() + key.getWidth() / 2f, key.getY() + key.getHeight() / 2f);
        }

        /** Touches the keys of the letters (either case) on the keyboard shown; a backspace character is delete. */
        public void tap(String keys) {
            for (char c : keys.toCharArray()) {
                // The keyboard is looked up again for every character because a tap may switch it,
                // e.g. after a shifted letter.
                Keyboard shown = ((MainKeyboardView) inputView.findViewById(ViewIds.keyboard_view)).getKeyboard();
                Key key = shown.getKey(c == '\b' ? -5 : c);
                // When the lower-case key is missing, e.g. on a keyboard showing Q, the upper-case
                // key is tapped; a letter on neither keyboard would pass null.
                tap(key != null ? key : shown.getKey(Character.toUpperCase(c)));
            }
        }
    }

    /** A window with no title bar, as the input method's. */
    public static class Screen extends Activity {
        @Override
        protected void onCreate(Bundle state) {
            // The feature has to be requested before any content is set, so it comes ahead of
            // super.onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(state);
        }
    }

    private EditorIME ime;
    private InputLogic logic;
    private View inputView;

    private void start(int inputType) {
        ime = EditorIME.start(inputType);
        // The service's private inputLogic is read by reflection so presses can skip the touch
        // layer.
        logic = ReflectionHelpers.getField(ime, "inputLogic");
        inputView = ime.inputView;
    }

    /** A key as MainKeyboardView hands it on. */
    private void press(int code) {
        // The three calls follow the order of a real key stroke: press, code input, release.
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
        // Constructed directly and given the test application's base context by reflection, since
        // attachBaseContext is protected.
        VertexApplication real = new VertexApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, real, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        // onCreate must refuse to run, naming the missing key in its message.
        Throwable e = assertThrows(RuntimeException.class, real::onCreate);
        assertTrue(e.getMessage().contains("zennobex_appkey"));
    }

    @Test
    public void inputViewShowsAlphabetAndKeysCommitToEditor() {
        start(InputType.TYPE_CLASS_TEXT);
        assertEquals(0, shown().mId.mElementId);
        assertNotNull(shown().getKey('q'));
        // Trace: a ab, then delete gives a a, two more deletes give a, and hi! gives ahi!.
        type("a ab");
        press(-5);
        assertEquals("a a", ime.editor.getText().toString());
        press(-5);
        press(-5);
        type("hi!");
        assertEquals("ahi!", ime.editor.getText().toString());
        // Docked, the keys are drawn at the bottom of the screen, where the touchable region is, and
        // finger taps there type.
        View keys = inputView.findViewById(ViewIds.main_keyboard_frame);
        // The keys end at the decor view's bottom edge, so the docked keyboard sits at the bottom
        // of the screen.
        assertEquals(ime.window.getWindow().getDecorView().getHeight(), onScreen(keys).bottom);
        Rect touchable = KeyboardSwitcher.getInstance().getKeyboardRect(inputView.getHeight());
        // The touchable rect is relative to the input view, so its top plus the input view's
        // screen top must equal the keys' screen top.
        assertEquals(onScreen(keys).top, onScreen(inputView).top + touchable.top);
        ime.tap(" hello ");
        assertEquals("ahi! hello ", ime.editor.getText().toString());
    }

    /** The bounds of view on screen. */
    public static Rect onScreen(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Static so that taps across tests and helpers keep getting increasing times.
     */
    private static long touchTime = 10_000;

    /**
     * A finger down and up at (x, y) of view, at its place on screen, through its window; when x is
     * negative, at the centre of the part of view that shows.
     */
    public static void touch(View view, float x, float y) {
        Rect at = onScreen(view);
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        // A negative x chooses the centre of the visible part, for views a parent partly clips; y
        // is ignored in that case.
        float screenX = x < 0 ? shown.exactCenterX() : at.left + x;
        float screenY = x < 0 ? shown.exactCenterY() : at.top + y;
        // Apart enough that no two taps are one double tap.
        touchTime += 1000;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN is 0 and ACTION_UP is 1, so the down event is at touchTime and the up
            // event at touchTime + 50.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(touchTime, touchTime + action * 50, action, screenX, screenY, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A finger tap at the centre of view. */
    public static void tap(View view) {
        touch(view, -1, -1);
    }

    /** Robolectric's own TabHost shadow finds the tab row only inside an activity. */
    @Implements(TabHost.class)
    public static class TabRowShadow extends ShadowTabHost {
        @RealObject
        TabHost tabHost;

        @Implementation
        @Override
        protected TabWidget getTabWidget() {
            // Looks the tab row up under the host itself by the platform tabs id.
            return tabHost.findViewById(android.R.id.tabs);
        }
    }

    @Test
    @Config(shadows = TabRowShadow.class)
    public void emojiKeyShowsThePaletteWhoseKeysType() {
        start(InputType.TYPE_CLASS_TEXT);
        // After press(-11) the palette must be visible.
        press(-11);
        EmojiViewContainer palette = inputView.findViewById(ViewIds.emoji_palettes_view);
        assertEquals(View.VISIBLE, palette.getVisibility());
        // emojiPage measures and lays out page 1, so its first child exists and a click types its
        // emoji.
        emojiPage(1).getChildAt(0).performClick();
        assertEquals("\uD83D\uDE00", ime.editor.getText().toString());
        // The bottom row lies inside the palette, on screen, and a finger tap on ABC goes back to the letters.
        View abc = palette.findViewById(R.id.emoji_keyboard_alphabet_left);
        Rect bottomRow = onScreen((View) abc.getParent());
        // The bottom row must lie within both the palette and the window, so a finger can reach
        // it.
        assertTrue(onScreen(palette).contains(bottomRow) && onScreen(ime.window.getWindow().getDecorView()).contains(bottomRow));
        tap(abc);
        assertEquals(View.GONE, palette.getVisibility());
        assertEquals(0, shown().mId.mElementId);
    }

    @Test
    public void shiftAndSymbolKeysSwitchTheKeyboard() {
        start(InputType.TYPE_CLASS_TEXT);
        // Element ids trace: one press gives 1 and typing Q returns to 0; two presses give 3,
        // which stays through AB; one more gives 0; -2 gives 5, which has no q key, and -2 again
        // gives 0.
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
        // A cap-sentences field starts on element 2, and after the first letter it returns to 0.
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
        // UNSPECIFIED is passed for both specs, so the view reports the width it wants.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    @Test
    public void floatingKeyboardTakesItsWidthScale() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before start so the switcher finds floating mode on when the keyboard is created.
        InputSettings.setFloatingKeyboardEnabled(app, true);
        start(InputType.TYPE_CLASS_TEXT);
        assertTrue(KeyboardSwitcher.getInstance().isFloatingEnabled());
        // The floating keyboard is 0.9 of the floating width, truncated; e.g. 1080 px gives 972.
        assertEquals((int) (DisplayUtils.getKeyboardWidth(app, true) * 0.9f), shownWidth());
    }

    private ViewGroup strip() {
        return inputView.findViewById(ViewIds.suggestion_strip_view_zegine);
    }

    private ViewGroup words() {
        return (ViewGroup) strip().getChildAt(0);
    }

    private TextView word(String text) {
        for (int i = 0; i < words().getChildCount(); i++) {
            // Compares the exact text and returns null when no shown suggestion matches.
            if (((TextView) words().getChildAt(i)).getText().toString().equals(text)) {
                return (TextView) words().getChildAt(i);
            }
        }
        return null;
    }

    /** Runs the main looper until condition holds (background work included), then once more. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1500 rounds with 20 ms sleeps, about 30 seconds, before the final assertion fails;
        // the sleeps give background threads time to post their results.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs whatever the last background result posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Runs job off the main thread, as Room requires. */
    public static <T> T onDatabase(Callable<T> job) {
        try {
            // A new single-thread executor for each call; get waits for the result, and any
            // failure comes back as an AssertionError carrying the cause.
            return Executors.newSingleThreadExecutor().submit(job).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The statistics' total row. */
    public static ActionStatistics total() {
        // When no total row exists, a fresh ActionStatistics with default fields comes back
        // instead of null.
        return onDatabase(() -> KeyboardTrace.getLocalActionDAO().getAll().stream()
                .filter(row -> row.id == ActionStatistics.TOTAL).findFirst().orElseGet(ActionStatistics::new));
    }

    @Test
    public void downloadedDictionarySuggestsAndTheTappedWordReplacesTheTyped() throws Exception {
        InputLanguageManager.reload();
        InputLanguageManager languages = InputLanguageManager.getInstance();
        // de_DE is selected and applied before the keyboard starts, so the first start already has
        // German among its languages.
        languages.selectSubtypeByName("de_DE");
        SubtypeSelection german = new SubtypeSelection(0);
        german.setSubtype(languages.getSubtypes().get(0));
        languages.applySelection(german);
        // The keyboard's start checks the added languages with the server.
        start(InputType.TYPE_CLASS_TEXT);
        await(() -> DictionaryManager.getInstance().hasLocale("de_DE"));

        type("unt");
        word("unterwegs").performClick();
        assertEquals("unterwegs", ime.editor.getText().toString());
        assertEquals("", logic.composer.getTypedWord());
        // 6 taps saved matches the nine letters of unterwegs less the three typed.
        await(() -> total().wordsCompleted == 1 && total().tapsSaved == 6);

        // Leaving the languages screen keeps the downloads.
        Robolectric.buildActivity(LanguageChooserActivity.class).setup().destroy();
        assertTrue(DictionaryManager.getInstance().hasLocale("de_DE"));
        // After the space a new word starts, and it must still get suggestions from the kept
        // dictionary.
        type(" unt");
        assertNotNull(word("unter"));
    }

    @Test
    public void committedWordIsOfferedAfterARestart() {
        start(InputType.TYPE_CLASS_TEXT);
        type("zebrafish ");
        // The receivers registered by the first start are counted before it is destroyed.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        // Destroying the service and starting it again must keep the committed word available as a
        // suggestion.
        ime.onDestroy();
        start(InputType.TYPE_CLASS_TEXT);
        // A new start registers no receiver again.
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        type("zeb");
        assertEquals(View.VISIBLE, strip().getVisibility());
        assertNotNull(word("zebrafish"));
    }

    @Test
    public void noSuggestionsFieldShowsNone() {
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        type("hello he");
        // No suggestion views are added at all; they are not merely hidden.
        assertEquals(0, words().getChildCount());
    }

    @Test
    public void appCompletionIsPickedLikeASuggestion() {
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        type("ap");
        // The completions arrive after typing, as an editor would send them, and show in the same
        // strip as suggestions.
        ime.onDisplayCompletions(new CompletionInfo[] {
                new CompletionInfo(0, 0, "apple"), new CompletionInfo(1, 1, "apricot")});
        word("apricot").performClick();
        assertEquals("apricot", ime.editor.getText().toString());
    }

    /** Moves the finger in small steps to the centre of each key of letters. */
    private void slide(MainKeyboardView view, String letters) {
        Keyboard keyboard = view.getKeyboard();
        Key first = keyboard.getKey(letters.charAt(0));
        float x = first.getX() + first.getWidth() / 2f;
        float y = first.getY() + first.getHeight() / 2f;
        // All events share time 0; only the positions change, along a straight line from key to
        // key.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (char letter : letters.substring(1).toCharArray()) {
            Key key = keyboard.getKey(letter);
            float toX = key.getX() + key.getWidth() / 2f;
            float toY = key.getY() + key.getHeight() / 2f;
            // Ten equal moves per key; e.g. the fifth move from h toward e lands at the midpoint.
            for (int step = 1; step <= 10; step++) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE,
                        x + (toX - x) * step / 10, y + (toY - y) * step / 10, 0));
            }
            x = toX;
            y = toY;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void slideOverHelloWithGestureInputTypesHello() throws Exception {
        // The trace flag is on only while the keyboard starts; the trace read after onFinishInput
        // must still hold this session's words.
        DebugActivity.traceEnabled = true;
        start(InputType.TYPE_CLASS_TEXT);
        DebugActivity.traceEnabled = false;
        await(() -> DictionaryManager.getInstance().hasLocale("en_US"));
        for (int i = 1; i <= 2; i++) {
            slide(inputView.findViewById(ViewIds.keyboard_view), "hello");
            // Each slide adds five letters with no space, so the lengths are 5 and then 10.
            int length = 5 * i;
            await(() -> ime.editor.getText().length() == length);
        }
        assertEquals("hellohello", ime.editor.getText().toString());
        // The other words stay shown; one picked replaces the slide's word.
        word("hero").performClick();
        assertEquals("hellohero", ime.editor.getText().toString());
        // The statistics must count both slides and a track length above zero.
        await(() -> total().slideTrackLength > 0 && total().slideInputWordsCount == 2);
        // Each word slid or picked is an item of the trace.
        ime.onFinishInput();
        assertEquals(Arrays.asList("hello", "hello", "hero"), TraceRecorder.load(ime).get(0).traceList.stream()
                .map(item -> item.s).collect(Collectors.toList()));
        // The slides' thread ends with the keyboard.
        Thread slides = ((Handler) ReflectionHelpers.getField(ReflectionHelpers.getField(logic, "inputLogicHandler"), "handler")).getLooper().getThread();
        ime.onDestroy();
        // Waits at most one second for that thread to end after onDestroy.
        slides.join(1000);
        assertFalse(slides.isAlive());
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
        assertEquals(View.VISIBLE, strip().getVisibility());
        // While a word is being typed the tools give way to the suggestion strip; after the space
        // they come back.
        assertTrue(tools() != View.VISIBLE);
        assertNotNull(word("hello"));
        type(" ");
        assertEquals(View.VISIBLE, tools());
        assertTrue(strip().getVisibility() != View.VISIBLE);
    }

    @Test
    public void suggestionsHiddenInPasswordField() {
        // In a password field the suggestions stay hidden, but the typed text still goes in.
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        type("hello he");
        assertTrue(strip().getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, tools());
        assertEquals("hello he", ime.editor.getText().toString());
    }

    /** zh_CN made current and its dictionary fetched from the stand-in server, as the languages screen does. */
    private void startChinese(int inputType) throws InterruptedException {
        // Only zh_CN is added and applied; every other registry entry is skipped.
        for (LanguageSubtype subtype : SubtypeRegistry.getAll()) {
            if (subtype.getLocale().equals("zh_CN")) {
                InputLanguageManager.getInstance().addSubtype(subtype);
                SubtypeSelection selection = new SubtypeSelection(0);
                selection.setSubtype(subtype);
                InputLanguageManager.getInstance().applySelection(selection);
            }
        }
        // The dictionary is requested and awaited before start, so the keyboard finds it at once.
        DictionaryManager.getInstance().setLocale("zh_CN");
        await(() -> DictionaryManager.getInstance().hasLocale("zh_CN"));
        start(inputType);
    }

    /** The Chinese header rows above the keys, or null when none shows. */
    private ViewGroup header() {
        ViewGroup board = inputView.findViewById(ViewIds.zengine_board_container);
        // The board's first child holds the header rows; with no child, nothing is being composed.
        return board.getChildCount() == 0 ? null : (ViewGroup) board.getChildAt(0);
    }

    private String composing() {
        // Child 0 of the header is the composing text and child 1 the candidate row.
        return ((KeyboardHeader) header().getChildAt(0)).getText().toString();
    }

    private TextView candidate(int index) {
        // getChildAt returns null past the last candidate, which the vv check relies on.
        return (TextView) ((KeyboardHeaderView) header().getChildAt(1)).getChildAt(index);
    }

    @Test
    public void pinyinComposesInTheHeaderAndAPickCommits() throws Exception {
        startChinese(InputType.TYPE_CLASS_TEXT);
        ime.tap("nihao");
        // The composing text shows the syllables split by a space, and nothing reaches the editor
        // until a pick.
        assertEquals("ni hao", composing());
        assertEquals("你好", candidate(0).getText().toString());
        assertEquals("", ime.editor.getText().toString());
        candidate(0).performClick();
        assertEquals("你好", ime.editor.getText().toString());
        assertNull(header());
        File userDict = new File(ime.getFilesDir(), "chinese/user_dict");
        // A pick stores the pair in the user dictionary file, with the syllables joined by an
        // apostrophe and a count of 1.
        assertEquals("ni'hao 你好 1\n", new String(Files.readAllBytes(userDict.toPath()), StandardCharsets.UTF_8));

        ime.tap("zhong\b");
        // Backspace removes the last composed letter.
        assertEquals("zhon", composing());
        // Space commits the first candidate for zhon.
        ime.tap(" ");
        assertEquals("你好中", ime.editor.getText().toString());
        ime.tap("vv");
        assertEquals("vv", composing());
        assertNull(candidate(0));
        // Two deletes remove vv and end composition; the third deletes the last committed
        // character.
        ime.tap("\b\b\b");
        assertNull(header());
        assertEquals("你好", ime.editor.getText().toString());
    }

    @Test
    public void pinyinPickOfTheFirstSyllablesLeavesTheRestComposing() throws Exception {
        // The field starts shifted: the letters compose in lower case.
        startChinese(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        ime.tap("nihaoma");
        assertEquals("ni hao ma", composing());
        // Picking the candidate for ni hao leaves ma composing after the chosen characters.
        candidate(0).performClick();
        assertEquals("你好ma", composing());
        assertEquals("吗", candidate(0).getText().toString());
        candidate(0).performClick();
        assertEquals("你好吗", ime.editor.getText().toString());
        // Another key commits the letters as typed, then types itself.
        ime.tap("wo.");
        assertEquals("你好吗wo.", ime.editor.getText().toString());
    }

    /** The user's languages, locale current, as the languages screens store them. */
    private static void useLanguages(String current, String... added) {
        // E.g. useLanguages("fr_FR", "fr_FR", "de_DE", "en_US") stores fr_FR;de_DE;en_US as the
        // list and fr_FR as current.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_language_selected", String.join(";", added))
                .putString("pref_current_subtype", current).commit();
        InputLanguageManager.reload();
    }

    /** The label of key i of the first row. */
    private String firstRow(int i) {
        return shown().getSortedKeys().get(i).getLabel();
    }

    @Test
    public void keyboardShowsTheLayoutOfTheLanguage() {
        useLanguages("fr_FR", "fr_FR", "de_DE", "en_US");
        start(InputType.TYPE_CLASS_TEXT);
        // French shows a at the first key, German z at the sixth, and en_US y at the sixth.
        assertEquals("a", firstRow(0));
        useLanguages("de_DE", "fr_FR", "de_DE", "en_US");
        start(InputType.TYPE_CLASS_TEXT);
        assertEquals("z", firstRow(5));
        useLanguages("en_US", "fr_FR", "de_DE", "en_US");
        start(InputType.TYPE_CLASS_TEXT);
        assertEquals("y", firstRow(5));
        // Picked on the languages screen; the keyboard shows it when next shown.
        KeyboardFacade.getInstance().setLayout(InputLanguageManager.getInstance().getCurrentSubtype(), "QWERTZ");
        // Starting the input view again applies the layout just chosen for en_US.
        ime.onStartInputView(ime.editorInfo, false);
        assertEquals("z", firstRow(5));
    }

    @Test
    public void languageKeyOpensTheSwitchWherePickingSwitchesTheKeyboard() {
        useLanguages("en_US", "en_US", "de_DE");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_show_language_switch_key", true).putBoolean("checkbox_show_emoji_key", false).commit();
        start(InputType.TYPE_CLASS_TEXT);
        // With the emoji key off, the keyboard has no -11 key; the -10 key opens the switch
        // dialog.
        assertNull(shown().getKey(-11));
        ime.tap(shown().getKey(-10));
        LanguageSwitchDialog dialog = (LanguageSwitchDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Expanded, the current entry lists its own locales, the current one marked; a tap on it goes back.
        tap(dialog.findViewById(R.id.qg));
        RecyclerView locales = dialog.findViewById(R.id.cd);
        assertEquals(1, locales.getAdapter().getItemCount());
        tap(locales.findViewHolderForAdapterPosition(0).itemView);
        View row = ((RecyclerView) dialog.findViewById(R.id.n5)).findViewHolderForAdapterPosition(0).itemView;
        Rect title = onScreen(row.findViewById(R.id.em));
        Rect subtitle = onScreen(row.findViewById(R.id.l9));
        assertTrue(title.width() > 0 && subtitle.width() > 0 && !Rect.intersects(title, subtitle));
        // The header's flag shows.
        assertFalse(onScreen(dialog.findViewById(R.id.cc)).isEmpty());
        tap(row);
        // Idling 400 ms lets delayed work after the pick run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals("de_DE", InputLanguageManager.getInstance().getCurrentSubtype().getLocale());
        assertEquals("z", firstRow(5));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void keyboardMenuLanguageItemOpensTheSwitch() {
        start(InputType.TYPE_CLASS_TEXT);
        ViewGroup entries = inputView.findViewById(R.id.g0);
        ((ViewGroup) entries.getChildAt(0)).findViewById(R.id.g1).performClick();
        // The strip's first entry opens the menu, whose language item must open the switch dialog.
        inputView.findViewById(ViewIds.keyboard_menu_content_item_language).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LanguageSwitchDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deadKeysPutTheirAccentOnTheNextLetter() {
        useLanguages("fr_FR", "fr_FR");
        start(InputType.TYPE_CLASS_TEXT);
        Key acute = shown().getKey(0x80000301);
        // A dead key followed by e combines into one letter; followed by a space, the accent is
        // committed on its own.
        ime.tap(acute);
        type("e");
        assertEquals("\u00e9", ime.editor.getText().toString());
        ime.tap(acute);
        type(" ");
        assertEquals("\u00e9\u00b4", ime.editor.getText().toString());
    }

    @Test
    public void deleteRemovesTheWholeCharacterBeforeTheCursorOrTheSelection() {
        start(InputType.TYPE_CLASS_TEXT);
        type("a");
        // A thumb with a skin tone: two surrogate pairs.
        logic.onTextInput("\uD83D\uDC4D\uD83C\uDFFD");
        press(-5);
        assertEquals("a", ime.editor.getText().toString());
        // With a selection, delete removes the selection.
        ime.tap(" hello world");
        ime.editor.selectAll();
        // The text is a hello world, 13 characters, and the reported selection runs from 0 to 13,
        // the whole text.
        ime.onUpdateSelection(13, 13, 0, 13, -1, -1);
        ime.tap("\b");
        assertEquals("", ime.editor.getText().toString());
    }

    @Test
    public void typingGoesWhereTheCursorWasMoved() {
        start(InputType.TYPE_CLASS_TEXT);
        type("ab");
        ime.editor.setSelection(0);
        // The editor's cursor is moved to 0 and the service is told, with the composing span 0 to
        // 2 over ab.
        ime.onUpdateSelection(2, 2, 0, 0, 0, 2);
        type("X");
        assertEquals("Xab", ime.editor.getText().toString());
        ime.editor.setSelection(1, 3);
        // Selecting 1 to 3 and typing c replaces ab after X.
        ime.onUpdateSelection(1, 1, 1, 3, 0, 1);
        type("c");
        assertEquals("Xc", ime.editor.getText().toString());
        // An editor that gives no text before the cursor: the word is finished where it is.
        ime.connection = new InputConnectionWrapper(ime.connection, false) {
            @Override
            public CharSequence getTextBeforeCursor(int n, int flags) {
                return null;
            }
        };
        // With no text before the cursor to read, the composing word is finished and the composer
        // is left empty.
        ime.onUpdateSelection(2, 2, 0, 0, 1, 2);
        assertEquals("", logic.composer.getTypedWord());
    }

    @Test
    public void pressedKeyShowsItsPreview() {
        start(InputType.TYPE_CLASS_TEXT);
        MainKeyboardView view = inputView.findViewById(ViewIds.keyboard_view);
        // The point (5, 5) lies in the top-left key, q on this layout.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        assertEquals("q", ((TextView) preview.getContentView()).getText().toString());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // A second of idling lets the delayed dismissal run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(preview.isShowing());
    }

    /** Page position of the open palette, laid out; the pager adds its pages only in a window. */
    private RecyclerView emojiPage(int position) {
        ViewPager pager = inputView.findViewById(ViewIds.emoji_palettes_view).findViewById(R.id.emoji_keyboard_pager);
        // instantiateItem is called directly because the pager adds pages only in a window;
        // measuring exactly 800 by 400 then creates the cells.
        RecyclerView page = (RecyclerView) pager.getAdapter().instantiateItem(pager, position);
        int exactly = View.MeasureSpec.EXACTLY;
        page.measure(View.MeasureSpec.makeMeasureSpec(800, exactly), View.MeasureSpec.makeMeasureSpec(400, exactly));
        page.layout(0, 0, 800, 400);
        return page;
    }

    @Test
    @Config(shadows = TabRowShadow.class)
    public void longPressOnAFaceShowsItsSkinTonesAndPickingOneTypesIt() {
        start(InputType.TYPE_CLASS_TEXT);
        press(-11);
        // The baby face of the default page.
        emojiPage(1).getChildAt(16).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow variants = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(variants.isShowing());
        ViewGroup tones = (ViewGroup) variants.getContentView();
        // The popup holds six variants, and index 3 is picked.
        assertEquals(6, tones.getChildCount());
        tones.getChildAt(3).performClick();
        assertEquals("\uD83D\uDC76\uD83C\uDFFD", ime.editor.getText().toString());
        assertFalse(variants.isShowing());
    }

    @Test
    @Config(shadows = TabRowShadow.class)
    public void recentEmojisComeBackAfterANewStart() {
        start(InputType.TYPE_CLASS_TEXT);
        press(-11);
        emojiPage(1).getChildAt(1).performClick();
        // After the pick, press(-14) and a new start, the first cell of page 0 must show the
        // asserted emoji.
        press(-14);
        start(InputType.TYPE_CLASS_TEXT);
        press(-11);
        assertEquals("\uD83D\uDE02", ((TextView) emojiPage(0).getChildAt(0)).getText().toString());
    }
}


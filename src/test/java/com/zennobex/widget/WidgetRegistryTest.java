/*
 * Runs keyboard widgets end to end under Robolectric, opened through the IME's function strip. It
 * covers the clipboard panel, replacing the strip's entries, the docked resize panel, the floating
 * keyboard, and content search with its GIF recents. Each test starts an EditorIME on a plain text
 * field and drives it with VertexIMETest's helpers for taps, raw touches, screen rectangles,
 * polling and counters. Open widgets are found through the WidgetRegistry singleton, and results
 * are checked both by on-screen geometry and by the editor's text. Raw touches carry explicit,
 * increasing event times, so swipes, double taps and holds are timed the same way on every run.
 */
package com.zennobex.widget;

import static com.zennobex.inputmethod.latin.VertexIMETest.await;
import static com.zennobex.inputmethod.latin.VertexIMETest.onScreen;
import static com.zennobex.inputmethod.latin.VertexIMETest.tap;
import static com.zennobex.inputmethod.latin.VertexIMETest.total;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.TestVertexApplication;
import com.zennobex.gif.TrackingHelper;
import com.zennobex.functionstrip.entryview.EntryViewFactory;
import com.zennobex.function.contentsending.search.ContentSearchWidget;
import com.zennobex.function.contentsending.search.GifListAdapter;
import com.zennobex.function.functionstrip.view.FunctionToolItemsView;
import com.zennobex.function.keyboardclipboard.KeyboardClipboardWidget;
import com.zennobex.function.keyboardmenu.KeyboardMenuWidget;
import com.zennobex.function.keyboardresize.KeyboardResizeWidget;
import com.zennobex.inputmethod.latin.VertexIMETest;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.keyboardview.keyboard.Key;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.keyboardview.keyboard.MainKeyboardView;
import com.zennobex.screen.Preferences;
import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WidgetRegistryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private VertexIMETest.EditorIME ime;
    private View inputView;

    /**
     * Every helper below reads ime or inputView, so each test calls this first.
     */
    private void start() {
        ime = VertexIMETest.EditorIME.start(InputType.TYPE_CLASS_TEXT);
        inputView = ime.inputView;
    }

    /**
     * Reads the text field the IME is typing into, so each test can compare what was committed.
     */
    private String editorText() {
        return ime.editor.getText().toString();
    }

    /** Taps entry i of the function strip: more, selector, clipboard, search, sending, voice. */
    private void tapStripEntry(int i) {
        ViewGroup entries = inputView.findViewById(R.id.g0);
        tap(((ViewGroup) entries.getChildAt(i)).findViewById(R.id.g1));
    }

    /** Opens the strip's more-options menu, entry 0, and returns it. */
    private ViewGroup openMenu() {
        tapStripEntry(0);
        return (ViewGroup) WidgetRegistry.getInstance().findWidget(KeyboardMenuWidget.class).getView();
    }

    /**
     * Finds the main keyboard view inside the input view; keysHeight and key positions both start
     * from it.
     */
    private MainKeyboardView keyboardView() {
        return inputView.findViewById(ViewIds.keyboard_view);
    }

    private int keysHeight() {
        // Measuring with UNSPECIFIED asks for the view's own preferred height, free of any limit
        // from its parent.
        keyboardView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return keyboardView().getMeasuredHeight();
    }

    /** The text of the clipboard list's row i, which shows in the row. */
    private static String shownText(RecyclerView list, int i) {
        TextView text = list.getChildAt(i).findViewById(R.id.widgets_clipboard_text);
        // The row's text must have non-zero width and lie wholly inside its row on screen, so a
        // hidden or clipped text fails before its value is read.
        Rect at = onScreen(text);
        assertTrue(at.width() > 0 && onScreen(list.getChildAt(i)).contains(at));
        return text.getText().toString();
    }

    @Test
    public void clipboardKeepsCopiesFromTheKeyboardStartAndTapCommitsOne() {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        start();
        // Two copies are made before the panel opens; the list shows the newest first, so
        // "deleted" is in row 0 and "copied words" in row 1.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "copied words"));
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "deleted"));
        tapStripEntry(2);
        View panel = WidgetRegistry.getInstance().findWidget(KeyboardClipboardWidget.class).getView();
        RecyclerView list = panel.findViewById(R.id.widgets_clipboard_list);
        assertEquals("deleted", shownText(list, 0));
        assertEquals("copied words", shownText(list, 1));
        // The open panel shows a new copy at once.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "new"));
        // After the new copy, rows run "new", "deleted", "copied words".
        assertEquals("new", shownText(list, 0));
        // A row swiped open shows its delete button, which removes the row.
        Rect row = onScreen(list.getChildAt(1));
        // A leftward swipe of 100 px on row 1 ("deleted"), in two 50 px moves 50 ms apart, opens
        // that row to show its delete button.
        ime.touch(MotionEvent.ACTION_DOWN, row.centerX(), row.centerY(), 20_000);
        ime.touch(MotionEvent.ACTION_MOVE, row.centerX() - 50, row.centerY(), 20_050);
        ime.touch(MotionEvent.ACTION_MOVE, row.centerX() - 100, row.centerY(), 20_100);
        ime.touch(MotionEvent.ACTION_UP, row.centerX() - 100, row.centerY(), 20_150);
        // Deleting row 1 moves "copied words" up to row 1; tapping its text commits it to the
        // editor.
        tap(list.getChildAt(1).findViewById(R.id.e2));
        tap(list.getChildAt(1).findViewById(R.id.widgets_clipboard_text));
        // The first row's paste button lies clear of the close button.
        tap(list.getChildAt(0).findViewById(R.id.widgets_clipboard_paste));
        // "copied words" from the row tap, then "new" from row 0's paste button, with no separator
        // between them.
        assertEquals("copied wordsnew", editorText());
        // Hiding the window must also close the clipboard panel.
        ime.onWindowHidden();
        assertTrue(!WidgetRegistry.getInstance().isWidgetShown(KeyboardClipboardWidget.class));
    }

    @Test
    public void stripGivenNewEntriesShowsThemInPlaceOfTheOld() {
        start();
        ViewGroup entries = inputView.findViewById(R.id.g0);
        int shown = entries.getChildCount();
        ((FunctionToolItemsView) entries.getParent()).setItems(EntryViewFactory.getEntries());
        assertEquals(shown, entries.getChildCount());
        assertTrue(openMenu().isShown());
    }

    /** A finger on the resize panel's top handle, moved up by dy. */
    private void dragTopUp(View resize, int dy, long time) {
        Rect handle = onScreen(resize.findViewById(R.id.drag_top));
        ime.touch(MotionEvent.ACTION_DOWN, handle.centerX(), handle.centerY(), time);
        ime.touch(MotionEvent.ACTION_MOVE, handle.centerX(), handle.centerY() - dy, time + 100);
        ime.touch(MotionEvent.ACTION_UP, handle.centerX(), handle.centerY() - dy, time + 200);
    }

    @Test
    public void menuResizeMakesTheDockedKeyboardTallerAndItsKeysType() {
        start();
        int height = DisplayUtils.getKeyboardHeight(app, false);
        // Integer division rounds the expected height down to a multiple of 4: a height of 1003
        // gives 1003 / 4 = 250, then 250 * 4 = 1000.
        assertEquals(height / 4 * 4, keysHeight());
        // The strip's tools: each a shape of its own, in a colour that stands out from the strip.
        ViewGroup entries = inputView.findViewById(R.id.g0);
        // The strip's background must be a ColorDrawable. Color.luminance gives a value from 0 to
        // 1, and each tool's tint below must differ from it by more than 0.5.
        float strip = Color.luminance(((ColorDrawable) ((View) entries.getParent()).getBackground()).getColor());
        Set<String> shapes = new HashSet<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            ImageView tool = entries.getChildAt(i).findViewById(R.id.g1);
            GradientDrawable shape = (GradientDrawable) tool.getDrawable();
            // The key joins shape type, intrinsic width and intrinsic height, so a set as large as
            // the child count means no two tools match in all three.
            shapes.add(shape.getShape() + " " + shape.getIntrinsicWidth() + "x" + shape.getIntrinsicHeight());
            // getColor is called by reflection, so the test needs only a filter with that method,
            // not a particular filter class.
            int color = ReflectionHelpers.callInstanceMethod(tool.getColorFilter(), "getColor");
            assertTrue(Math.abs(Color.luminance(color) - strip) > 0.5f);
        }
        assertEquals(entries.getChildCount(), shapes.size());
        ViewGroup menu = openMenu();
        // Each item is as wide as the menu, so that its word reads on one line.
        for (int i = 0; i < menu.getChildCount(); i++) {
            assertEquals(onScreen(menu).width(), onScreen(menu.getChildAt(i)).width());
        }
        // The menu's first item opens the resize panel.
        tap(menu.getChildAt(0));
        View resize = WidgetRegistry.getInstance().findWidget(KeyboardResizeWidget.class).getView();
        // OK and Reset show as buttons, each with its word on one line, on screen above the keys.
        for (int id : new int[] {R.id.ok, R.id.reset_default}) {
            TextView button = resize.findViewById(id);
            Rect at = onScreen(button);
            assertTrue(at.top >= 0 && at.bottom <= onScreen(keyboardView()).top && !at.isEmpty());
            assertTrue(button.getBackground() != null);
        }
        dragTopUp(resize, 20, 20_000);
        // Dragging the top handle up 20 px must raise the docked height by exactly 20 and set the
        // resized flag in preferences.
        assertEquals(height + 20, DisplayUtils.getKeyboardHeight(app, false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_is_keyboard_resized", false));
        tap(resize.findViewById(R.id.reset_default));
        assertEquals(height, DisplayUtils.getKeyboardHeight(app, false));
        // After Reset restores the first height, a 24 px drag is confirmed with OK. The keys then
        // measure (height + 24) rounded down to a multiple of 4.
        dragTopUp(resize, 24, 30_000);
        tap(resize.findViewById(R.id.ok));
        assertTrue(!WidgetRegistry.getInstance().isWidgetShown(KeyboardResizeWidget.class));
        assertEquals((height + 24) / 4 * 4, keysHeight());
        // A "z" reaching the editor shows the resized keys still take touches.
        ime.tap("z");
        assertEquals("z", editorText());
        // Shorter to the limit, then Reset in the panel opened again gives the first size.
        for (int button : new int[] {R.id.ok, R.id.reset_default}) {
            tap(openMenu().getChildAt(0));
            resize = WidgetRegistry.getInstance().findWidget(KeyboardResizeWidget.class).getView();
            if (button == R.id.ok) {
                // A negative dy drags the handle down 200 px, which the test expects to stop at
                // the minimum height. The second pass opens the panel again and taps Reset, which
                // must bring the scale back to 1.0 and the keys back to the first height.
                dragTopUp(resize, -200, 40_000);
            }
            tap(resize.findViewById(button));
        }
        assertEquals(1.0f, PreferenceManager.getDefaultSharedPreferences(app).getFloat("pref_resized_keyboard_height_scale", 0), 0.001f);
        assertEquals(height / 4 * 4, keysHeight());
    }

    @Test
    public void menuFloatingFloatsOnScreenMovesResizesByHandleAndClosesByDrag() {
        // The width scale is stored before the IME starts, so the floating keyboard opens at 0.7.
        Preferences.put(app, "floating_keyboard_width_scale", 0.7f);
        start();
        tap(openMenu().findViewById(ViewIds.keyboard_menu_content_item_floating_keyboard));
        assertTrue(KeyboardSwitcher.getInstance().isFloatingEnabled());
        // The frame: the keyboard with the resize handle over it, then the move handle; the close strip last.
        ViewGroup frame = (ViewGroup) ((ViewGroup) inputView).getChildAt(0);
        View resizeHandle = ((ViewGroup) frame.getChildAt(0)).getChildAt(1);
        View moveHandle = frame.getChildAt(1);
        View closeStrip = ((ViewGroup) inputView).getChildAt(1);
        Rect screen = onScreen(ime.window.getWindow().getDecorView());
        for (View shown : new View[] {keyboardView(), resizeHandle, moveHandle}) {
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertTrue(screen.contains(onScreen(shown)));
        }
        Rect keys = onScreen(keyboardView());
        Rect handle = onScreen(moveHandle);
        // Dragging the move handle by +20 px across and -70 px down must move the keys by exactly
        // that offset.
        ime.touch(MotionEvent.ACTION_DOWN, handle.centerX(), handle.centerY(), 50_000);
        ime.touch(MotionEvent.ACTION_MOVE, handle.centerX() + 20, handle.centerY() - 70, 50_100);
        ime.touch(MotionEvent.ACTION_UP, handle.centerX() + 20, handle.centerY() - 70, 50_200);
        keys.offset(20, -70);
        assertEquals(keys, onScreen(keyboardView()));

        // Typed at 150 ms a key, the keys take every touch and the size stays.
        long time = 100_000;
        for (char c : "quick fast ".toCharArray()) {
            Key key = keyboardView().getKeyboard().getKey(c);
            Rect at = onScreen(keyboardView());
            // Each key is touched at its centre: the keyboard's screen rectangle is shifted by the
            // key's position plus half its size. Down and up are 50 ms apart.
            at.offset(key.getX() + key.getWidth() / 2, key.getY() + key.getHeight() / 2);
            ime.touch(MotionEvent.ACTION_DOWN, at.left, at.top, time);
            ime.touch(MotionEvent.ACTION_UP, at.left, at.top, time + 50);
            time += 150;
        }
        assertEquals("quick fast ", editorText());
        assertEquals(0.7f, Preferences.get(app, "floating_keyboard_width_scale", 0f), 0);
        // A double tap on an edge resets it.
        Rect edge = onScreen(resizeHandle);
        // Two taps 150 ms apart, 2 px inside the resize handle's left edge. Afterwards the width
        // scale must read 0.9 instead of 0.7.
        for (int tap = 0; tap < 2; tap++, time += 150) {
            ime.touch(MotionEvent.ACTION_DOWN, edge.left + 2, edge.centerY(), time);
            ime.touch(MotionEvent.ACTION_UP, edge.left + 2, edge.centerY(), time + 50);
        }
        assertEquals(0.9f, Preferences.get(app, "floating_keyboard_width_scale", 0f), 0);

        // Dragging the top edge up makes the keys taller.
        int keysHeight = keysHeight();
        edge = onScreen(resizeHandle);
        // Down 2 px inside the top edge and up 30 px above it, with no move events in between.
        ime.touch(MotionEvent.ACTION_DOWN, edge.centerX(), edge.top + 2, time);
        ime.touch(MotionEvent.ACTION_UP, edge.centerX(), edge.top - 30, time + 50);
        assertTrue(keysHeight() > keysHeight);

        // Held in the close zone until the close strip fills, at the bottom of the screen, then released.
        moveHandle = ((ViewGroup) ((ViewGroup) inputView).getChildAt(0)).getChildAt(1);
        handle = onScreen(moveHandle);
        // Time is moved 1000 ms past the last tap before the hold starts. The finger goes to one
        // pixel above the screen's bottom, where the close strip must show, flush with that
        // bottom.
        ime.touch(MotionEvent.ACTION_DOWN, handle.centerX(), handle.centerY(), time += 1000);
        ime.touch(MotionEvent.ACTION_MOVE, handle.centerX(), screen.bottom - 1, time + 100);
        assertEquals(View.VISIBLE, closeStrip.getVisibility());
        assertEquals(screen.bottom, onScreen(closeStrip).bottom);
        // Idling the looper for one second lets delayed work scheduled during the hold run before
        // the release. After the release, floating mode must be off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ime.touch(MotionEvent.ACTION_UP, handle.centerX(), screen.bottom - 1, time + 1200);
        assertTrue(!KeyboardSwitcher.getInstance().isFloatingEnabled());
        // Typing "ok" appends to the earlier text, which shows the docked keys work again.
        ime.tap("ok");
        assertEquals("quick fast ok", editorText());
    }

    @Test
    @Config(shadows = VertexIMETest.TabRowShadow.class)
    public void searchTypedWithTheKeysFindsGifsAndASentGifIsAmongTheRecents() throws Exception {
        start();
        // Entry 3 opens the content search widget.
        tapStripEntry(3);
        View bar = WidgetRegistry.getInstance().findWidget(ContentSearchWidget.class).getView();
        // The bar shows on screen above the keys, which take the touches.
        Rect keys = onScreen(inputView.findViewById(ViewIds.main_keyboard_frame));
        assertTrue(onScreen(bar).top >= 0 && onScreen(bar).bottom <= keys.top);
        // The keys type into the search bar, not the editor, which later stays empty. "owl" is
        // expected to find nothing, so the test waits for the no-result layout.
        ime.tap("owl");
        await(() -> bar.findViewById(ViewIds.content_search_no_result_layout).getVisibility() == View.VISIBLE);
        // It shows where the results do, below the field.
        assertEquals(onScreen(bar.findViewById(R.id.di)).top, onScreen(bar.findViewById(ViewIds.content_search_no_result_layout)).top);
        // Three backspaces erase "owl" before "cat" is typed; the wait ends once the adapter holds
        // two results.
        ime.tap("\b\b\bcat");
        RecyclerView results = bar.findViewById(R.id.di);
        GifListAdapter adapter = (GifListAdapter) results.getAdapter();
        await(() -> adapter.getItemCount() == 2);
        assertEquals(View.GONE, bar.findViewById(ViewIds.content_search_no_result_layout).getVisibility());
        assertEquals("", editorText());
        // The action key runs the search again.
        PagedList<?> found = adapter.getCurrentList();
        ime.tap("\n");
        await(() -> adapter.getCurrentList() != found && adapter.getItemCount() == 2);
        assertEquals("", editorText());

        // Tapping the first result sends it. Its full URL, the test server's base URL plus the GIF
        // path, must head the recents, and the sent-pictures counter must reach 1, which is polled
        // because it updates later.
        tap(results.getChildAt(0).findViewById(ViewIds.viewholder_content_search_image_view));
        assertEquals(TestVertexApplication.server().baseUrl() + "gif/file/cat_grey.gif",
                TrackingHelper.Tracker.getInstance().getRecentItems().get(0).getUrl("full"));
        await(() -> total().picturesSent == 1);

        // The sending entry opens the palette, whose GIF page lists the recent GIFs.
        tapStripEntry(4);
        View palette = inputView.findViewById(ViewIds.emoji_palettes_view);
        tap(palette.findViewById(R.id.emoji_keyboard_gif));
        RecyclerView recents = palette.findViewById(R.id.h7).findViewById(R.id.n6);
        assertEquals(1, recents.getAdapter().getItemCount());
        // Hides the window at the end, as the clipboard test also does.
        ime.onWindowHidden();
    }
}

package com.zennobex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.common.api.ApiClient;
import com.zennobex.e.gif.TrackingHelper;
import com.zennobex.function.contentsending.search.ContentSearchWidget;
import com.zennobex.function.keyboardclipboard.KeyboardClipboardWidget;
import com.zennobex.function.keyboardmenu.KeyboardMenuWidget;
import com.zennobex.function.keyboardresize.KeyboardResizeWidget;
import com.zennobex.inputmethod.latin.VertexIMETest;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.stub.server.StubServer;
import com.zennobex.vertex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class WidgetRegistryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private VertexIMETest.EditorIME ime;
    private View inputView;

    /** The input method as the system starts it, on an editor. */
    private void start() {
        ime = Robolectric.buildService(VertexIMETest.EditorIME.class).create().get();
        inputView = ime.onCreateInputView();
        ime.attachView(inputView);
        EditText editor = new EditText(app);
        editor.setInputType(InputType.TYPE_CLASS_TEXT);
        ReflectionHelpers.setField(ime, "editor", editor);
        ReflectionHelpers.setField(ime, "connection", editor.onCreateInputConnection(editorInfo()));
        ime.onStartInput(editorInfo(), false);
        ime.onStartInputView(editorInfo(), false);
    }

    private android.view.inputmethod.EditorInfo editorInfo() {
        return ime.getCurrentInputEditorInfo();
    }

    private String editorText() {
        return ((EditText) ReflectionHelpers.getField(ime, "editor")).getText().toString();
    }

    /** Taps entry i of the function strip: more, selector, clipboard, search, sending, voice. */
    private void tapStripEntry(int i) {
        ViewGroup entries = inputView.findViewById(R.id.g0);
        ((ViewGroup) entries.getChildAt(i)).findViewById(R.id.g1).performClick();
    }

    private static void layout(View view) {
        int exactly = View.MeasureSpec.EXACTLY;
        view.measure(View.MeasureSpec.makeMeasureSpec(320, exactly), View.MeasureSpec.makeMeasureSpec(400, exactly));
        view.layout(0, 0, 320, 400);
    }

    @Test
    public void clipboardEntryListsCopiedTextAndTapCommitsIt() {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "copied words"));
        start();
        com.zennobex.manager.ClipboardManager.getInstance().getItems().clear();
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "copied words"));
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "deleted"));
        tapStripEntry(2);
        View panel = WidgetRegistry.getInstance().findWidget(KeyboardClipboardWidget.class).getView();
        RecyclerView list = panel.findViewById(R.id.widgets_clipboard_list);
        layout(list);
        list.getChildAt(0).findViewById(R.id.e2).performClick();
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.widgets_clipboard_text).performClick();
        assertEquals("copied words", editorText());
        ime.onWindowHidden();
        assertTrue(!WidgetRegistry.getInstance().isWidgetShown(KeyboardClipboardWidget.class));
    }

    private static MotionEvent event(int action, int y) {
        return MotionEvent.obtain(0, 0, action, 0, y, 0);
    }

    @Test
    public void menuResizeDragStoresTallerKeyboard() {
        start();
        int height = DisplayUtils.getKeyboardHeight(app, false);
        tapStripEntry(0);
        ViewGroup menu = (ViewGroup) WidgetRegistry.getInstance().findWidget(KeyboardMenuWidget.class).getView();
        menu.getChildAt(0).performClick();
        View resize = WidgetRegistry.getInstance().findWidget(KeyboardResizeWidget.class).getView();
        View top = resize.findViewById(R.id.drag_top);
        top.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 300));
        top.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 280));
        top.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 280));
        assertEquals(height + 20, DisplayUtils.getKeyboardHeight(app, false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_is_keyboard_resized", false));
        resize.findViewById(R.id.ok).performClick();
        assertTrue(!WidgetRegistry.getInstance().isWidgetShown(KeyboardResizeWidget.class));
    }

    @Test
    public void searchEntryFindsGifsAndTapKeepsItAsRecent() throws Exception {
        File gifs = folder.newFolder("gif");
        Files.copy(new File("stubs/server-data/gif/cat_orange.gif").toPath(), new File(gifs, "cat_1.gif").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        StubServer server = StubServer.start(0, folder.getRoot());
        try {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
            ApiClient.init(app);
            start();
            tapStripEntry(3);
            View bar = WidgetRegistry.getInstance().findWidget(ContentSearchWidget.class).getView();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
                if (((ViewGroup) bar).getChildAt(i) instanceof EditText) {
                    ((EditText) ((ViewGroup) bar).getChildAt(i)).setText("cat");
                }
            }
            RecyclerView results = bar.findViewById(R.id.di);
            for (int i = 0; i < 500 && results.getAdapter().getItemCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            layout(results);
            results.getChildAt(0).findViewById(ViewIds.viewholder_content_search_image_view).performClick();
            assertEquals(server.baseUrl() + "gif/file/cat_1.gif",
                    TrackingHelper.Tracker.getInstance().getRecentItems().get(0).getUrl("full"));
        } finally {
            server.stop();
        }
    }
}

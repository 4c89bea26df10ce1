package com.zennobex.function.contentsending.send.recent;

import static org.junit.Assert.assertArrayEquals;
import static com.zennobex.inputmethod.latin.VertexIMETest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.zennobex.gif.TrackingHelper;
import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.function.contentsending.search.ContentSearchApi;
import com.zennobex.inputmethod.latin.binding.SimpleRecyclerBinding;
import com.zennobex.TestVertexApplication;
import com.zennobex.vertex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecentPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EditorKeyboard keyboard;

    /** A keyboard whose editor records the content committed to it. */
    public static class EditorKeyboard extends InputMethodService {
        final EditorInfo editorInfo = new EditorInfo();
        /**
         * Copy-on-write because the test thread polls this list with await while the commit may be
         * made from elsewhere.
         */
        final List<InputContentInfo> committed = new CopyOnWriteArrayList<>();
        /**
         * Only commitContent is overridden. It records the content and returns true, as an
         * accepting editor would.
         */
        final InputConnection connection = new InputConnectionWrapper(null, true) {
            @Override
            public boolean commitContent(InputContentInfo content, int flags, Bundle opts) {
                committed.add(content);
                return true;
            }
        };

        @Override
        public InputConnection getCurrentInputConnection() {
            return connection;
        }

        @Override
        public EditorInfo getCurrentInputEditorInfo() {
            return editorInfo;
        }
    }

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's folders in a static cache; each test has other folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so reflection needs access before it can be read and
        // cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        keyboard = Robolectric.buildService(EditorKeyboard.class).create().get();
        // Tracks the orange GIF first and the dog GIF after it, so orange is the older entry and
        // shows as the second row.
        TrackingHelper.Tracker.getInstance().track(ContentSearchApi.getInstance().searchGifs("orange", 0).getGif().get(0));
        TrackingHelper.Tracker.getInstance().track(ContentSearchApi.getInstance().searchGifs("dog", 0).getGif().get(0));
    }

    @After
    public void tearDown() {
        // Resets Glide's shared instance so no loads or state carry into the next test.
        Glide.tearDown();
    }

    /** Shows the recent page in the keyboard and taps its second GIF (the older one). */
    private void tapSecondRecentGif() {
        View root = LayoutInflater.from(keyboard).cloneInContext(keyboard).inflate(R.layout.recent_page, null);
        SimpleRecyclerBinding binding = DataBindingUtil.bind(root);
        // An exact 400×800 measure and layout make the RecyclerView create its rows. Without them
        // the child count would be 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 800);
        // Two rows, one per GIF tracked in setUp.
        assertEquals(2, binding.listView.getChildCount());
        binding.listView.getChildAt(1).performClick();
    }

    @Test
    public void tapOnRecentGifCommitsDownloadedGifToEditor() throws Exception {
        EditorInfoCompat.setContentMimeTypes(keyboard.editorInfo, new String[] {"image/*"});
        tapSecondRecentGif();
        await(() -> !keyboard.committed.isEmpty());

        Uri uri = keyboard.committed.get(0).getContentUri();
        assertEquals("com.zennobex.vertex.fileprovider", uri.getAuthority());
        assertEquals("image/gif", keyboard.committed.get(0).getDescription().getMimeType(0));
        // The file name is fixed, so each send overwrites the same cached file.
        assertTrue(uri.getPath().endsWith("/content_sending_gif_cache.gif"));
        // The cached file holds exactly the bytes the stub server serves for the orange GIF.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/gif/cat_orange.gif").toPath()), Files.readAllBytes(
                new File(app.getExternalCacheDir(), "content_sending_cache/content_sending_gif_cache.gif").toPath()));
        // The sent GIF is now the most recent one.
        assertEquals(TestVertexApplication.server().baseUrl() + "gif/file/cat_orange.gif",
                TrackingHelper.Tracker.getInstance().getRecentItems().get(0).getUrl(GifItem.MediaBean.Companion.getTYPE_FULL()));
    }

    @Test
    public void editorWithoutGifSupportGetsGifSharedThroughChooser() throws Exception {
        // No MIME types are set here, so the editor cannot take content and the share falls back
        // to a chooser.
        tapSecondRecentGif();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(app).getNextStartedActivity();
        // A chooser carries the real intent in EXTRA_INTENT, so the ACTION_SEND is read from
        // there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        assertEquals("com.zennobex.vertex.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // Nothing reached commitContent on this path.
        assertTrue(keyboard.committed.isEmpty());
    }
}

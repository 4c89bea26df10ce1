/*
 * Checks, under Robolectric, the data-binding layouts behind the GIF search screen. One test
 * builds a GifItem from JSON, runs it through a GifListAdapter view holder, and checks two things:
 * the image height derived from the item's dimensions and the click callback. The other test
 * inflates the page and list layouts and checks that their generated bindings expose the expected
 * views.
 */
package com.zennobex.inputmethod.latin.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.function.contentsending.search.GifListAdapter;
import com.zennobex.function.contentsending.search.GifViewHolder;
import com.zennobex.vertex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GifBindingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance, so tearing it down after each test keeps image
        // requests from one test out of the next.
        Glide.tearDown();
    }

    @Test
    public void gifCellBindsItemAndReportsClickWithItemAndPosition() {
        String nano = new File("stubs/server-data/gif/cat_grey.gif").toURI().toString();
        // The nano rendition is a local file URI, so loading needs no network, and dims [30,10]
        // give a 3:1 aspect ratio.
        GifItem gifItem = new Gson().fromJson("{\"media\":[{\"dims\":[30,10],\"url\":{\"nano\":\"" + nano + "\"}}]}", GifItem.class);
        List<Object> clicks = new ArrayList<>();
        // Records the item and then the position, so indexes 0 and 1 of clicks can be checked
        // after a single click.
        GifListAdapter.OnGifClickListener listener = (view, item, position) -> {
            clicks.add(item);
            clicks.add(position);
        };
        GifViewHolder holder = new GifListAdapter(app, listener).onCreateViewHolder(new FrameLayout(app), 0);
        holder.bind(gifItem, listener, 7);
        GifItemBinding binding = DataBindingUtil.bind(holder.itemView);
        // With the width fixed at 300 and the height unspecified, the 30 by 10 ratio yields 300 /
        // 3 = 100.
        binding.image.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(100, binding.image.getMeasuredHeight());

        binding.image.performClick();
        assertSame(gifItem, clicks.get(0));
        assertEquals(7, clicks.get(1));
    }

    @Test
    public void gifPagesBindTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.Theme_AppCompat_Light));
        // The binding generated for gif_page is used through the PagerTabBinding type, and the
        // assertion below checks that it is a GifPageBindingImpl.
        PagerTabBinding page = DataBindingUtil.bind(inflater.inflate(R.layout.gif_page, null));
        assertTrue(page instanceof GifPageBindingImpl);
        assertNotNull(page.viewPager);
        assertNotNull(page.tabLayout);
        RecyclerBinding list = DataBindingUtil.bind(inflater.inflate(R.layout.gif_recycler, null));
        assertNotNull(list.listView);
        assertNotNull(list.rootLayout);
    }
}

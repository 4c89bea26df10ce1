/*
 * Exercises the theme grid adapter without an activity. View holders are created against a bare
 * two-column grid and bound by position, and their data binding is read back to check the cell's
 * text, visibility, width and apply click. The listener records only the theme click's view, item
 * and position; its other callbacks do nothing.
 */
package com.zennobex.function.theme.theme_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.inputmethod.latin.binding.ThemeItemBinding;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ThemeAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private View clickedView;
    private ThemeItem clickedItem;
    /**
     * -1 shows that no theme click has arrived yet.
     */
    private int clickedPosition = -1;

    private final ThemeAdapter.ThemeActionListener listener = new ThemeAdapter.ThemeActionListener() {
        @Override
        public void onThemeClick(View view, ThemeItem item, int position) {
            clickedView = view;
            clickedItem = item;
            clickedPosition = position;
        }

        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public void onSelectionChanged(CompoundButton buttonView, boolean isChecked) {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    };

    /**
     * Serves only as the parent for inflation and is never laid out, so the width checked below
     * comes from the layout params the adapter sets.
     */
    private RecyclerView grid() {
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 2));
        return grid;
    }

    @Test
    public void cellBindsItsThemeAndDeliversTheApplyClick() {
        ThemeItem light = new ThemeItem(null, "Light", 0, 0);
        ThemeItem dark = new ThemeItem(null, "Dark", 1, 1);
        ThemeAdapter adapter = new ThemeAdapter(context, listener);
        adapter.setThemes(Arrays.asList(light, dark));
        ThemeViewHolder holder = adapter.onCreateViewHolder(grid(), 0);
        // Binding position 1 checks that the cell takes the item at that index, not the first one.
        adapter.onBindViewHolder(holder, 1);

        // bind returns the binding for the view the holder already inflated, so its fields are the
        // same views the cell shows.
        ThemeItemBinding binding = DataBindingUtil.bind(holder.itemView);
        assertEquals("Dark", binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, binding.container.getVisibility());
        assertEquals(View.GONE, binding.statusContainer.getVisibility());
        assertNotNull(binding.previewImage);
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.it);
        // Two cells share the usable width once three spacings are taken out; e.g. 1080 px usable
        // with 20 px spacing gives (1080 - 60) / 2 = 510 px.
        assertEquals((DisplayUtils.getUsableWidth(context) - 3 * spacing) / 2, holder.itemView.getLayoutParams().width);

        // The apply button must give the listener the button itself, the bound item and its
        // adapter position.
        binding.applyButton.performClick();
        assertSame(binding.applyButton, clickedView);
        assertSame(dark, clickedItem);
        assertEquals(1, clickedPosition);
    }

    @Test
    public void changedVariableIsRebound() {
        ThemeAdapter adapter = new ThemeAdapter(context, listener);
        ThemeViewHolder holder = adapter.onCreateViewHolder(grid(), 0);
        ThemeItemBinding binding = DataBindingUtil.bind(holder.itemView);

        // Variable id 5 is set directly on the binding; the idle runs the pending rebind so the
        // new title and status visibility show.
        binding.setVariable(5, new ThemeItem(null, "Ocean", 7, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ocean", binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, binding.statusContainer.getVisibility());
    }
}

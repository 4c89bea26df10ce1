package com.zennobex.function.theme.theme_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.inputmethod.latin.binding.ThemeItemBinding;
import com.zennobex.ui.theme.ThemeSaver;
import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeManageActivityTest {

    @Test
    public void applyingAThemeInTheGridMakesItTheKeyboardTheme() {
        ThemeManageActivity activity = Robolectric.buildActivity(ThemeManageActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.activity_keyboard_theme_manage_rv);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getAdapter().getItemCount() >= 2);
        assertEquals(0, ThemeSaver.getInstance().getCurrentTheme(activity).getThemeId());

        ThemeItemBinding darkCell = DataBindingUtil.bind(grid.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("LXXDark", darkCell.titleText.getText().toString());
        darkCell.applyButton.performClick();

        assertEquals(1, ThemeSaver.getInstance().getCurrentTheme(activity).getThemeId());
    }
}

/*
 * Checks the theme screen together with a running keyboard. The grid's applied mark, the
 * keyboard's key colour and the saved theme must all move when a theme is applied, while a
 * keyboard drawn for another theme leaves the saved one alone. Key colour is read by drawing the
 * keyboard view onto a canvas that records each rectangle's paint colour instead of painting it.
 * Preview mode is held by the theme singleton, so it is switched off after each test.
 */
package com.zennobex.function.theme.theme_manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.KeyboardFacade;
import com.zennobex.inputmethod.latin.VertexIMETest.EditorIME;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.inputmethod.latin.binding.ThemeItemBinding;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.ui.theme.ThemeSaver;
import com.zennobex.vertex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeManageActivityTest {
    @After
    public void leavePreview() {
        ThemeSaver.getInstance().setPreviewMode(false);
    }

    /** The colour of the first rectangle the view draws: its first key's background. */
    private static int keyColor(View keyboardView) {
        List<Integer> colors = new ArrayList<>();
        // The 1x1 bitmap only gives the canvas a target; drawRect is overridden to record, so
        // nothing is painted. Only the RectF overload is captured, so a view that draws no such
        // rectangle makes get(0) throw.
        keyboardView.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                colors.add(paint.getColor());
            }
        });
        return colors.get(0);
    }

    /** The grid positions, among the cells laid out, that show the applied mark. */
    private static List<Integer> marked(RecyclerView grid) {
        // The raw sizes are measure specs with zero mode bits, so the grid is measured unspecified
        // at 1080 by 1920; the layout then creates the children the loop reads.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> marked = new ArrayList<>();
        // Only attached children are visited, so a marked cell lying beyond the laid-out height
        // would not be reported.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ThemeItemBinding cell = DataBindingUtil.bind(grid.getChildAt(i));
            if (cell.selectedIcon.getVisibility() == View.VISIBLE) {
                // The adapter position is recorded rather than the child index, so the result
                // stays right even if the first child shown is not position 0.
                marked.add(grid.getChildAdapterPosition(grid.getChildAt(i)));
            }
        }
        return marked;
    }

    @Test
    public void previewDrawsTheAskedThemeAndApplyingMovesTheMarkAndTheKeyboard() {
        EditorIME ime = EditorIME.start(InputType.TYPE_CLASS_TEXT);
        View inputView = ime.inputView;

        // The keyboard runs first so its input view can be compared before and after a theme is
        // applied.
        ThemeManageActivity activity = Robolectric.buildActivity(ThemeManageActivity.class).setup().get();
        int light = ContextCompat.getColor(activity, R.color.theme_light_key);
        int dark = ContextCompat.getColor(activity, R.color.theme_dark_key);
        RecyclerView grid = activity.findViewById(R.id.activity_keyboard_theme_manage_rv);
        assertEquals(Collections.singletonList(0), marked(grid));
        assertEquals(light, keyColor(inputView.findViewById(ViewIds.keyboard_view)));

        FrameLayout preview = new FrameLayout(activity);
        // A keyboard attached with theme index 1 into a loose frame draws dark keys, yet the saved
        // theme stays light.
        KeyboardFacade.getInstance().attachKeyboard(preview, 1);
        assertEquals(dark, keyColor(preview.findViewById(ViewIds.keyboard_view)));
        assertEquals("LXXLight", ThemeSaver.getInstance().getCurrentTheme(activity).getThemeName());

        ThemeItemBinding darkCell = DataBindingUtil.bind(grid.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("LXXDark", darkCell.titleText.getText().toString());
        // Applying position 1 must move the mark from cell 0 to cell 1 and update both the saved
        // theme and the switcher's current theme.
        darkCell.applyButton.performClick();
        assertEquals(Collections.singletonList(1), marked(grid));
        assertEquals("LXXDark", ThemeSaver.getInstance().getCurrentTheme(activity).getThemeName());
        assertEquals("LXXDark", KeyboardSwitcher.getInstance().getCurrentTheme().getThemeName());
        // Shown again in the editor, the keyboard has dark keys.
        ime.onStartInputView(ime.editorInfo, false);
        assertEquals(dark, keyColor(inputView.findViewById(ViewIds.keyboard_view)));
    }
}

package com.zennobex.keyboardview.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.zennobex.keyboardview.theme.external.ExternalThemeEntry;
import com.zennobex.keyboardview.theme.external.ExternalThemeResources;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.ui.theme.ThemeSaver;
import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeDrawablesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private TypedArray keyboardAttributes(KeyboardSession theme) {
        Context themed = ThemeSaver.createThemedContext(context, theme.getStyleRes());
        return themed.obtainStyledAttributes(null, R.styleable.KeyboardView, R.attr.keyboardStyle, 0);
    }

    @Test
    public void builtInThemeColourAndKeyBackgroundComeFromItsStyle() {
        KeyboardSession dark = ThemeSaver.getInstance().loadTheme(context, 1);
        ThemeDrawables drawables = new ThemeDrawables(dark);

        assertEquals(ContextCompat.getColor(context, R.color.theme_dark_text), drawables.getColor(24, context));
        Drawable functionalKey = drawables.getKeyBackgroundDrawable(1, keyboardAttributes(dark));
        assertEquals(ContextCompat.getColor(context, R.color.theme_dark_functional_key),
                ((GradientDrawable) functionalKey).getColor().getDefaultColor());
    }

    @Test
    public void externalThemeValuesComeFirstAndStyleFillsTheRest() {
        final ColorDrawable keyBackground = new ColorDrawable(0xFF00FF00);
        ExternalThemeResources resources = new ExternalThemeResources("host.green", "Green", null) {
            @Override
            public String getColorForKey6() {
                return "#FF112233";
            }

            @Override
            public Drawable getKeyBackground(boolean withBorder) {
                return keyBackground;
            }
        };
        KeyboardSession theme = new ExternalThemeEntry(77, resources);
        ThemeDrawables drawables = new ThemeDrawables(theme);

        assertEquals(0xFF112233, drawables.getColorOrDefault(6, 0, 7));
        assertEquals(7, drawables.getColorOrDefault(7, 0, 7));
        assertSame(keyBackground, drawables.getKeyBackgroundDrawable(0, keyboardAttributes(theme)));
        assertEquals(ContextCompat.getColor(context, R.color.theme_light_text), drawables.getColor(24, context));
    }
}

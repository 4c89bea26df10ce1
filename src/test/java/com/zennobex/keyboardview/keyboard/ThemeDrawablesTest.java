/*
 * Checks how ThemeDrawables resolves colours and key backgrounds for a KeyboardSession. A built-in
 * theme takes both from its style. An external theme's own values win where it supplies them, and
 * the style fills the gaps. A set of external Lottie animations becomes a StateListDrawable with a
 * pressed and a normal state. Each key background is read against the KeyboardView attributes of
 * the theme's style.
 */
package com.zennobex.keyboardview.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieTask;
import com.zennobex.keyboardview.theme.external.ExternalThemeEntry;
import com.zennobex.keyboardview.theme.external.ExternalThemeResources;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.ui.theme.ThemeSaver;
import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class ThemeDrawablesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps the context in the theme's style and reads the KeyboardView attributes with
     * keyboardStyle as the default style attribute; this is the attribute set that
     * getKeyBackgroundDrawable receives.
     */
    private TypedArray keyboardAttributes(KeyboardSession theme) {
        Context themed = ThemeSaver.createThemedContext(context, theme.getStyleRes());
        return themed.obtainStyledAttributes(null, R.styleable.KeyboardView, R.attr.keyboardStyle, 0);
    }

    @Test
    public void builtInThemeColourAndKeyBackgroundComeFromItsStyle() {
        KeyboardSession dark = ThemeSaver.getInstance().loadTheme(context, 1);
        ThemeDrawables drawables = new ThemeDrawables(dark);

        // Colour slot 24 and key background kind 1 both come from the style of theme 1, whose dark
        // palette the assertions expect, and kind 1 comes back as a GradientDrawable.
        assertEquals(ContextCompat.getColor(context, R.color.theme_dark_text), drawables.getColor(24, context));
        Drawable functionalKey = drawables.getKeyBackgroundDrawable(1, keyboardAttributes(dark));
        assertEquals(ContextCompat.getColor(context, R.color.theme_dark_functional_key),
                ((GradientDrawable) functionalKey).getColor().getDefaultColor());
    }

    @Test
    public void externalThemeValuesComeFirstAndStyleFillsTheRest() {
        final ColorDrawable keyBackground = new ColorDrawable(0xFF00FF00);
        // Only colour slot 6 and the key background are overridden, so every other value falls
        // through to the defaults or the style.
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

        // The #AARRGGBB string parses to 0xFF112233, while slot 7 has no value from the theme, so
        // the default 7 is returned.
        assertEquals(0xFF112233, drawables.getColorOrDefault(6, 0, 7));
        assertEquals(7, drawables.getColorOrDefault(7, 0, 7));
        // Kind 0 returns the theme's drawable object itself; slot 24, which is not overridden,
        // falls back to the light palette's text colour.
        assertSame(keyBackground, drawables.getKeyBackgroundDrawable(0, keyboardAttributes(theme)));
        assertEquals(ContextCompat.getColor(context, R.color.theme_light_text), drawables.getColor(24, context));
    }

    @Test
    public void externalKeyAnimationsBecomeAPressedAndANormalState() {
        // A minimal Lottie document whose width is filled in per state, 20 for normal and 40 for
        // pressed, so the two compositions can be told apart by their bounds.
        String json = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":%d,\"h\":30,\"layers\":[]}";
        final ExternalThemeResources.LottieInfo[] states = {
                new ExternalThemeResources.LottieInfo(String.format(json, 20), "normal"),
                new ExternalThemeResources.LottieInfo(String.format(json, 40), "pressed")};
        ExternalThemeResources resources = new ExternalThemeResources("host.animated", "Animated", null) {
            @Override
            public ExternalThemeResources.LottieInfo[] getSpacebarBackgroundLotties(boolean withBorder) {
                return states;
            }
        };
        KeyboardSession theme = new ExternalThemeEntry(78, resources);
        ThemeDrawables drawables = new ThemeDrawables(theme);

        Executor executor = LottieTask.EXECUTOR;
        // Running Lottie parsing inline makes the compositions ready during
        // getKeyBackgroundDrawable, and the finally block restores the shared executor for other
        // tests.
        LottieTask.EXECUTOR = Runnable::run;
        StateListDrawable spacebar;
        try {
            spacebar = (StateListDrawable) drawables.getKeyBackgroundDrawable(2, keyboardAttributes(theme));
        } finally {
            LottieTask.EXECUTOR = executor;
        }
        // Pending main-looper work, through which Lottie task results are delivered, is drained
        // before the states are read.
        shadowOf(Looper.getMainLooper()).idle();
        spacebar.setState(new int[] {android.R.attr.state_pressed});
        LottieDrawable pressed = (LottieDrawable) spacebar.getCurrent();
        spacebar.setState(new int[0]);
        LottieDrawable normal = (LottieDrawable) spacebar.getCurrent();
        assertEquals(40, pressed.getComposition().getBounds().width());
        assertEquals(20, normal.getComposition().getBounds().width());
        // consumeStateArray hands back the same array that the theme returned for the spacebar,
        // which is key background kind 2.
        assertSame(states, drawables.consumeStateArray());
    }
}

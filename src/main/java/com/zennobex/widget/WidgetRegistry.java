/*
 * Single shared WidgetHost, created when the class loads, with padding helpers that read
 * DisplayUtils and the current floating state.
 */
package com.zennobex.widget;

import android.content.Context;

import com.zennobex.function.contentsending.search.ContentSearchWidget;
import com.zennobex.function.keyboardclipboard.KeyboardClipboardWidget;
import com.zennobex.function.keyboardmenu.KeyboardMenuWidget;
import com.zennobex.function.keyboardselector.KeyboardSelectorWidget;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;

public class WidgetRegistry extends WidgetHost {
    private static final WidgetRegistry INSTANCE = new WidgetRegistry();

    public static WidgetRegistry getInstance() {
        return INSTANCE;
    }

    private WidgetRegistry() {
    }

    public int getBasePadding(Context context) {
        return DisplayUtils.getBasePadding(context);
    }

    /**
     * Extra padding for the current floating state plus the base padding.
     */
    public int getTotalPadding(Context context) {
        return DisplayUtils.getExtraPadding(context,
                KeyboardSwitcher.getInstance().isFloatingEnabled())
                + DisplayUtils.getBasePadding(context);
    }

    /**
     * Removes each of these four widgets if shown, recycling it as WidgetHost does; widgets not
     * shown are skipped.
     */
    public void registerDefaultWidgets() {
        removeWidget(KeyboardMenuWidget.class);
        removeWidget(KeyboardSelectorWidget.class);
        removeWidget(KeyboardClipboardWidget.class);
        removeWidget(ContentSearchWidget.class);
    }
}

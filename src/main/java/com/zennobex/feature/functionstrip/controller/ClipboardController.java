/*
 * Opens the clipboard panel when the strip entry's button is tapped; the base holder's bindView
 * sets onClick as that button's listener.
 */
package com.zennobex.feature.functionstrip.controller;

import android.view.View;

import com.zennobex.feature.functionstrip.controller.holder.FunctionToolViewHolder;
import com.zennobex.function.keyboardclipboard.KeyboardClipboardWidget;
import com.zennobex.widget.WidgetRegistry;

/** Opens the clipboard panel. */
public class ClipboardController extends FunctionToolViewHolder {
    @Override
    protected void onClick(View button) {
        // The registry is given the widget class, the same key KeyboardClipboardWidget.close
        // removes it by.
        WidgetRegistry.getInstance().openWidget(KeyboardClipboardWidget.class);
    }
}

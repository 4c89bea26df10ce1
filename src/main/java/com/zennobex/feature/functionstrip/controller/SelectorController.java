/*
 * Opens the keyboard selector panel when the strip entry's button is tapped; the base holder's
 * bindView routes that tap to onClick.
 */
package com.zennobex.feature.functionstrip.controller;

import android.view.View;

import com.zennobex.feature.functionstrip.controller.holder.FunctionToolViewHolder;
import com.zennobex.function.keyboardselector.KeyboardSelectorWidget;
import com.zennobex.widget.WidgetRegistry;

/** Opens the keyboard selector. */
public class SelectorController extends FunctionToolViewHolder {
    @Override
    protected void onClick(View button) {
        // The registry is reached through its getInstance accessor and handed only the widget
        // class.
        WidgetRegistry.getInstance().openWidget(KeyboardSelectorWidget.class);
    }
}

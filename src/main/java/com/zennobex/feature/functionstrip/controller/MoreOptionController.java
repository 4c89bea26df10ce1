/*
 * Opens the keyboard menu when the strip entry's button is tapped; the base holder's bindView
 * routes that tap to onClick.
 */
package com.zennobex.feature.functionstrip.controller;

import android.view.View;

import com.zennobex.feature.functionstrip.controller.holder.FunctionToolViewHolder;
import com.zennobex.function.keyboardmenu.KeyboardMenuWidget;
import com.zennobex.widget.WidgetRegistry;

/** Opens the keyboard menu. */
public class MoreOptionController extends FunctionToolViewHolder {
    @Override
    protected void onClick(View button) {
        // Each menu item removes KeyboardMenuWidget by this same class before or after acting.
        WidgetRegistry.getInstance().openWidget(KeyboardMenuWidget.class);
    }
}

/*
 * Opens the GIF search bar when the strip entry's button is tapped, through the base holder's
 * click wiring.
 */
package com.zennobex.feature.functionstrip.controller;

import android.view.View;

import com.zennobex.feature.functionstrip.controller.holder.FunctionToolViewHolder;
import com.zennobex.function.contentsending.search.ContentSearchWidget;
import com.zennobex.widget.WidgetRegistry;

/** Opens the GIF search bar. */
public class SearchController extends FunctionToolViewHolder {
    @Override
    protected void onClick(View button) {
        // Once shown, the bar's onResume focuses its field so the keys type the search.
        WidgetRegistry.getInstance().openWidget(ContentSearchWidget.class);
    }
}

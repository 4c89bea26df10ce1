/*
 * Turns the display density and the suggestion-strip dimension into pixel heights for the emoji
 * palette's parts, then writes them into each view's layout params. The pager and keyboard are
 * four rows tall, the bottom bar is one row, and the indicator and separator share a height of two
 * density units.
 */
package com.zennobex.keyboardview.keyboard.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zennobex.vertex.R;

/** Heights of the palette's parts, from the screen's density. */
class EmojiMetrics {
    final int keyboardHeight;
    final int pagerHeight;
    final int indicatorHeight;
    final int bottomBarHeight;
    private final int rowHeight;
    /** The tab row takes the suggestion strip's height, as EmojiViewContainer.onMeasure counts it. */
    private final int categoryHeight;

    EmojiMetrics(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.0 a row is 100 px, so the pager is 400 px and the indicator 4 px.
        rowHeight = (int) (50 * density);
        pagerHeight = rowHeight * 4;
        keyboardHeight = pagerHeight;
        indicatorHeight = (int) (2 * density);
        bottomBarHeight = rowHeight;
        categoryHeight = context.getResources().getDimensionPixelSize(R.dimen.config_suggestions_strip_height);
    }

    /**
     * A view whose layout params are still null is left unchanged, so these setters only take
     * effect once the view has params.
     */
    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    void setPagerProperties(View pager) {
        setHeight(pager, pagerHeight);
    }

    void setCategoryContainerProperties(View container) {
        setHeight(container, categoryHeight);
    }

    void setIndicatorProperties(View indicator) {
        setHeight(indicator, indicatorHeight);
    }

    void setFunctionContainerProperties(View container) {
        setHeight(container, bottomBarHeight);
    }

    void setSeparatorProperties(View separator) {
        setHeight(separator, indicatorHeight);
    }

    /** The height of one row of keys. */
    int getRowHeight() {
        return rowHeight;
    }
}

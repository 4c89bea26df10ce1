/*
 * Keeps one lazily built FunctionToolItemsView child, made with the KeyboardSwitcher context and
 * filled from EntryViewFactory.getEntries(). Each getter call creates that child if needed, so a
 * new child always starts INVISIBLE. Reset rebuilds the child only when one already exists.
 */
package com.zennobex.function.functionstrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennobex.functionstrip.entryview.EntryViewFactory;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;

/**
 * Functions like wrapper
 */
public class FunctionStripContainer extends RelativeLayout {

    /**
     * Null until the first getFunctionToolItemsView call, and null again briefly during a reset.
     */
    private FunctionToolItemsView toolItemsView;

    public FunctionStripContainer(Context context) {
        super(context);
    }

    public FunctionStripContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionStripContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing if the child was never built; otherwise swaps in a fresh, hidden instance with
     * the entries loaded again.
     */
    public void resetToolItemsView() {
        if (toolItemsView != null) {
            removeView(toolItemsView);
            toolItemsView = null;
            getFunctionToolItemsView();
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps the child's layout space while hidden.
     */
    public void setToolItemsVisible(boolean visible) {
        getFunctionToolItemsView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public FunctionToolItemsView getFunctionToolItemsView() {
        if (toolItemsView == null) {
            Context themeContext = KeyboardSwitcher.getInstance().getContext();
            toolItemsView = new FunctionToolItemsView(themeContext);
            toolItemsView.setItems(EntryViewFactory.getEntries());
            addView(toolItemsView);
            toolItemsView.setVisibility(View.INVISIBLE);
        }
        return toolItemsView;
    }

}

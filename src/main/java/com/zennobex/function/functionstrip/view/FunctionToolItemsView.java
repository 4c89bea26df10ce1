package com.zennobex.function.functionstrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennobex.functionstrip.entrymodel.FunctionEntry;
import com.zennobex.functionstrip.entryview.EntryViewFactory;
import com.zennobex.feature.functionstrip.controller.holder.FunctionToolViewHolder;
import com.zennobex.keyboardview.keyboard.ThemeDrawables;
import com.zennobex.vertex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Functions Horizontal Linear Container
 */
public class FunctionToolItemsView extends RelativeLayout {

    private LinearLayout itemContainer;
    private List<FunctionToolViewHolder> itemViews;
    private List<FunctionEntry> items;

    /**
     * Instantiate the function tool items view.
     *
     * @see #FunctionToolItemsView(Context, AttributeSet)
     */
    public FunctionToolItemsView(Context context) {
        this(context, null);
    }

    public FunctionToolItemsView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.u4);
    }

    public FunctionToolItemsView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Instantiate views,etc in layout file
     */
    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With this view as the root, the inflated layout is attached here and the returned view
        // is this view itself.
        View container = layoutInflater.inflate(R.layout.bs, this);
        itemContainer = (LinearLayout) container.findViewById(R.id.g0);

        itemViews = new ArrayList<>();

        // The current background is passed as the alternative to the themed drawable.
        setBackground(new ThemeDrawables().getDrawableOr(11, getBackground()));
    }

    /**
     * Replaces the children and holders of the earlier list with one child per entry. A null list
     * only clears them. The weight sum equals the entry count, so 4 entries give a sum of 4. Only
     * non-null holders are kept for release.
     */
    private void populateItems() {
        List<FunctionEntry> items = this.items;
        itemContainer.removeAllViews();
        itemViews.clear();
        if(items == null){
            return;
        }
        for (FunctionEntry item : items) {
            View itemView = EntryViewFactory.createEntryView(item, getContext());
            FunctionToolViewHolder viewHolder = EntryViewFactory.createController(itemView, item);
            if (viewHolder != null) {
                itemViews.add(viewHolder);
            }
            itemContainer.addView(itemView);
        }
        itemContainer.setWeightSum(this.items.size());
    }

    public void setItems(List<FunctionEntry> items) {
        // This is a reference comparison. Passing the same list again does nothing, even if its
        // contents changed.
        if (this.items != items) {
            this.items = items;
            populateItems();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases every holder collected by populateItems when the view leaves the window.
        for (FunctionToolViewHolder item : itemViews) {
            item.release();
        }
    }
}

/*
 * Exposes a RelativeLayout and a RecyclerView from one layout as public final fields. Subclasses
 * pass them in already cast, and the ViewDataBinding base keeps the root view and rebind state.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {

    protected RecyclerBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, RecyclerView listView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.listView = listView;
    }

    public final RelativeLayout rootLayout;

    public final RecyclerView listView;
}

/*
 * Exposes a single RecyclerView as a public final field. Subclasses pass it in already cast, and
 * the ViewDataBinding base keeps the root view and rebind state.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleRecyclerBinding extends ViewDataBinding {

    protected SimpleRecyclerBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView listView) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
    }

    public final RecyclerView listView;
}

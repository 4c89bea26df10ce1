/*
 * Exposes a RecyclerView, a CoordinatorLayout and a Toolbar as public final fields, stored in the
 * order the constructor receives them. The ViewDataBinding base holds the root view and rebind
 * state.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {

    protected RecyclerToolbarBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView listView, CoordinatorLayout coordinatorLayout, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
    }

    public final RecyclerView listView;

    public final CoordinatorLayout coordinatorLayout;

    public final Toolbar toolbar;
}

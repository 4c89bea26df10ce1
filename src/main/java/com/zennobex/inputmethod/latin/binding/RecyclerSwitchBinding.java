/*
 * Exposes eight views of one layout as public final fields: a CoordinatorLayout, a Toolbar, two
 * RelativeLayouts, a TextView, an ImageView, a Switch and a RecyclerView. The binding only holds
 * references. Reading the switch state or filling the list is left to callers.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerSwitchBinding extends ViewDataBinding {

    /**
     * Arguments are stored by position, so a subclass must pass the two RelativeLayouts in the
     * order rootLayout, then container. A swap still compiles but wires the wrong view.
     */
    protected RecyclerSwitchBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, TextView titleView, RelativeLayout container, ImageView iconView, Switch toggleSwitch, RecyclerView listView, CoordinatorLayout coordinatorLayout, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.container = container;
        this.iconView = iconView;
        this.toggleSwitch = toggleSwitch;
        this.listView = listView;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
    }

    public final RelativeLayout rootLayout;

    public final TextView titleView;

    public final RelativeLayout container;

    public final ImageView iconView;

    public final Switch toggleSwitch;

    public final RecyclerView listView;

    public final CoordinatorLayout coordinatorLayout;

    public final Toolbar toolbar;
}

/*
 * Holds a row's icon and badge image views, its label and a nested RecyclerView as final fields
 * that a subclass constructor sets once.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    public final ImageView icon;

    public final ImageView badge;

    public final TextView label;

    public final RecyclerView list;

    /**
     * Takes badge last although it is declared second, so subclasses must order their casts to
     * match these parameters.
     */
    protected RecyclerBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView icon, TextView label, RecyclerView list, ImageView badge) {

        super(bindingComponent, root, localFieldCount);

        this.icon = icon;
        this.label = label;
        this.list = list;
        this.badge = badge;
    }
}

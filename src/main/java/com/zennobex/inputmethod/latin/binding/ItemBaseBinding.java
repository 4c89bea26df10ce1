/*
 * Holds an item row's two text views and two image views as final fields that a subclass
 * constructor sets once and never changes.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBaseBinding extends ViewDataBinding {

    public final TextView title;

    public final ImageView icon;

    public final TextView subtitle;

    public final ImageView subicon;

    /**
     * The parameter order differs from the field order, so subclasses must pass each view in this
     * position.
     */
    protected ItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            TextView title, ImageView icon, TextView subtitle, ImageView subicon) {
        super(bindingComponent, root, localFieldCount);

        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.subicon = subicon;
    }
}

/*
 * Holds typed references to a title, a subtitle, an icon and their container for a layout that
 * binds no variables; the subclass fills them from its mapped array.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleIconBinding extends ViewDataBinding {
    public final TextView title;
    public final RelativeLayout container;
    public final ImageView icon;
    public final TextView subtitle;

    /**
     * The parameter order here differs from the slot order, so the subclass casts must be kept in
     * step with it.
     */
    protected TitleIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView title, RelativeLayout container, ImageView icon,
        TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.container = container;
        this.icon = icon;
        this.subtitle = subtitle;
    }

}

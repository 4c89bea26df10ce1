/*
 * Holds typed references to an icon, a title, a subtitle and their container for a layout that
 * binds no variables; the subclass fills them from its mapped array.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTwoTextAltBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;
    public final RelativeLayout container;
    public final TextView subtitle;

    /**
     * The order of the view parameters must match the casts the subclass makes from its bindings
     * array.
     */
    protected IconTwoTextAltBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, TextView title, RelativeLayout container,
        TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.container = container;
        this.subtitle = subtitle;
    }

}

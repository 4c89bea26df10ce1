/*
 * Holds typed references to an icon, a label and their enclosing container for a layout that binds
 * no variables; the subclass supplies the views from its mapped array.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconContainerBinding extends ViewDataBinding {
    public final ImageView icon;
    public final RelativeLayout container;
    public final TextView label;

    /**
     * Keeps each view in a final field and passes the local field count to ViewDataBinding
     * unchanged.
     */
    protected IconContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, RelativeLayout container, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.label = label;
    }

}

/*
 * Holds typed references to an icon, a text view and their container for a layout with no bound
 * variables; the subclass passes them in from its mapped array.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextRowBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView text;
    public final RelativeLayout container;

    /**
     * Only stores the views and forwards the component, root and field count to ViewDataBinding.
     */
    protected IconTextRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, TextView text, RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.text = text;
        this.container = container;
    }

}

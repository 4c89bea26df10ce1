/*
 * Holds typed references to a switch, a title, an icon, a subtitle and a RecyclerView for a layout
 * that binds no variables; the subclass supplies them from its mapped array.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SwitchListBinding extends ViewDataBinding {
    public final Switch switchToggle;
    public final TextView title;
    public final ImageView icon;
    public final TextView subtitle;
    public final RecyclerView list;

    /**
     * The parameter order must match the slot casts in the subclass, which do not follow the id
     * table order.
     */
    protected SwitchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Switch switchToggle, TextView title, ImageView icon, TextView subtitle,
        RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchToggle = switchToggle;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.list = list;
    }

}

/*
 * Holds typed references to an icon, a title, a subtitle and a progress bar for a layout that
 * binds no variables; the subclass fills them from its mapped array.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressRowBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final ProgressBar progress;

    /**
     * The root view is not among these fields; the subclass keeps it itself.
     */
    protected ProgressRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, TextView title, TextView subtitle, ProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.progress = progress;
    }

}

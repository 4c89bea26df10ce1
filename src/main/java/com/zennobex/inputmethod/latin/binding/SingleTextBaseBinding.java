/*
 * Holds a single title text view as a final field that a subclass constructor sets once, with no
 * other state or behavior.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBaseBinding extends ViewDataBinding {

    public final TextView title;

    protected SingleTextBaseBinding(Object bindingComponent, View root, int localFieldCount,
            TextView title) {

        super(bindingComponent, root, localFieldCount);

        this.title = title;
    }
}

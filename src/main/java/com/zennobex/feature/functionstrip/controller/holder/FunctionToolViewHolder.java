package com.zennobex.feature.functionstrip.controller.holder;

import android.view.View;

import com.zennobex.functionstrip.entrymodel.FunctionEntry;
import com.zennobex.vertex.R;

/** Controls one entry of the function strip: a tap on its button runs the entry's action. */
public abstract class FunctionToolViewHolder {
    protected View view;
    protected FunctionEntry entry;

    public void bindView(View view) {
        this.view = view;
        view.findViewById(R.id.g1).setOnClickListener(this::onClick);
    }

    public void bindEntry(FunctionEntry entry) {
        this.entry = entry;
    }

    public void release() {
        if (view != null) {
            view.findViewById(R.id.g1).setOnClickListener(null);
        }
    }

    protected abstract void onClick(View button);
}

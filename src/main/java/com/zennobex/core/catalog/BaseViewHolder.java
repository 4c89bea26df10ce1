package com.zennobex.core.catalog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.function.languagesetting.langswitch.LanguageSwitchListener;

/** A row of the language lists, told of taps through one of its two listeners. */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public CatalogListener catalogListener;
    public LanguageSwitchListener listener;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setListener(LanguageSwitchListener listener) {
        this.listener = listener;
    }

    public abstract void bind(T item, int position);
}

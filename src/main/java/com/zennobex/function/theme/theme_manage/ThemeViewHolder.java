package com.zennobex.function.theme.theme_manage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.inputmethod.latin.binding.ThemeItemBinding;

/**
 * One cell of the theme grid, sized by the adapter.
 */
public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    private final ThemeItemBinding binding;

    public ThemeViewHolder(ThemeItemBinding binding, int width, int height) {
        super(binding.getRoot());
        this.binding = binding;
        itemView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
    }

    public void bind(ThemeItem item, ThemeAdapter.ThemeActionListener listener, int position) {
        binding.setItem(item);
        binding.setListener(listener);
        binding.setPosition(position);
        // Only the applied theme's cell shows the mark.
        binding.selectedIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        binding.executePendingBindings();
    }
}

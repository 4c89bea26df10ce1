/*
 * Shows ThemeItem cards inflated through ThemeItemBinding, with every card sized from the screen's
 * usable width so that two fit in a row. The list starts empty and is replaced as a whole by
 * setThemes, which ThemesObserver calls with each non-null emission. Each bound holder gets its
 * item, the shared ThemeActionListener and its position.
 */
package com.zennobex.function.theme.theme_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.inputmethod.latin.binding.ThemeItemBinding;
import com.zennobex.vertex.R;

import java.util.ArrayList;
import java.util.List;

public final class ThemeAdapter
        extends RecyclerView.Adapter<ThemeViewHolder> {

    public static final Companion Companion = new Companion();
    private List<ThemeItem> themes;
    private final Context context;
    private final ThemeActionListener listener;
    /**
     * Computed once in the constructor, and every holder created is given the same width and
     * height.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * Stores the given list itself, not a copy, then calls notifyDataSetChanged().
     */
    public void setThemes(List<ThemeItem> themes) {
        // Because the list is not copied, changes the caller makes later to it appear only after
        // another notify call.
        this.themes = themes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // themes starts as an empty list, and ThemesObserver never passes null, so those paths
        // never call size on null.
        return themes.size();
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ThemeItemBinding binding =
                ThemeItemBinding.inflate(
                        LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
        return new ThemeViewHolder(binding, itemWidth, itemHeight);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        holder.bind(themes.get(position), listener, position);
    }

    public ThemeAdapter(Context context, ThemeActionListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.themes = new ArrayList<>();
        int spacing = this.context.getResources().getDimensionPixelSize(R.dimen.it);
        // Subtracts three spacings, the two outer edges and one gap between the two columns, then
        // halves the rest. For a usable width of 1080 and spacing of 24 the result is (1080 - 72)
        // / 2 = 504.
        this.itemWidth =
                (DisplayUtils.getUsableWidth(this.context) - spacing * 3) / 2;
        // The height is 80% of the width, truncated. A width of 504 gives (int) 403.2 = 403.
        this.itemHeight = (int) ((float) this.itemWidth * 0.8F);
    }

    /**
     * Passed unchanged to every holder's bind, so one listener receives events from all cards.
     */
    public interface ThemeActionListener {
        void onThemeClick(View view, ThemeItem item, int position);

        void onItemClick(View view, int position);

        void onSelectionChanged(CompoundButton buttonView, boolean isChecked);

        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

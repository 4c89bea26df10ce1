/*
 * Adapter for the switch dialog's candidate list, mixing single-subtype rows and group rows.
 * getItemViewType returns each SubtypeSelection's type. onCreateViewHolder maps 1 to a
 * LanguageGroupViewHolder, and 0 or any other value to a LanguageSingleViewHolder. Each holder is
 * tagged on its view and given the shared listener. setData keeps the given list reference and
 * rebinds all rows, and each bind also receives the total row count.
 */
package com.zennobex.function.languagesetting.langswitch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.core.catalog.BaseViewHolder;
import com.zennobex.subtype.SubtypeSelection;
import com.zennobex.vertex.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageSwitchMultiAdapter extends RecyclerView.Adapter<BaseViewHolder<SubtypeSelection>> {
    private List<SubtypeSelection> items = new ArrayList<>();
    private LanguageSwitchListener listener;

    public LanguageSwitchMultiAdapter(LanguageSwitchListener listener) {
        this.listener = listener;
    }

    private BaseViewHolder createGroupViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ds, parent, false);

        BaseViewHolder<SubtypeSelection> holder = new LanguageGroupViewHolder(view);
        // The holder is stored as the view's tag, so code that only has the view can reach it.
        view.setTag(holder);
        holder.setListener(listener);
        return holder;
    }

    private BaseViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dt, parent, false);

        BaseViewHolder<SubtypeSelection> holder = new LanguageSingleViewHolder(view);
        view.setTag(holder);
        holder.setListener(listener);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<SubtypeSelection> holder, int position) {
        holder.bind(items.get(position), getItemCount());
    }

    public void setData(List<SubtypeSelection> items) {
        // Held by reference. LanguageSwitchDialog passes its candidates list, which it later
        // clears and refills before calling setData again.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public BaseViewHolder<SubtypeSelection> onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // default is grouped with case 0, so an unknown type falls back to the single-row
            // layout.
            case 0:
            default:
                return createItemViewHolder(parent);

            case 1:
                return createGroupViewHolder(parent);
        }
    }
}

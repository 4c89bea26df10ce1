/*
 * Lists language codes for one subtype selection in the expanded part of the switch dialog,
 * marking the code that matches the selected one, ignoring case. setData swaps in the selection,
 * the list and the selected code together, then rebinds all rows. Each bind copies the current
 * selection onto the holder before binding, so a recycled holder never keeps one from an earlier
 * setData.
 */
package com.zennobex.function.languagesetting.langswitch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.subtype.SubtypeSelection;
import com.zennobex.vertex.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageSwitchAdapter extends RecyclerView.Adapter<LanguageSwitchItemViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before the first setData.
     */
    private List<String> languages = new ArrayList<>();
    private String selectedLanguage;
    private SubtypeSelection selection;
    private LanguageSwitchListener listener;

    public LanguageSwitchAdapter(LanguageSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(LanguageSwitchItemViewHolder holder, int position) {
        holder.selection = selection;
        holder.bind(languages.get(position), selectedLanguage);
    }

    public void setData(SubtypeSelection selection, List<String> languages, String selectedLanguage) {
        // The caller's list is kept by reference.
        this.languages = languages;
        this.selectedLanguage = selectedLanguage;
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public LanguageSwitchItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.dm, parent, false);

        // Each holder takes selection when it is created, and again on every bind.
        final LanguageSwitchItemViewHolder holder = new LanguageSwitchItemViewHolder(view, selection);
        view.setTag(holder);
        holder.setListener(listener);
        return holder;
    }
}

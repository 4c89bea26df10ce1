/*
 * Binds one SubtypeSelection row in the language chooser list: a title and subtitle from the
 * subtype, plus a status area. The status area is empty for a language not yet added, shows a
 * progress view while DictionaryManager lacks its locale, and shows an icon once the locale is
 * present. A tap reports the row to the catalog listener as a toggle if the subtype is already
 * added, or as a selection otherwise, and then recomputes the status right away.
 */
package com.zennobex.function.languagesetting.langchooser;

import android.view.View;

import com.zennobex.core.catalog.BaseViewHolder;
import com.zennobex.dictionary.DictionaryManager;
import com.zennobex.inputmethod.latin.binding.ProgressRowBinding;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.subtype.SubtypeSelection;

public class LanguageItemViewHolder extends BaseViewHolder<SubtypeSelection> {
    public View rootView;
    private ProgressRowBinding binding;

    public LanguageItemViewHolder(View view) {
        super(view);
        binding = androidx.databinding.DataBindingUtil.bind(view);
        rootView = view;
    }

    /**
     * The added check comes first, so a subtype that is not added shows nothing even when
     * DictionaryManager already has its locale.
     */
    private void updateState(SubtypeSelection item) {

        if (!InputLanguageManager.getInstance().isAdded(item.getSubtype())) {
            binding.icon.setVisibility(View.GONE);
            binding.progress.setVisibility(View.GONE);
            return;
        }

        if (DictionaryManager.getInstance().hasLocale(item.getSubtype().getLocale())) {
            binding.progress.setVisibility(View.GONE);
            binding.icon.setVisibility(View.VISIBLE);
        } else {
            binding.progress.setVisibility(View.VISIBLE);
            binding.icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(SubtypeSelection item, int position) {
        binding.title.setText(item.getSubtype().getDisplayName());
        binding.subtitle.setText(item.getSubtype().getDescription());

        rootView.setOnClickListener(v -> {
            // With no catalog listener, the tap does nothing and the status is not recomputed.
            if (catalogListener == null) return;
            if (InputLanguageManager.getInstance().isAdded(item.getSubtype())) {
                catalogListener.onLanguageToggled(item);
            } else {
                catalogListener.onLanguageSelected(item);
            }
            updateState(item);
        });

        updateState(item);
    }
}

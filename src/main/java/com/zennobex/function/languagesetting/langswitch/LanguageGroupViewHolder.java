/*
 * Binds a group row in the language switch dialog. A group with at most one subtype shows that
 * subtype's name and description. A larger group shows a fixed title string with the group's name.
 * Tapping the row's container calls onItemSelected 400 ms later, posted on the row view.
 */
package com.zennobex.function.languagesetting.langswitch;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zennobex.core.catalog.BaseViewHolder;
import com.zennobex.inputmethod.latin.binding.IconTwoTextBinding;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.subtype.SubtypeSelection;
import com.zennobex.vertex.R;

import java.util.List;

public class LanguageGroupViewHolder extends BaseViewHolder<SubtypeSelection> {
    public View rootView;
    private IconTwoTextBinding binding;

    public LanguageGroupViewHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
        rootView = view;
    }

    @Override
    public void bind(SubtypeSelection item, int total) {
        List<LanguageSubtype> subtypes = item.getGroup().getSubtypes();

        // a group with a single subtype is shown as that subtype
        if (subtypes.size() <= 1) {
            binding.title.setText(subtypes.get(0).getDisplayName());
            binding.subtitle.setText(subtypes.get(0).getDescription());
        } else {
            // a group with several subtypes is shown as the group
            binding.title.setText(rootView.getContext().getString(R.string.aol));
            binding.subtitle.setText(item.getGroup().getName());
        }

        binding.container.setOnClickListener((view) -> {
            if (listener == null) return;
            // If the listener is null at tap time, nothing is posted. The delayed call uses the
            // listener held when it runs.
            rootView.postDelayed(() -> listener.onItemSelected(item), 400);
        });
    }
}

/*
 * Binds a single-subtype row in the language switch dialog, showing its display name and
 * description. A tap marks the row and passes it to the listener's onItemSelected.
 */
package com.zennobex.function.languagesetting.langswitch;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zennobex.core.catalog.BaseViewHolder;
import com.zennobex.inputmethod.latin.binding.IconTwoTextAltBinding;
import com.zennobex.subtype.SubtypeSelection;
import com.zennobex.vertex.R;

public class LanguageSingleViewHolder extends BaseViewHolder<SubtypeSelection> {
    public View rootView;
    private IconTwoTextAltBinding binding;

    public LanguageSingleViewHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
        rootView = view;
    }

    @Override
    public void bind(SubtypeSelection item, int total) {
        binding.title.setText(item.getSubtype().getDisplayName());
        binding.subtitle.setText(item.getSubtype().getDescription());
        // A rebound row starts unpicked.
        binding.icon.setImageResource(R.drawable.gu);

        rootView.setOnClickListener((view) -> {
            // When no listener is set, the icon stays unpicked and no callback is made.
            if (listener == null) return;
            // The icon changes at once, and onItemSelected follows 400 ms later.
            binding.icon.setImageResource(R.drawable.gs);
            rootView.postDelayed(() -> listener.onItemSelected(item), 400);
        });
    }
}

/*
 * Binds one language-code row of the expanded switch view. It shows the display name from
 * LanguageNames and a picked or unpicked icon, depending on a case-insensitive match with the
 * selected code. Tapping the picked row calls onBack right away. Tapping any other row calls
 * onItemSelectedWithKey with the holder's selection and that code after 400 ms.
 */
package com.zennobex.function.languagesetting.langswitch;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.inputmethod.latin.binding.IconTextRowBinding;
import com.zennobex.subtype.LanguageNames;
import com.zennobex.subtype.SubtypeSelection;
import com.zennobex.vertex.R;

public class LanguageSwitchItemViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private IconTextRowBinding binding;
    private LanguageSwitchListener listener;
    /**
     * Package-visible so LanguageSwitchAdapter can replace it on each bind. The delayed click
     * reads this field when the post runs, not at tap time.
     */
    SubtypeSelection selection;

    public LanguageSwitchItemViewHolder(View view, SubtypeSelection selection) {
        super(view);
        binding = DataBindingUtil.bind(view);
        rootView = view;
        this.selection = selection;

        // In landscape the row container is shortened to 35 dp.
        boolean landscape = !DisplayUtils.isPortrait(view.getContext());
        if (landscape) {
            ViewGroup.LayoutParams params = binding.container.getLayoutParams();
            params.height = DisplayUtils.dpToPx(view.getContext(), 35.0F);
        }
    }

    public void setListener(LanguageSwitchListener listener) {
        this.listener = listener;
    }

    public void bind(String language, String selectedLanguage) {
        binding.text.setText(LanguageNames.getInstance().getDisplayName(language));

        // equalsIgnoreCase is called on selectedLanguage, so the adapter must pass a non-null
        // code. For example, "FR" against "fr" counts as picked.
        if (selectedLanguage.equalsIgnoreCase(language)) {
            binding.icon.setImageResource(R.drawable.gs);
        } else {
            binding.icon.setImageResource(R.drawable.gu);
        }

        binding.container.setOnClickListener((view) -> {
            if (listener == null) return;
            if (selectedLanguage.equalsIgnoreCase(language)) {
                listener.onBack();
                return;
            }
            rootView.postDelayed(() -> listener.onItemSelectedWithKey(selection, language), 400);
        });
    }
}

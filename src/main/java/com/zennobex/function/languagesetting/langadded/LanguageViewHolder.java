/*
 * Row holder that shows only the name of a selection's subtype in its title view, bound through
 * data binding on the row view.
 */
package com.zennobex.function.languagesetting.langadded;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zennobex.core.list.WordViewHolder;
import com.zennobex.inputmethod.latin.binding.SingleTextBaseBinding;
import com.zennobex.subtype.SubtypeSelection;

public class LanguageViewHolder extends WordViewHolder<SubtypeSelection> {
	private SingleTextBaseBinding binding;

	/**
	 * Public reference to the row view, set in the constructor.
	 */
	public View itemView;

	public LanguageViewHolder(final View itemView) {
		super(itemView);
		binding = DataBindingUtil.bind(itemView);
		this.itemView = itemView;
	}

	@Override
	public void bind(final SubtypeSelection item, final int mode) {
		binding.title.setText(item.getSubtype().getName());
	}
}

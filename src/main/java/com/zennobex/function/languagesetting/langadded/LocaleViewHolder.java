/*
 * Row holder for a single subtype. It shows the name and subtitle, shows a remove icon that
 * reports the selection, and reports the subtype when the row itself is clicked.
 */
package com.zennobex.function.languagesetting.langadded;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zennobex.core.list.WordViewHolder;
import com.zennobex.inputmethod.latin.binding.ItemBaseBinding;
import com.zennobex.subtype.SubtypeSelection;

public class LocaleViewHolder extends WordViewHolder<SubtypeSelection> {
	private ItemBaseBinding binding;

	public View itemView;

	public LocaleViewHolder(final View itemView) {
		super(itemView);
		binding = DataBindingUtil.bind(itemView);
		this.itemView = itemView;
	}

	@Override
	public void bind(final SubtypeSelection selection, final int position) {
		binding.title.setText(selection.getSubtype().getName());
		binding.subtitle.setText(selection.getSubtype().getSubtitle());
		// A second bind argument of 1 hides the icon, so no removal is offered then; any other
		// value shows it.
		binding.subicon.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
		binding.subicon.setOnClickListener(v -> {
			if (listener == null) {
				return;
			}
			listener.onSelectionClicked(selection);
		});
		itemView.setOnClickListener(v -> listener.onSubtypeClicked(selection.getSubtype()));
	}
}

/*
 * Row holder for a group of selections. It shows the group title, a nested vertical list of the
 * group's selections, and a badge that reports the selection for removal. A click on the row
 * becomes a group click when the group has subtypes.
 */
package com.zennobex.function.languagesetting.langadded;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.core.list.WordAdapter;
import com.zennobex.core.list.WordViewHolder;
import com.zennobex.inputmethod.latin.binding.RecyclerBaseBinding;
import com.zennobex.subtype.SubtypeSelection;

import java.util.List;

public class LocaleGroupViewHolder extends WordViewHolder<SubtypeSelection> {

	private RecyclerBaseBinding binding;

	private WordAdapter wordAdapter;

	public View itemView;

	public LocaleGroupViewHolder(final View itemView) {
		super(itemView);
		binding = DataBindingUtil.bind(itemView);
		this.itemView = itemView;
	}

	@Override
	public void bind(final SubtypeSelection selection, final int position) {
		LinearLayoutManager layoutManager
				= new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false);
		binding.list.setLayoutManager(layoutManager);

		binding.label.setText(selection.getGroup().getTitle());
		final List<SubtypeSelection> items = selection.getGroup().getSelections();
		// && binds tighter than ||, so the badge shows for more than one item or for any position
		// above 1. One item at position 0 hides it; one item at position 2 shows it.
		final boolean isGroup = items != null && items.size() > 1 || position > 1;
		binding.badge.setVisibility(isGroup ? View.VISIBLE : View.GONE);

		// A fresh adapter and layout manager are made on every bind, so a recycled row drops the
		// previous group's list.
		wordAdapter = new WordAdapter();
		binding.list.setAdapter(wordAdapter);
		wordAdapter.setItems(items);

		binding.badge.setOnClickListener(v -> {
			if (listener == null) {
				return;
			}
			listener.onSelectionClicked(selection);
		});
		// Touches on the nested list are handed to the row view, so tapping a nested entry reaches
		// the row click listener below.
		binding.list.setOnTouchListener((v, event) -> itemView.onTouchEvent(event));
		itemView.setOnClickListener(v -> {
			if (listener == null) {
				return;
			}
			if (selection.getGroup().getSubtypes().size() > 0) {
				listener.onGroupClicked(selection.getGroup());
			}
		});
	}

}

/*
 * Dialog fragment that lists several subtypes, each with an icon that removes it. The caller hands
 * in the list and the listener before show, and the retained instance keeps them. A removal
 * shrinks the list, refreshes the rows and notifies the listener. The dialog closes by itself once
 * one subtype remains.
 */
package com.zennobex.function.languagesetting.langadded;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.vertex.R;

import java.util.List;

public class MultiLocaleRemoveDialog extends DialogFragment {

	protected Activity activity;
	protected AlertDialog dialog;

	private RemoveItemAdapter adapter;
	private OnItemRemovedListener listener;
	/**
	 * Same list object handed in by setItems; removals below shrink it in place.
	 */
	private List<LanguageSubtype> items;

	public static MultiLocaleRemoveDialog newInstance() {
		MultiLocaleRemoveDialog fragment = new MultiLocaleRemoveDialog();
		return fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Makes the window background transparent each time the dialog starts.
		this.getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	@Override
	public void onResume() {
		super.onResume();
		final DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams edl = this.getDialog().getWindow().getAttributes();
		// Fixed 290 dp width and wrapping height, applied again on each resume.
		edl.width = DisplayUtils.dpToPx(getActivity(), 290.0F);
		edl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getDialog().getWindow().setAttributes(edl);
	}

	public void setListener(final OnItemRemovedListener listener) {
		this.listener = listener;
	}

	public void setItems(final List<LanguageSubtype> items) {
		this.items = items;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept through a rotation, so the items and listener given before show stay.
		setRetainInstance(true);
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// Taken from the activity shown now, which every inflation here uses.
		activity = getActivity();
		LayoutInflater inflater = LayoutInflater.from(activity);

		View view = inflater.inflate(R.layout.b_, null, false);
		TextView titleView = view.findViewById(R.id.q_);
		// The title comes from the first subtype's subtitle. A non-null list must hold at least
		// one element, since get(0) throws on an empty list.
		if (items != null && items.get(0) != null) {
			titleView.setText(items.get(0).getSubtitle());
		}

		RecyclerView listView = view.findViewById(R.id.n5);
		adapter = new RemoveItemAdapter(items,
				(item) -> {
					// Updates the list and rows before telling the listener, then closes once one
					// subtype is left. With three, the first removal leaves two and the second
					// leaves one and dismisses, so this dialog never removes the last.
					items.remove(item);
					adapter.setItems(items);
					if (listener != null) {
						listener.onItemRemoved(item);
					}

					if (items.size() == 1) {
						dismiss();
					}
				});
		listView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
		listView.setAdapter(adapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(view);
		dialog = builder.create();
		// The close control dismisses without removing anything.
		view.findViewById(R.id.lq).setOnClickListener((v) -> {
			if (dialog != null) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	private interface ItemClickListener {
		void onItemClick(final LanguageSubtype item);
	}

	/**
	 * Adapter over the subtype list; each row's icon fires the shared click listener with its own
	 * item.
	 */
	private class RemoveItemAdapter extends RecyclerView.Adapter<RemoveItemViewHolder> {

		List<LanguageSubtype> items;

		ItemClickListener listener;

		private RemoveItemAdapter(final List<LanguageSubtype> items,
				final ItemClickListener listener) {
			this.items = items;
			this.listener = listener;
		}

		@Override
		public int getItemCount() {
			// A null list shows as empty.
			return items == null ? 0 : items.size();
		}

		@Override
		public RemoveItemViewHolder onCreateViewHolder(final ViewGroup parent,
				final int viewType) {
			// Inflates with the outer activity field, which onCreateDialog sets before this
			// adapter exists.
			View view = LayoutInflater.from(activity)
					.inflate(R.layout.dq, parent, false);
			return new RemoveItemViewHolder(view, listener);
		}

		@Override
		public void onBindViewHolder(final RemoveItemViewHolder holder,
				final int position) {
			holder.bind(items.get(position));
		}

		public void setItems(final List<LanguageSubtype> items) {
			this.items = items;
			// The same list reference comes back after each removal, so a full rebind is needed to
			// show the change.
			notifyDataSetChanged();
		}
	}

	private class RemoveItemViewHolder extends RecyclerView.ViewHolder {

		TextView titleView;

		ImageView iconView;

		ItemClickListener listener;

		RemoveItemViewHolder(final View itemView,
				final ItemClickListener listener) {
			super(itemView);
			titleView = itemView.findViewById(R.id.em);
			iconView = itemView.findViewById(R.id.n9);
			this.listener = listener;
		}

		void bind(final LanguageSubtype item) {
			titleView.setText(item.getName());
			// The listener captures the bound item, so rebinding a recycled holder points the icon
			// at its new item.
			iconView.setOnClickListener((v) -> {
				listener.onItemClick(item);
			});
		}
	}

	/**
	 * Called once per removed item, after the list has been updated, with the removed subtype.
	 */
	public interface OnItemRemovedListener {
		void onItemRemoved(final LanguageSubtype subtype);
	}
}

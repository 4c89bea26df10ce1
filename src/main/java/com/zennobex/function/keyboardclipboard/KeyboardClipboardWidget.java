/*
 * Shows the clipboard panel: the adapter keeps no list of its own but reads ClipboardManager's
 * items for count and text, so it must be notified whenever that list changes. Row holders share
 * the adapter's openItem, the one row swiped open; touching another row closes it, and opening a
 * row reports it through onItemSelected. Taps, pastes and deletes go to the
 * ClipboardActionListener the adapter was built with; reloadData on resume forgets the open row
 * and rebinds all rows.
 */
package com.zennobex.function.keyboardclipboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.manager.ClipboardManager;
import com.zennobex.vertex.R;
import com.zennobex.widget.KeyboardWidget;
import com.zennobex.widget.WidgetRegistry;

/**
 * The clipboard panel over the keyboard: the copied texts, newest first. A tap commits a text; a
 * row swiped open shows its delete button, and at most one row is open.
 */
public class KeyboardClipboardWidget extends KeyboardWidget {
    /**
     * Built once with the widget, so the same adapter and open-row state outlive each
     * onCreateView.
     */
    private final ClipboardAdapter mAdapter = new ClipboardAdapter(new ClipboardWidgetListener(this));
    private boolean mRecyclerViewAtTop = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.widgets_clipboard, container, false);
        RecyclerView list = view.findViewById(R.id.widgets_clipboard_list);
        list.setLayoutManager(new LinearLayoutManager(container.getContext()));
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new ClipboardScrollListener(this));
        view.findViewById(R.id.widgets_clipboard_close).setOnClickListener(new ClipboardCloseListener(this));
        return view;
    }

    @Override
    public void onResume() {
        // Each time the panel shows, rows are rebound from ClipboardManager and any swiped row is
        // forgotten.
        reloadData();
    }

    public void close() {
        // Removed by class, the same key ClipboardController opens it with.
        WidgetRegistry.getInstance().removeWidget(KeyboardClipboardWidget.class);
    }

    public ClipboardAdapter getAdapter() {
        return mAdapter;
    }

    public void setRecyclerViewAtTop(boolean atTop) {
        mRecyclerViewAtTop = atTop;
    }

    public void reloadData() {
        // The reference is cleared without sliding the row shut, unlike closeOpenItem.
        mAdapter.openItem = null;
        mAdapter.notifyDataSetChanged();
    }

    public interface ClipboardActionListener {
        void onItemRemoved(int position);

        void onItemSelected(ClipboardItemViewHolder vh);

        void onTextPicked(String s);
    }

    public static final class ClipboardAdapter extends RecyclerView.Adapter<ClipboardItemViewHolder> {
        private final ClipboardActionListener listener;
        private ClipboardItemViewHolder openItem;

        ClipboardAdapter(ClipboardActionListener listener) {
            this.listener = listener;
        }

        @Override
        public ClipboardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widgets_clipboard_item, parent, false);
            // The text part fills the row, so the button sits beyond the right edge until swiped.
            // The layout manager has the width; the list's own is still 0 while its first measure makes the rows.
            view.findViewById(R.id.e1).getLayoutParams().width = ((RecyclerView) parent).getLayoutManager().getWidth();
            return new ClipboardItemViewHolder(view, this);
        }

        @Override
        public void onBindViewHolder(ClipboardItemViewHolder holder, int position) {
            holder.textView.setText(ClipboardManager.getInstance().getItems().get(position));
        }

        @Override
        public int getItemCount() {
            return ClipboardManager.getInstance().getItems().size();
        }

        /** The rows from position to the end changed. */
        public void notifyItemRangeChanged(int position) {
            // Example: with 5 items and position 2, rows 2, 3 and 4 are notified, a count of 5 - 2
            // = 3.
            notifyItemRangeChanged(position, getItemCount() - position);
        }

        public ClipboardItemViewHolder getOpenItem() {
            return openItem;
        }

        public void openItem(ClipboardItemViewHolder vh) {
            // Only records the row; it neither slides it open nor closes a row that was open
            // before.
            openItem = vh;
        }

        public void closeOpenItem() {
            if (openItem != null) {
                // The view slides shut before the reference is cleared; with no row open this does
                // nothing.
                openItem.slidingView.close();
                openItem = null;
            }
        }
    }

    public static final class ClipboardItemViewHolder extends RecyclerView.ViewHolder
            implements SlidingButtonView.SlidingButtonListener {
        private final ClipboardAdapter adapter;
        private final SlidingButtonView slidingView;
        private final TextView textView;

        ClipboardItemViewHolder(View view, ClipboardAdapter adapter) {
            super(view);
            this.adapter = adapter;
            // The row's root view must itself be a SlidingButtonView, or this cast throws.
            slidingView = (SlidingButtonView) view;
            slidingView.setSlidingButtonListener(this);
            textView = view.findViewById(R.id.widgets_clipboard_text);
            textView.setOnClickListener(new ClipboardClickListener(this));
            view.findViewById(R.id.widgets_clipboard_paste).setOnClickListener(new ClipboardPasteListener(this));
            // The position is read at tap time, so it follows rows that moved after this holder
            // was created.
            view.findViewById(R.id.e2).setOnClickListener(v -> adapter.listener.onItemRemoved(getAdapterPosition()));
        }

        /** A row swiped open is being edited until it closes. */
        public static boolean isEditing(ClipboardItemViewHolder vh) {
            // Compares identity with the adapter's single open row; false when no row is open.
            return vh.adapter.openItem == vh;
        }

        public void finishEditing() {
            adapter.closeOpenItem();
        }

        public ClipboardActionListener getListener() {
            return adapter.listener;
        }

        public String getItemText() {
            // Reads the live list at the holder's current position, so the text stays right after
            // earlier rows are removed.
            return ClipboardManager.getInstance().getItems().get(getAdapterPosition());
        }

        public static TextView getTextView(ClipboardItemViewHolder vh) {
            return vh.textView;
        }

        @Override
        public void onButtonTouched(SlidingButtonView view) {
            // Touching the open row itself leaves it open; touching any other row first slides the
            // open one shut.
            if (adapter.openItem != null && adapter.openItem != this) {
                adapter.closeOpenItem();
            }
        }

        @Override
        public void onButtonOpened(View view) {
            // Only reports the row; openItem is set through the adapter's openItem method, not
            // here.
            adapter.listener.onItemSelected(this);
        }
    }
}

/*
 * Shows one category's keys in a RecyclerView grid, each cell a text view holding the key's label.
 * Taps and long presses go to the listener. The adapter reads the keyboard's sorted key list on
 * every bind and item count, so changes to that list appear once the adapter is notified.
 */
package com.zennobex.keyboardview.keyboard.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.keyboardview.keyboard.Key;

/** One page of the palette: the keys of a category in a grid of eight columns. */
class EmojiPageView extends RecyclerView {
    /** Told of presses on the page's keys. */
    interface OnKeyEventListener {
        void onPressKey(Key key);

        void onLongPressKey(Key key, View parentView);

        void onReleaseKey(Key key, boolean pressed);
    }

    EmojiPageView(Context context, EmojiKeyboard keyboard, OnKeyEventListener listener) {
        super(context);
        // Eight columns match the registry's layout of keys in rows of eight.
        setLayoutManager(new GridLayoutManager(context, 8));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView cell = new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                // ViewHolder is abstract, so an empty anonymous subclass wraps the cell.
                return new ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                Key key = keyboard.getSortedKeys().get(position);
                TextView cell = (TextView) holder.itemView;
                cell.setText(key.getLabel());
                // Listeners are set at bind time because a recycled cell may now show a different
                // key. A tap reports a press and then a release with pressed set to true.
                cell.setOnClickListener(v -> {
                    listener.onPressKey(key);
                    listener.onReleaseKey(key, true);
                });
                cell.setOnLongClickListener(v -> {
                    listener.onLongPressKey(key, v);
                    // Returning true consumes the long press, so the click listener does not fire
                    // as well.
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return keyboard.getSortedKeys().size();
            }
        });
    }
}

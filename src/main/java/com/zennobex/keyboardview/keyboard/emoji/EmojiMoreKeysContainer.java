/*
 * Builds one clickable text cell for each variant of a long-pressed emoji key and passes the
 * chosen variant to the listener. Each new set of variants replaces the cells that were there
 * before.
 */
package com.zennobex.keyboardview.keyboard.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennobex.keyboardview.keyboard.Key;
import com.zennobex.keyboardview.keyboard.internal.MoreKeySpec;

/** The row of variants a long press on an emoji shows. */
public class EmojiMoreKeysContainer extends LinearLayout {
    /** Told which variant was chosen for which key. */
    interface Listener {
        void onMoreKeySelected(Key key, String output, String secondText, int code);
    }

    private Listener listener;

    public EmojiMoreKeysContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setEmojiMoreKeysContainerListener(Listener listener) {
        this.listener = listener;
    }

    void setMoreKeys(Key key, MoreKeySpec[] moreKeys) {
        // The previous key's cells are removed first, so only the current key's variants remain.
        removeAllViews();
        for (MoreKeySpec spec : moreKeys) {
            TextView cell = new TextView(getContext());
            cell.setText(spec.label);
            cell.setTextSize(24);
            cell.setPadding(16, 16, 16, 16);
            // The listener must be set before any cell is clicked. It receives the pressed key,
            // that key's label, the variant's output and the key's emoji code.
            cell.setOnClickListener(v -> listener.onMoreKeySelected(key, key.getLabel(), spec.output, key.getEmojiCode()));
            addView(cell);
        }
    }

    void release() {
        removeAllViews();
    }
}

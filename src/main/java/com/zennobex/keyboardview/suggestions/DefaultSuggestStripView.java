/*
 * Extends the suggestion strip with a tappable text cell after the words row and forwards taps to
 * an optional listener.
 */
package com.zennobex.keyboardview.suggestions;

import android.content.Context;
import android.widget.TextView;

/** The strip of the keyboard, with a voice button at its end. */
public class DefaultSuggestStripView extends SuggestionStripView {
    public interface DefaultSuggestStripViewListener {
        void onClickVoice();
    }

    private DefaultSuggestStripViewListener defaultListener;

    public DefaultSuggestStripView(Context context) {
        super(context);
        // The superclass constructor has already added the words row, so this cell comes last and
        // takes only its own width; the words row keeps weight 1 for the rest.
        TextView voice = new TextView(context);
        voice.setText("\uD83C\uDFA4");
        voice.setPadding(24, 0, 24, 0);
        voice.setOnClickListener(v -> {
            // The listener may be set late or replaced; a tap while none is set does nothing.
            if (defaultListener != null) {
                defaultListener.onClickVoice();
            }
        });
        addView(voice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setDefaultSuggestStripViewListener(DefaultSuggestStripViewListener listener) {
        this.defaultListener = listener;
    }
}

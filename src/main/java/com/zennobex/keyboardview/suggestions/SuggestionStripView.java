package com.zennobex.keyboardview.suggestions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennobex.inputmethod.latin.SuggestedWords;

/** A row that shows the suggested words, one equal-width cell each. */
public class SuggestionStripView extends LinearLayout {
    /** The service side of the strip. */
    public interface SuggestionStripViewListener {
        void updateSuggestions(SuggestedWords suggestedWords);

        void dismissMoreSuggestions();

        void onDisplayStateChanged(boolean transparent, boolean suggestionsHidden);

        /** A tap on the word at index of the shown words. */
        void pickSuggestionManually(SuggestedWords suggestedWords, int index);
    }

    protected SuggestionStripViewListener listener;
    private View inputView;
    private final LinearLayout wordsRow;

    public SuggestionStripView(Context context) {
        this(context, null);
    }

    public SuggestionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        wordsRow = new LinearLayout(context);
        addView(wordsRow, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public void setSuggestionStripViewListener(SuggestionStripViewListener listener, View inputView) {
        this.listener = listener;
        this.inputView = inputView;
    }

    /** Hidden strips keep their room unless the editor is fullscreen. */
    public void updateVisibility(boolean shouldBeVisible, boolean isFullscreenMode) {
        setVisibility(shouldBeVisible ? VISIBLE : (isFullscreenMode ? GONE : INVISIBLE));
    }

    public void setSuggestions(SuggestedWords suggestedWords, boolean isRtlLanguage) {
        wordsRow.removeAllViews();
        wordsRow.setLayoutDirection(isRtlLanguage ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
        for (int i = 0; i < suggestedWords.size(); i++) {
            TextView cell = new TextView(getContext());
            cell.setText(suggestedWords.getWord(i));
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            final int index = i;
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.pickSuggestionManually(suggestedWords, index);
                }
            });
            wordsRow.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** This strip opens no panel of more words, so there is none to close. */
    public void dismissMoreSuggestionsPanel() {
    }
}

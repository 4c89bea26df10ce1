package com.zennobex.keyboardview.keyboard.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The Chinese candidate row above the keyboard: one cell a candidate, in the decoder's order. */
public class KeyboardHeaderView extends LinearLayout {
    public KeyboardHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the candidates; a tap on one tells the listener, whose view's index is the candidate's. */
    public void setCandidates(List<String> candidates, View.OnClickListener listener) {
        removeAllViews();
        for (String candidate : candidates) {
            TextView cell = new TextView(getContext());
            cell.setText(candidate);
            cell.setTextColor(Color.WHITE);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cell.setPadding(24, 8, 24, 8);
            cell.setOnClickListener(listener);
            addView(cell);
        }
    }
}

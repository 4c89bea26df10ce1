/*
 * Shows the pressed key's label in a popup placed one key height above the key and the same size
 * as the key, then hides it after a delay. show and dismiss share one Runnable on the main-thread
 * handler, so a new show cancels a pending hide and reuses a popup already on screen.
 */
package com.zennobex.keyboardview.keyboard;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The label of a pressed key, shown in a popup right above the key while it is held. */
class KeyPreview {
    private final View keyboardView;
    private final TextView label;
    private final PopupWindow popup;
    private final Runnable dismiss;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int[] origin = new int[2];

    KeyPreview(View keyboardView) {
        this.keyboardView = keyboardView;
        label = new TextView(keyboardView.getContext());
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.rgb(0x50, 0x50, 0x58));
        label.setTextColor(Color.WHITE);
        popup = new PopupWindow(label);
        // Unclipped, so the popup can sit above the top row outside the window's bounds; not
        // touchable, so it takes no touches from the keys.
        popup.setClippingEnabled(false);
        popup.setTouchable(false);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        dismiss = popup::dismiss;
    }

    void show(Key key) {
        // Cancels the hide still pending from the previous key, which would otherwise close the
        // popup just shown for this one.
        handler.removeCallbacks(dismiss);
        label.setText(key.getLabel());
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, key.getHeight() * 0.6f);
        keyboardView.getLocationInWindow(origin);
        int x = origin[0] + key.getX();
        // One key height above the key's top, in window coordinates: a key at y 120 with height
        // 60, in a view at window y 800, puts the popup at 860.
        int y = origin[1] + key.getY() - key.getHeight();
        if (popup.isShowing()) {
            popup.update(x, y, key.getWidth(), key.getHeight());
        } else {
            popup.setWidth(key.getWidth());
            popup.setHeight(key.getHeight());
            popup.showAtLocation(keyboardView, Gravity.NO_GRAVITY, x, y);
        }
    }

    /** Closes the popup after delay ms; a key pressed meanwhile takes it over. */
    void dismiss(int delay) {
        handler.postDelayed(dismiss, delay);
    }
}

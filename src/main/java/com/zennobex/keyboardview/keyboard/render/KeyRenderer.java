/*
 * Subclasses supply how a background and a key face are drawn. drawKeyboard walks the keyboard's
 * sorted keys and picks each key's background from KeyDrawParams by key code. It sets that
 * background's pressed state, then calls the two abstract hooks with the canvas moved to the key's
 * origin. One Paint is passed to every hook call, so any setting a subclass leaves on it carries
 * over to the next key.
 */
package com.zennobex.keyboardview.keyboard.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.zennobex.keyboardview.keyboard.Key;
import com.zennobex.keyboardview.keyboard.Keyboard;
import com.zennobex.keyboardview.keyboard.internal.KeyboardStyle;

/** Draws a keyboard key by key: each key's background, then its face, in key-local coordinates. */
public abstract class KeyRenderer {
    /**
     * Drawable state sets: the pressed state, or an empty set, which gives a drawable its default
     * look.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] RELEASED = {};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public abstract void drawBackground(Canvas canvas, Drawable background);

    public abstract void drawKeyBackground(int keyVisualAttr, Key key, int states, KeyboardStyle keyboardStyle,
                                           KeyDrawParams drawParams, Drawable background, Canvas canvas, Paint paint);

    public abstract void drawKey(int code, Key key, int states, KeyboardStyle keyboardStyle, KeyDrawParams drawParams,
                                 Canvas canvas, Paint paint);

    /** States: 1 while the key is pressed, else 0; the background takes the matching drawable state. */
    public void drawKeyboard(int code, Keyboard keyboard, KeyboardStyle keyboardStyle, KeyDrawParams drawParams, Canvas canvas) {
        // Keys are drawn in the order getSortedKeys returns them, so a later key paints over an
        // earlier one wherever they overlap.
        for (Key key : keyboard.getSortedKeys()) {
            int states = key.isPressed() ? 1 : 0;
            // Code ' ' (32) picks the space bar background, a negative code picks the functional
            // one, and any other code picks the normal one.
            Drawable background = key.getCode() == ' ' ? drawParams.spacebarBackground
                    : key.getCode() < 0 ? drawParams.functionalKeyBackground : drawParams.keyBackground;
            // The canvas is translated back by the same amount after drawing so the next key
            // starts from the same origin; an exception in a hook would leave it moved.
            canvas.translate(key.getX(), key.getY());
            if (background != null) {
                background.setState(states == 1 ? PRESSED : RELEASED);
                drawKeyBackground(code, key, states, keyboardStyle, drawParams, background, canvas, paint);
            }
            // The keyboard-level code passes unchanged as the first argument to both hooks.
            drawKey(code, key, states, keyboardStyle, drawParams, canvas, paint);
            canvas.translate(-key.getX(), -key.getY());
        }
    }

    /** The spacer icon, centred in the key at its own size. */
    protected void drawSpacerIcon(Key key, KeyboardStyle keyboardStyle, KeyDrawParams drawParams, Canvas canvas) {
        Drawable icon = drawParams.spacerIcon;
        // For example, a key 120 wide with a 48-wide icon gives x = 36. Integer division drops a
        // half pixel, and an icon wider than the key gets a negative offset and spills over both
        // sides.
        int x = (key.getDrawWidth() - icon.getIntrinsicWidth()) / 2;
        int y = (key.getHeight() - icon.getIntrinsicHeight()) / 2;
        icon.setBounds(x, y, x + icon.getIntrinsicWidth(), y + icon.getIntrinsicHeight());
        // The style's alpha is set on the shared drawable and stays on it after this call.
        icon.setAlpha(keyboardStyle.alpha);
        icon.draw(canvas);
    }
}

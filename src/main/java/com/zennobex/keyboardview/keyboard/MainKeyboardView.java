package com.zennobex.keyboardview.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennobex.inputmethod.latin.session.SessionState;
import com.zennobex.keyboardview.keyboard.internal.KeyboardTheme;

/**
 * Draws the keys of a Keyboard as labelled rectangles and hands a touched key to the action
 * listener: pressed on touch down, typed and released on touch up.
 */
public class MainKeyboardView extends View {
    /** Within this time of a shift press, a second press locks shift. */
    private static final int DOUBLE_TAP_SHIFT_TIMEOUT_MS = 300;

    private final Paint keyPaint = new Paint();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final KeyboardTheme keyVisualAttribute = new KeyboardTheme();
    private Keyboard keyboard;
    private KeyboardActionListener listener = KeyboardActionListener.NO_OP;
    private SessionState sessionState;
    private Key pressedKey;
    private long doubleTapShiftStart = -1;
    private String spacebarLanguage;
    private float labelScale = 1f;

    public MainKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(keyVisualAttribute.textColor);
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        pressedKey = null;
        requestLayout();
        invalidate();
    }

    public KeyboardTheme getKeyVisualAttribute() {
        return keyVisualAttribute;
    }

    public void setKeyboardActionListener(KeyboardActionListener listener) {
        this.listener = listener == null ? KeyboardActionListener.NO_OP : listener;
    }

    public void setPinyinKeyboardActionListener(SessionState sessionState) {
        this.sessionState = sessionState;
    }

    /** Key previews are not drawn by this view. */
    public void setKeyPreviewPopupEnabled(boolean enabled, int dismissDelay) {
    }

    /** The label size follows the key text size setting. */
    public void setKeyAppearance(int keyStyle, int labelStyle, int hintStyle, float textSize, float hintTextSize,
                                 int labelOffset, int backgroundStyle) {
        labelScale = textSize;
        invalidate();
    }

    /** Shortcut keys are not drawn by this view. */
    public void setMainDictionaryAvailability(boolean available) {
    }

    /** The spacebar shows the keyboard's language unless the format type is 0 (none). */
    public void startDisplayLanguageOnSpacebar(boolean subtypeChanged, int formatType, boolean hasMultipleEnabledSubtypes) {
        spacebarLanguage = formatType == 0 || keyboard == null || keyboard.mId.mSubtype == null
                ? null : keyboard.mId.mSubtype.getDisplayLanguage();
        invalidate();
    }

    /** This view has no more-keys panel. */
    public boolean isShowingMoreKeysPanel() {
        return false;
    }

    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        if (enabled) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    /** Sliding input is not tracked by this view. */
    public void setSlidingKeyInputPreviewEnabled(boolean enabled) {
    }

    /** Gestures are not tracked by this view. */
    public void setGestureHandlingEnabled(boolean gestureInput, boolean trail, boolean floatingPreview) {
    }

    /** Starts the double-tap-shift time. */
    public void resetState() {
        doubleTapShiftStart = SystemClock.uptimeMillis();
    }

    /** True within the double-tap-shift time. */
    public boolean isLocked() {
        return doubleTapShiftStart >= 0 && SystemClock.uptimeMillis() - doubleTapShiftStart < DOUBLE_TAP_SHIFT_TIMEOUT_MS;
    }

    /** Ends the double-tap-shift time. */
    public void resetGestures() {
        doubleTapShiftStart = -1;
    }

    public void stopTracking() {
        cancelAllOngoingEvents();
        resetGestures();
    }

    public void cancelAllOngoingEvents() {
        pressedKey = null;
        invalidate();
    }

    public void closing() {
        cancelAllOngoingEvents();
    }

    public void deallocateMemory() {
        pressedKey = null;
    }

    public void invalidateAllKeys() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(keyboard.width, keyboard.height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (keyboard == null) {
            return;
        }
        for (Key key : keyboard.getSortedKeys()) {
            keyPaint.setColor(key == pressedKey ? Color.LTGRAY : keyVisualAttribute.keyColor);
            canvas.drawRect(key.x + 2, key.y + 2, key.x + key.width - 2, key.y + key.height - 2, keyPaint);
            String label = key.getCode() == ' ' && spacebarLanguage != null ? spacebarLanguage : key.getLabel();
            labelPaint.setTextSize(key.height * 0.4f * labelScale);
            canvas.drawText(label, key.x + key.width / 2f,
                    key.y + (key.height - labelPaint.ascent() - labelPaint.descent()) / 2f, labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keyboard == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedKey = keyboard.getKeyAt(x, y);
                if (pressedKey != null) {
                    listener.onPressKey(pressedKey.getCode(), 0, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                Key key = pressedKey;
                pressedKey = null;
                if (key != null) {
                    if (key.getOutputText() != null) {
                        listener.onTextInput(key.getOutputText());
                    } else {
                        listener.onCodeInput(key.getCode(), x, y, false);
                    }
                    listener.onReleaseKey(key.getCode(), false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedKey = null;
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }
}

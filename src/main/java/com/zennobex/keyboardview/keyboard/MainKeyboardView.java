package com.zennobex.keyboardview.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import com.zennobex.inputmethod.latin.event.KeyboardEvent;
import com.zennobex.inputmethod.latin.session.SessionState;
import com.zennobex.keyboardview.keyboard.internal.KeyboardStyle;
import com.zennobex.keyboardview.keyboard.internal.KeyboardTheme;
import com.zennobex.keyboardview.keyboard.render.DefaultKeyRenderer;
import com.zennobex.keyboardview.keyboard.render.KeyDrawParams;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.ui.theme.ThemeSaver;
import com.zennobex.vertex.R;

/**
 * Draws the keys of a Keyboard through the key renderer, on the current theme's key backgrounds, and hands
 * a touched key to the action listener: pressed on touch down, typed and released on touch up.
 */
public class MainKeyboardView extends View {
    /** Within this time of a shift press, a second press locks shift. */
    private static final int DOUBLE_TAP_SHIFT_TIMEOUT_MS = 300;

    private final KeyboardTheme keyVisualAttribute = new KeyboardTheme();
    private final DefaultKeyRenderer renderer = new DefaultKeyRenderer();
    private final KeyboardStyle keyboardStyle = new KeyboardStyle();
    private final KeyDrawParams drawParams = new KeyDrawParams();
    private Keyboard keyboard;
    private KeyboardActionListener listener = KeyboardActionListener.NO_OP;
    /** The theme given by the controller that built this view (the playback keyboard's); else the running session's. */
    private KeyboardSession theme;
    private SessionState sessionState;
    private Key pressedKey;
    private long doubleTapShiftStart = -1;
    /** Null while key previews are off. */
    private KeyPreview keyPreview;
    private int keyPreviewDismissDelay;
    private boolean gestureInputEnabled;
    /** The slide in progress from a letter key: the letter keys crossed, their centres, its length. */
    private final StringBuilder slideKeys = new StringBuilder();
    private final ArrayList<int[]> slideCentres = new ArrayList<>();
    private float slideLength;
    private float slideX;
    private float slideY;
    private boolean sliding;

    public MainKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Labels and hints are centred on the key.
        keyboardStyle.labelXScale = 0;
        keyboardStyle.labelYScale = 0;
        keyboardStyle.hintXScale = 0;
        keyboardStyle.hintYScale = 0;
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        releasePressedKey();
        // The theme's backgrounds are looked up again at the next draw.
        drawParams.keyBackground = null;
        requestLayout();
        invalidate();
    }

    public KeyboardTheme getKeyVisualAttribute() {
        return keyVisualAttribute;
    }

    public void setTheme(KeyboardSession theme) {
        this.theme = theme;
    }

    public void setKeyboardActionListener(KeyboardActionListener listener) {
        this.listener = listener == null ? KeyboardActionListener.NO_OP : listener;
    }

    public void setPinyinKeyboardActionListener(SessionState sessionState) {
        this.sessionState = sessionState;
    }

    /** With previews on, a pressed letter shows above its key until dismissDelay ms after release. */
    public void setKeyPreviewPopupEnabled(boolean enabled, int dismissDelay) {
        keyPreview = enabled ? (keyPreview != null ? keyPreview : new KeyPreview(this)) : null;
        keyPreviewDismissDelay = dismissDelay;
    }

    /** The label size follows the key text size setting. */
    public void setKeyAppearance(int keyStyle, int labelStyle, int hintStyle, float textSize, float hintTextSize,
                                 int labelOffset, int backgroundStyle) {
        keyboardStyle.textScale = textSize;
        invalidate();
    }

    /** Shortcut keys are not drawn by this view. */
    public void setMainDictionaryAvailability(boolean available) {
    }

    /** The spacebar shows the keyboard's language unless the format type is 0 (none). */
    public void startDisplayLanguageOnSpacebar(boolean subtypeChanged, int formatType, boolean hasMultipleEnabledSubtypes) {
        Key space = keyboard == null ? null : keyboard.getKey(' ');
        boolean shown = formatType != 0 && space != null && keyboard.mId.mSubtype != null;
        drawParams.languageFlag = shown ? formatType : 0;
        drawParams.spaceLabel = shown ? keyboard.mId.mSubtype.getDisplayLanguage() : null;
        drawParams.languageTextSize = shown ? space.height * 0.4f * keyboardStyle.textScale : 0;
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

    /** With gesture input on, a slide from a letter key over others is typed as a word; no trail is drawn. */
    public void setGestureHandlingEnabled(boolean gestureInput, boolean trail, boolean floatingPreview) {
        gestureInputEnabled = gestureInput;
    }

    /** Adds a point of the slide: its length, and the letter key under it when it is another. */
    private void slideTo(float x, float y) {
        slideLength += (float) Math.hypot(x - slideX, y - slideY);
        slideX = x;
        slideY = y;
        Key key = keyboard.getKeyAt((int) x, (int) y);
        if (key != null && Character.isLetter(key.getCode()) && (slideKeys.length() == 0
                || slideKeys.charAt(slideKeys.length() - 1) != key.getCode())) {
            slideKeys.append((char) key.getCode());
            slideCentres.add(new int[] {key.getX() + key.getWidth() / 2, key.getY() + key.getHeight() / 2});
        }
    }

    /** Starts the double-tap-shift time. */
    public void startDoubleTapShiftTime() {
        doubleTapShiftStart = SystemClock.uptimeMillis();
    }

    /** True within the double-tap-shift time. */
    public boolean isInDoubleTapShiftTime() {
        return doubleTapShiftStart >= 0 && SystemClock.uptimeMillis() - doubleTapShiftStart < DOUBLE_TAP_SHIFT_TIMEOUT_MS;
    }

    /** Ends the double-tap-shift time. */
    public void endDoubleTapShiftTime() {
        doubleTapShiftStart = -1;
    }

    public void stopTracking() {
        cancelAllOngoingEvents();
        endDoubleTapShiftTime();
    }

    public void cancelAllOngoingEvents() {
        releasePressedKey();
        invalidate();
    }

    public void closing() {
        cancelAllOngoingEvents();
    }

    public void deallocateMemory() {
        releasePressedKey();
    }

    private void releasePressedKey() {
        if (pressedKey != null) {
            pressedKey.release();
        }
        if (keyPreview != null) {
            keyPreview.dismiss(keyPreviewDismissDelay);
        }
        pressedKey = null;
    }

    /** Key backgrounds (and their Lottie animations) of the view's theme, else the running session's. */
    private void loadKeyBackgrounds() {
        KeyboardSession theme = this.theme != null ? this.theme : KeyboardSwitcher.getInstance().getCurrentTheme();
        ThemeDrawables drawables = new ThemeDrawables(theme);
        TypedArray attributes = ThemeSaver.createThemedContext(getContext(), theme.getStyleRes())
                .obtainStyledAttributes(null, R.styleable.KeyboardView, R.attr.keyboardStyle, 0);
        drawParams.keyBackground = drawables.getKeyBackgroundDrawable(0, attributes);
        drawParams.lottieInfosPrimary = drawables.consumeStateArray();
        drawParams.functionalKeyBackground = drawables.getKeyBackgroundDrawable(1, attributes);
        drawParams.lottieInfosSecondary = drawables.consumeStateArray();
        drawParams.spacebarBackground = drawables.getKeyBackgroundDrawable(2, attributes);
        drawParams.lottieInfosTertiary = drawables.consumeStateArray();
        attributes.recycle();
        keyboardStyle.textColor = drawables.getColor(19, getContext());
        drawParams.spaceLabelColor = keyboardStyle.textColor;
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
        if (drawParams.keyBackground == null) {
            loadKeyBackgrounds();
        }
        renderer.drawKeyboard(1, keyboard, keyboardStyle, drawParams, canvas);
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
                    pressedKey.press(x, y);
                    if (keyPreview != null && pressedKey.getCode() > ' ') {
                        keyPreview.show(pressedKey);
                    }
                    listener.onPressKey(pressedKey.getCode(), 0, true);
                }
                slideKeys.setLength(0);
                slideCentres.clear();
                slideLength = 0;
                slideX = x;
                slideY = y;
                slideTo(x, y);
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean fromLetter = pressedKey != null && Character.isLetter(pressedKey.getCode());
                if (!gestureInputEnabled || !(sliding || fromLetter)) {
                    return true;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    slideTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                slideTo(x, y);
                if (!sliding && slideKeys.length() > 1 && slideLength > pressedKey.getWidth()) {
                    sliding = true;
                    int code = pressedKey.getCode();
                    releasePressedKey();
                    invalidate();
                    listener.onReleaseKey(code, true);
                    listener.onStartBatchInput();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (sliding) {
                    sliding = false;
                    slideTo(x, y);
                    int[] xs = new int[slideCentres.size()];
                    int[] ys = new int[xs.length];
                    for (int i = 0; i < xs.length; i++) {
                        xs[i] = slideCentres.get(i)[0];
                        ys[i] = slideCentres.get(i)[1];
                    }
                    listener.onEndBatchInput(new KeyboardEvent(slideKeys.toString(), xs, ys, (int) slideLength));
                    return true;
                }
                Key key = pressedKey;
                releasePressedKey();
                if (key != null) {
                    if (key.getOutputText() != null) {
                        listener.onTextInput(key.getOutputText());
                    } else if (sessionState != null && sessionState.onCodeInput(key.getCode())) {
                        // Taken by the pinyin composition: the editor and the shift state are untouched.
                        break;
                    } else {
                        listener.onCodeInput(key.getCode(), x, y, false);
                    }
                    listener.onReleaseKey(key.getCode(), false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                releasePressedKey();
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }
}

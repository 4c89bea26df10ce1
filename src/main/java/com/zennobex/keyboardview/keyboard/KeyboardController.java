/*
 * Declares what a keyboard controller offers: building, reloading and caching keyboards for an
 * editor, switching among alphabet, symbol and emoji layouts, forwarding presses, releases and
 * touches, and managing a floating window and the theme background. It holds no state of its own.
 * KeyboardMode ties each toggle target to an element id in KeyboardId's numbering.
 */
package com.zennobex.keyboardview.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.zennobex.composing.InputEvent;
import com.zennobex.callback.KeyboardModeListener;
import com.zennobex.inputmethod.latin.session.SessionState;
import com.zennobex.inputmethod.latin.settings.InputSettingsSnapshot;
import com.zennobex.keyboardview.keyboard.emoji.EmojiViewContainer;
import com.zennobex.keyboardview.keyboard.internal.KeyboardActionHandler;
import com.zennobex.keyboardview.keyboard.internal.KeyboardBackgroundLayout;
import com.zennobex.resources.model.KeyboardSession;

/**
 * What the input method asks of the keyboard views: KeyboardSwitcher for the input method, and
 * the preview keyboards of the theme and trace screens.
 */
public interface KeyboardController {
    /** The keyboard to toggle to; keyboardId is the layout element it shows. */
    enum KeyboardMode {
        /**
         * HIDDEN and EMOJI both carry 0, the plain alphabet element. SYMBOLS_SHIFTED carries 6
         * (shifted symbols) and OTHER carries 5 (plain symbols). Because two modes share one id,
         * the id alone does not tell the mode.
         */
        HIDDEN(0), EMOJI(0), SYMBOLS_SHIFTED(6), OTHER(5);

        public final int keyboardId;

        KeyboardMode(int keyboardId) {
            this.keyboardId = keyboardId;
        }
    }

    void cycleKeyboard();
    void updateFloatingState();
    KeyboardBackgroundLayout getBackgroundLayout();
    void showSymbolsMore();
    EmojiViewContainer getEmojiContainer();
    float getFloatingKeyboardLeft();
    void showAlphabetShifted();
    void showSymbols();
    int getKeyboardSetId();
    KeyboardMode getCurrentKeyboardType();
    int getKeyboardKind();
    void switchOnKeyboardChange();
    KeyboardSession getCurrentTheme();
    Rect getKeyboardRect(int inputViewHeight);
    void clearKeyboardCaches();
    /**
     * The key and shift calls all take the editor's autoCapsFlags and recapitalizeMode, the same
     * pair found in onPressKey, onKeyRelease, onReleaseKey, onTouchEvent and onShiftKeyChange.
     */
    void onKeyEvent(int autoCapsFlags, int recapitalizeMode);
    void onPressKey(int code, boolean isSinglePointer, int autoCapsFlags, int recapitalizeMode);
    void onConfigChanged(Context context);
    void setTouchRegion(Region region);
    void setupKeyboardView(ViewGroup keyboardContainer, View floatingView, boolean hardwareAcceleratedDrawing);
    void loadKeyboard(EditorInfo editorInfo, InputSettingsSnapshot inputSettingsSnapshot, int autoCapsFlags, int recapitalizeMode);
    void setListener(KeyboardModeListener callback);
    void onTouchEvent(InputEvent inputEvent, int autoCapsFlags, int recapitalizeMode);
    void setPinyinListener(SessionState state);
    void onToggleKeyboard(KeyboardMode keyboardToToggle);
    void onTextChanged(String str);
    void setSuggestionsEnabled(boolean isActive);
    /**
     * Takes the same KeyboardMode as onToggleKeyboard together with a settings snapshot, so a
     * toggle target can be tested before it is passed there.
     */
    boolean shouldHideKeyboard(InputSettingsSnapshot inputSettingsSnapshot, KeyboardMode keyboardToToggle);
    boolean handleEmojiText(CharSequence text);
    int scaleFloatingWidth(int width);
    void onKeyRelease(int autoCapsFlags, int recapitalizeMode);
    void onReleaseKey(int code, boolean withSliding, int autoCapsFlags, int recapitalizeMode);
    void updateDeformableKey(String operate);
    void setFloatingVisible(boolean flag);
    boolean isFloatingEnabled();
    int scaleFloatingHeight(int height);
    Context getContext();
    void onShiftKeyChange(int autoCapsFlags, int recapitalizeMode);
    void setFloatingHandlesVisible(boolean shown);
    void refreshBackground();
    void refreshKeyboard(boolean isForceReload);
    void showAlphabetShiftLocked();
    void onWindowFocus(boolean hasFocus);
    boolean isEmojiShown();
    /**
     * The double-tap-shift calls go in order: start on a shift press, test isInDoubleTapShiftTime
     * on the next press, end once decided. MainKeyboardView has methods of the same names that
     * keep a 300 ms window.
     */
    void startDoubleTapShiftTime();
    boolean isInDoubleTapShiftTime();
    void showAlphabet();
    boolean isFullscreenMode();
    MainKeyboardView getMainKeyboardView();
    Keyboard getCurrentKeyboard();
    void endDoubleTapShiftTime();
    void showAlphabetAutoShifted();
    long getProximityId();
    void flushPending();
    void showEmojiKeyboard();
    void onStartInput();
    void reloadKeyboard();
    void showSymbolsShifted();
    void stopTracking();
    KeyboardActionHandler getKeyboardHandler();
    void releaseMemory();
    void refreshThemeIfChanged();
    View getCurrentView();
    void showAlphabetShiftLockShifted();
    void initEmojiKeyboard();

    /** The emoji palette became visible as it was set up. */
    void onEmojiViewVisible();
}

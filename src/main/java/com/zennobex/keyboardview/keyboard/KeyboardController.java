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
    float getFloatingScale();
    void showAlphabet();
    void showNumpad();
    int getKeyboardSetId();
    KeyboardMode getCurrentKeyboardType();
    int getKeyboardKind();
    void switchOnKeyboardChange();
    KeyboardSession getCurrentTheme();
    Rect getKeyboardRect(int inputViewHeight);
    void clearKeyboardCaches();
    void onKeyEvent(int channelId, int id);
    void onPressKey(int channelId, boolean flag, int pointerId, int processId);
    void onConfigChanged(Context context);
    void setTouchRegion(Region region);
    void setupKeyboardView(ViewGroup keyboardContainer, View floatingView, boolean hardwareAcceleratedDrawing);
    void loadKeyboard(EditorInfo editorInfo, InputSettingsSnapshot inputSettingsSnapshot, int InputType, int imeOptions);
    void setListener(KeyboardModeListener callback);
    void onTouchEvent(InputEvent inputEvent, int channelId, int pointerId);
    void setPinyinListener(SessionState state);
    void onToggleKeyboard2(KeyboardMode keyboardToToggle);
    void onTextChanged(String str);
    void setSuggestionsEnabled(boolean isActive);
    boolean shouldHideKeyboard(InputSettingsSnapshot inputSettingsSnapshot, KeyboardMode keyboardToToggle);
    boolean handleEmojiText(CharSequence text);
    int translateKeyCode(int code);
    void onKeyRelease(int channelId, int id);
    void onReleaseKey(int channelId, boolean flag, int pointerId, int processId);
    void updateDeformableKey(String operate);
    void setFloatingVisible(boolean flag);
    boolean isFloatingEnabled();
    int translateCoordinate(int id);
    Context getContext();
    void onShiftKeyChange(int channelId, int id);
    void setFloatingShown(boolean shown);
    void clearBackground();
    void refreshKeyboard(boolean isForceReload);
    void showSuggestions();
    void onWindowFocus(boolean hasFocus);
    boolean isEmojiShown();
    void resetKeyboard();
    boolean isKeyboardLocked();
    void hideKeyboard();
    boolean isFullscreenMode();
    MainKeyboardView getMainKeyboardView();
    Keyboard getCurrentKeyboard();
    void resetGestures();
    void showPhoneKeyboard();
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
    void showPhoneSymbols();
    void closeEmojiKeyboard();

    /** The emoji palette became visible as it was set up. */
    void onEmojiViewVisible();
}

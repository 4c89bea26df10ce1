package com.zennobex.inputmethod.latin;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.RelativeLayout;

import com.zennobex.KeyboardFacade;
import com.zennobex.VertexInputMethodService;
import com.zennobex.composing.EventContext;
import com.zennobex.function.langdetect.CommittedTextListener;
import com.zennobex.function.langdetect.LangDetector;
import com.zennobex.input.SubtypeListener;
import com.zennobex.inputmethod.latin.inputlogic.InputLogic;
import com.zennobex.inputmethod.latin.session.SessionState;
import com.zennobex.keyboardview.floatingkeyboard.FloatingKeyboard;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.keyboardview.keyboard.container.KeyboardMetricsHolder;
import com.zennobex.keyboardview.keyboard.container.KeyboardStateHolder;
import com.zennobex.manager.ClipboardManager;
import com.zennobex.widget.WidgetRegistry;

/**
 * The input method the system binds. It runs in the process that VertexApplication set up (the
 * app key check first); the input view is the keyboard KeyboardSwitcher inflates into a floating-capable
 * frame.
 */
public class VertexIME extends VertexInputMethodService implements SubtypeListener {
    private static VertexIME instance;

    public DictionaryFacilitator dictionaryFacilitator;
    private final KeyboardStateHolder stateHolder = new KeyboardStateHolder();
    private final KeyboardMetricsHolder metricsHolder = new KeyboardMetricsHolder();
    private boolean suggestionEnabled = true;

    /** The running input method; null while none runs. */
    public static VertexIME getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        dictionaryFacilitator = new DictionaryFacilitator(this, KeyboardFacade.getInstance().getDictionaryProvider());
        InputLogic inputLogic = new InputLogic(this, dictionaryFacilitator);
        KeyboardSwitcher.initialize(this, inputLogic, this);
        // The Chinese composing session, read by the key view, the header and clearKeyboardCaches.
        KeyboardSwitcher.getInstance().setPinyinListener(new SessionState());
        KeyboardFacade.getInstance().start(this, inputLogic, this);
        // Language detection: the words the user commits are scored against the detector data.
        LangDetector.Companion.getInstance().init(getApplicationContext());
        KeyboardFacade.getInstance().setEventListener(new CommittedTextListener());
        // Texts copied from now on are kept for the clipboard panel.
        ClipboardManager.getInstance().listen(this);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        // A RelativeLayout, so that the floating keyboard's close strip keeps to its bottom.
        RelativeLayout inputView = new RelativeLayout(this);
        FloatingKeyboard keyboardFrame = new FloatingKeyboard(this);
        // Docked, the frame is as tall as the screen and the keys lie at its bottom, where
        // KeyboardSwitcher.getKeyboardRect expects them.
        keyboardFrame.setGravity(Gravity.BOTTOM);
        // Floating, it grows to hold the widgets shown beside the keys.
        keyboardFrame.setExtendableListener(WidgetRegistry.getInstance()::hasFloatingExtension);
        inputView.addView(keyboardFrame);
        KeyboardFacade.getInstance().attachKeyboardOverlay(keyboardFrame, keyboardFrame, isFullscreenMode());
        return inputView;
    }

    /** Commits text to the editor through the current connection; the flag puts the cursor after it. */
    public TextInput getTextInput() {
        return (text, cursorAfter) -> {
            InputConnection connection = getCurrentInputConnection();
            if (connection != null) {
                connection.commitText(text, cursorAfter ? 1 : 0);
            }
        };
    }

    public interface TextInput {
        void commitText(String text, boolean cursorAfter);
    }

    @Override
    public void onSubtypeChanged(InputMethodSubtype subtype) {
        KeyboardSwitcher.getInstance().reloadKeyboard();
    }

    @Override
    public void hideSuggestions() {
        hideSuggestStrip();
    }

    @Override
    public void setSuggestionEnabled(boolean enabled) {
        suggestionEnabled = enabled;
        if (!enabled) {
            hideSuggestStrip();
        }
    }

    @Override
    public boolean isSuggestionActive() {
        return suggestionEnabled;
    }

    @Override
    public void onClose() {
        dismissMoreSuggestions();
    }

    @Override
    public KeyboardStateHolder getStateHolder() {
        return stateHolder;
    }

    @Override
    public KeyboardMetricsHolder getMetricsHolder() {
        return metricsHolder;
    }

    /** An event of a hardware keyboard goes to the shift state. */
    @Override
    public void handleEvent(EventContext eventContext) {
        KeyboardSwitcher.getInstance().onTouchEvent(eventContext.event, 0, -1);
    }

    /** Codes are typed as they are. */
    @Override
    public int[] mapCodes(int[] codes) {
        return codes;
    }

    @Override
    public void onKeyboardHidden() {
        hideSuggestStrip();
    }

    @Override
    public void onSuggestionsReady(SuggestedWords suggestedWords) {
        updateSuggestions(suggestedWords);
    }

    @Override
    public void updateFlags(boolean transparent, boolean suggestionsHidden) {
        onDisplayStateChanged(transparent, suggestionsHidden);
    }
}

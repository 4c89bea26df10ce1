package com.zennobex.inputmethod.latin.inputlogic;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.zennobex.ImeEventListener;
import com.zennobex.agent.InputServiceHost;
import com.zennobex.composing.InputEvent;
import com.zennobex.composing.TextComposer;
import com.zennobex.e.callback.ProgressCallback;
import com.zennobex.inputmethod.latin.DictionaryFacilitator;
import com.zennobex.inputmethod.latin.SuggestedWords;
import com.zennobex.inputmethod.latin.SuggestionsCallbacks;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.inputmethod.latin.settings.InputSettingsSnapshot;
import com.zennobex.keyboardtrace.KeyboardTrace;
import com.zennobex.keyboardtrace.trace.TraceSuggestedWords;
import com.zennobex.keyboardview.keyboard.KeyboardActionListener;
import com.zennobex.keyboardview.keyboard.KeyboardController;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.ui.VtImeEditText;

import java.util.ArrayList;

/**
 * Turns the keys of the keyboard into edits of the current editor: letters, digits and apostrophes
 * compose a word, which any other key or text commits; suggestions for the composed word go to
 * the host.
 */
public class InputLogic implements KeyboardActionListener {
    private static final int MAX_SUGGESTIONS = 5;

    public final TextComposer composer = new TextComposer("");
    public SuggestedWords suggestedWords = SuggestedWords.getEmptyInstance();
    public final DictionaryFacilitator dictionaryFacilitator;
    private final InputServiceHost host;
    private final SuggestionState suggestionState = new SuggestionState();
    private ImeEventListener listener;
    private boolean inputFinished = true;
    /** Runs the suggestion requests of batch input; does nothing until one is set. */
    InputLogicHandler inputLogicHandler = InputLogicHandler.NO_OP;
    /** The keyboard the switcher last reported: 0 main, 1 emoji, 2 numpad. */
    int keyboardMode;

    /** Told by the keyboard switcher which keyboard it shows; finished while no input is started. */
    private final ProgressCallback keyboardActionListener = new ProgressCallback() {
        @Override
        public void setProgress(int percent) {
            keyboardMode = percent;
        }

        @Override
        public boolean isFinished() {
            return inputFinished;
        }
    };

    public InputLogic(InputServiceHost host, DictionaryFacilitator dictionaryFacilitator) {
        this.host = host;
        this.dictionaryFacilitator = dictionaryFacilitator;
    }

    /** The typed word first, then the other words of previous that differ from it. */
    public static SuggestedWords buildSuggestedWords(SuggestedWords.SuggestedWordInfo typedWordInfo, SuggestedWords previous) {
        ArrayList<SuggestedWords.SuggestedWordInfo> list = new ArrayList<>();
        list.add(typedWordInfo);
        for (int i = 0; i < previous.size(); i++) {
            if (!typedWordInfo.word.equals(previous.getWord(i))) {
                list.add(previous.getInfo(i));
            }
        }
        return new SuggestedWords(list, typedWordInfo, false);
    }

    public ProgressCallback getKeyboardActionListener() {
        return keyboardActionListener;
    }

    public SuggestionState getSuggestionState() {
        return suggestionState;
    }

    public void setListener(ImeEventListener listener) {
        this.listener = listener;
    }

    public void setSuggestedWords(SuggestedWords words) {
        this.suggestedWords = words;
    }

    public void showSuggestedWords(SuggestedWords words) {
        setSuggestedWords(words);
        host.onSuggestionsReady(words);
    }

    public void reportSuggestCommit(SuggestedWords words, int entrance) {
        ArrayList<TraceSuggestedWords.SuggestedWordInfo> infos = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            infos.add(new TraceSuggestedWords.SuggestedWordInfo(words.getWord(i), words.getInfo(i).score));
        }
        KeyboardTrace.onSuggestCommitEntrance(new TraceSuggestedWords(infos, composer.getTypedWord()), entrance);
    }

    public void startInput(EditorInfo editorInfo, boolean restarting) {
        inputFinished = false;
        composer.clearAll();
        suggestedWords = SuggestedWords.getEmptyInstance();
    }

    /** Reads the settings again for the editor now shown, builds its keyboards and shows the default suggestions. */
    public void startInputView(InputMethodService service, EditorInfo editorInfo) {
        InputSettings.getInstance().reload();
        composer.clearAll();
        KeyboardSwitcher.getInstance().loadKeyboard(editorInfo, InputSettings.getInstance().getCurrent(), autoCapsFlags(), -1);
        host.onKeyboardShown();
    }

    public void finishInput() {
        InputConnection connection = currentConnection();
        if (connection != null) {
            connection.finishComposingText();
        }
        inputLogicHandler.cancelPendingMessages();
        composer.clearAll();
        inputFinished = true;
    }

    public void reset() {
        composer.clearAll();
        suggestedWords = SuggestedWords.getEmptyInstance();
        if (listener != null) {
            listener.onReset();
        }
    }

    /** The editor's own completions are shown as the suggestions. */
    public void onCompletions(CompletionInfo[] completions) {
        ArrayList<SuggestedWords.SuggestedWordInfo> list = new ArrayList<>();
        if (completions != null) {
            for (CompletionInfo info : completions) {
                if (info != null && info.getText() != null) {
                    list.add(new SuggestedWords.SuggestedWordInfo(info.getText().toString(), "", 0, 6, 0, null, -1, -1));
                }
            }
        }
        showSuggestedWords(new SuggestedWords(list, null, false));
    }

    public void onSelectionChanged(int selectionStart, int selectionEnd) {
        // A range selected by the user ends the word being composed.
        if (selectionStart != selectionEnd && !composer.getTypedWord().isEmpty()) {
            commitTypedWord(currentConnection());
        }
    }

    public void onCursorMoved(int selectionStart, int selectionEnd) {
        if (selectionStart != selectionEnd) {
            composer.clearAll();
        }
    }

    public void updateKeyboard() {
        InputSettings.getInstance().reload();
    }

    public void resume() {
        host.onSuggestionsReady(suggestedWords);
    }

    /** Shift and the symbols key switch the keyboard as they go down. */
    @Override
    public void onPressKey(int primaryCode, int repeatCount, boolean isSinglePointer) {
        KeyboardSwitcher.getInstance().onPressKey(primaryCode, isSinglePointer, autoCapsFlags(), -1);
    }

    @Override
    public void onCodeInput(int primaryCode, int x, int y, boolean isKeyRepeat) {
        InputConnection connection = currentConnection();
        if (connection == null) {
            return;
        }
        if (primaryCode == -5) {
            if (composer.getTypedWord().isEmpty()) {
                connection.deleteSurroundingText(1, 0);
            } else {
                composer.consumeEvent(InputEvent.createKeyPressWithFlags(0, -5, x, y, false));
                connection.setComposingText(composer.getTypedWord(), 1);
            }
        } else if (primaryCode == -11) {
            // The emoji key: the palette is built on first use, then shown.
            KeyboardSwitcher.getInstance().closeEmojiKeyboard();
            KeyboardSwitcher.getInstance().onToggleKeyboard2(KeyboardController.KeyboardMode.EMOJI);
            return;
        } else if (primaryCode == -14) {
            // The palette's ABC key goes back to the alphabet.
            KeyboardSwitcher.getInstance().hideKeyboard();
            return;
        } else if (primaryCode < 0) {
            // Shift and keyboard switches are the keyboard's own keys.
            return;
        } else if (Character.isLetterOrDigit(primaryCode) || primaryCode == '\'') {
            composer.consumeEvent(composer.process(new ArrayList<>(), InputEvent.createKeyPress(primaryCode, x, y)));
            connection.setComposingText(composer.getTypedWord(), 1);
        } else {
            commitTypedWord(connection);
            if (primaryCode == '\n' && connection == VtImeEditText.getFocusedConnection()) {
                // The keyboard's own search field runs its search.
                connection.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
            } else if (primaryCode == '\n') {
                // Sends the editor's action when it has one.
                host.getInputService().sendKeyChar('\n');
            } else {
                commitText(connection, new String(Character.toChars(primaryCode)));
            }
        }
        if (listener != null) {
            listener.onKeyPressed(primaryCode < 0 ? "" : new String(Character.toChars(primaryCode)));
        }
        KeyboardSwitcher.getInstance().onKeyEvent(autoCapsFlags(), -1);
        updateSuggestions();
    }

    @Override
    public void onTextInput(String text) {
        InputConnection connection = currentConnection();
        if (connection == null) {
            return;
        }
        commitTypedWord(connection);
        commitText(connection, text);
        KeyboardSwitcher.getInstance().onKeyEvent(autoCapsFlags(), -1);
        updateSuggestions();
    }

    @Override
    public void onReleaseKey(int primaryCode, boolean withSliding) {
        KeyboardSwitcher.getInstance().onReleaseKey(primaryCode, withSliding, autoCapsFlags(), -1);
    }

    /** The caps mode the editor asks for at the cursor; 0 when none. */
    private int autoCapsFlags() {
        InputConnection connection = currentConnection();
        EditorInfo editorInfo = host.getInputService().getCurrentInputEditorInfo();
        if (connection == null || editorInfo == null || editorInfo.inputType == 0) {
            return 0;
        }
        return connection.getCursorCapsMode(editorInfo.inputType);
    }

    private InputConnection currentConnection() {
        // A field of the keyboard's own views that has focus takes the keys.
        InputConnection own = VtImeEditText.getFocusedConnection();
        return own != null ? own : host.getInputService().getCurrentInputConnection();
    }

    private void commitTypedWord(InputConnection connection) {
        String typed = composer.getTypedWord();
        if (typed.isEmpty()) {
            return;
        }
        composer.clearAll();
        if (!InputSettings.getInstance().getCurrent().inputAttributes.isPasswordField) {
            dictionaryFacilitator.addWord(typed);
        }
        commitText(connection, typed);
    }

    private void commitText(InputConnection connection, String text) {
        if (connection != null) {
            connection.commitText(text, 1);
        }
        if (listener != null) {
            listener.onTextCommitted(text);
        }
    }

    /** The typed word and the dictionary's completions of it; the empty list when nothing is typed. */
    private void updateSuggestions() {
        showSuggestedWords(findSuggestions());
    }

    /** Called on the handler thread of InputLogicHandler: the suggestions go to the listener. */
    public void getSuggestedWords(InputSettingsSnapshot settingsValuesToSet, int keyboardShiftState, int inputStyle,
                                  int sequenceNumber, SuggestionsCallbacks.SuggestionsListener listener) {
        listener.onSuggestions(findSuggestions());
    }

    private SuggestedWords findSuggestions() {
        String typed = composer.getTypedWord();
        if (typed.isEmpty()) {
            return SuggestedWords.getEmptyInstance();
        }
        ArrayList<SuggestedWords.SuggestedWordInfo> found = new ArrayList<>();
        for (String word : dictionaryFacilitator.getSuggestions(typed, MAX_SUGGESTIONS)) {
            found.add(new SuggestedWords.SuggestedWordInfo(word, "", 0, 0, 0, null, -1, -1));
        }
        SuggestedWords.SuggestedWordInfo typedInfo =
                new SuggestedWords.SuggestedWordInfo(typed, "", Integer.MAX_VALUE, -4, 0, null, -1, -1);
        return buildSuggestedWords(typedInfo, new SuggestedWords(found, typedInfo, false));
    }

    /** What the strip shows when nothing is typed. */
    public static class SuggestionState {
        public final SuggestedWords defaultSuggestions;

        SuggestionState() {
            ArrayList<SuggestedWords.SuggestedWordInfo> list = new ArrayList<>();
            for (String mark : new String[] {".", ",", "?", "!"}) {
                list.add(new SuggestedWords.SuggestedWordInfo(mark, "", 0, 1, 0, null, -1, -1));
            }
            defaultSuggestions = new SuggestedWords(list, null, true);
        }
    }
}

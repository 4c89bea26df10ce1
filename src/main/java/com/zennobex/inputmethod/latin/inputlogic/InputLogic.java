package com.zennobex.inputmethod.latin.inputlogic;

import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.zennobex.ImeEventListener;
import com.zennobex.agent.EditorCallback;
import com.zennobex.agent.InputEventListener;
import com.zennobex.agent.InputServiceHost;
import com.zennobex.composing.InputEvent;
import com.zennobex.composing.TextComposer;
import com.zennobex.callback.KeyboardModeListener;
import com.zennobex.function.trace.playback.TraceRecorder;
import com.zennobex.function.languagesetting.langswitch.LanguageSwitchDialog;
import com.zennobex.inputmethod.latin.DictionaryFacilitator;
import com.zennobex.inputmethod.latin.SuggestedWords;
import com.zennobex.inputmethod.latin.SuggestionsCallbacks;
import com.zennobex.inputmethod.latin.event.KeyboardEvent;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.inputmethod.latin.settings.InputSettingsSnapshot;
import com.zennobex.inputmethod.latin.text.CodePointUtils;
import com.zennobex.keyboardtrace.KeyboardTrace;
import com.zennobex.keyboardtrace.trace.TraceSuggestedWords;
import com.zennobex.keyboardview.keyboard.KeyboardActionListener;
import com.zennobex.keyboardview.keyboard.KeyboardController;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.ui.VtImeEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Turns the keys of the keyboard into edits of the current editor: letters, digits and apostrophes
 * compose a word, which any other key or text commits; suggestions for the composed word go to
 * the host.
 */
public class InputLogic implements KeyboardActionListener, InputEventListener, EditorCallback {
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
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Told by the keyboard switcher which keyboard it shows; finished while no input is started. */
    private final KeyboardModeListener keyboardModeListener = new KeyboardModeListener() {
        @Override
        public void onKeyboardModeChanged(int mode) {
            keyboardMode = mode;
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

    public KeyboardModeListener getKeyboardModeListener() {
        return keyboardModeListener;
    }

    public SuggestionState getSuggestionState() {
        return suggestionState;
    }

    public void setListener(ImeEventListener listener) {
        this.listener = listener;
    }

    public void setSuggestedWords(SuggestedWords words) {
        this.suggestedWords = words;
        TraceRecorder.onSuggestions(words);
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
        TraceRecorder.startInput(host.getInputService(), editorInfo);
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
        TraceRecorder.finishInput(host.getInputService(), composer.getTypedWord());
        composer.clearAll();
        inputFinished = true;
    }

    /** The service ends: the batch-input handler's thread ends with it. */
    public void onDestroy() {
        inputLogicHandler.destroy();
        inputLogicHandler = InputLogicHandler.NO_OP;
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
        // A range selected by the user ends the word being composed; the range stays selected.
        if (selectionStart != selectionEnd) {
            finishComposing();
        }
    }

    /** A cursor that no longer follows the word being composed leaves the word where it is. */
    public void onCursorMoved(int selectionStart, int selectionEnd) {
        InputConnection connection = currentConnection();
        String typed = composer.getTypedWord();
        if (!typed.isEmpty() && connection != null && !typed.equals(String.valueOf(connection.getTextBeforeCursor(typed.length(), 0)))) {
            finishComposing();
        }
    }

    private void finishComposing() {
        InputConnection connection = currentConnection();
        if (connection != null && !composer.getTypedWord().isEmpty()) {
            connection.finishComposingText();
        }
        composer.clearAll();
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
        TraceRecorder.onKey(primaryCode, x, y);
        if (primaryCode == -5) {
            if (!TextUtils.isEmpty(connection.getSelectedText(0))) {
                // A selection is deleted whole.
                connection.commitText("", 1);
            } else if (composer.getTypedWord().isEmpty()) {
                connection.deleteSurroundingText(CodePointUtils.lengthOfLastCharacter(connection.getTextBeforeCursor(16, 0)), 0);
            } else {
                composer.consumeEvent(composer.process(new ArrayList<>(), InputEvent.createKeyPressWithFlags(-1, -5, x, y, false)));
                connection.setComposingText(composer.getTypedWord(), 1);
            }
        } else if (primaryCode == -11) {
            // The emoji key: the palette is built on first use, then shown.
            KeyboardSwitcher.getInstance().initEmojiKeyboard();
            KeyboardSwitcher.getInstance().onToggleKeyboard(KeyboardController.KeyboardMode.EMOJI);
            return;
        } else if (primaryCode == -10) {
            // The language key opens the language switch over the keyboard.
            LanguageSwitchDialog.showOver(KeyboardSwitcher.getInstance().getMainKeyboardView());
            return;
        } else if (primaryCode == -14) {
            // The palette's ABC key goes back to the alphabet.
            KeyboardSwitcher.getInstance().showAlphabet();
            return;
        } else if (primaryCode < 0 && !InputEvent.isDeadKey(primaryCode)) {
            // Shift and keyboard switches are the keyboard's own keys.
            return;
        } else if (composes(primaryCode, x, y)) {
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

    /**
     * Letters, digits and apostrophes go onto the word; so do dead keys, and a key that completes
     * a pending accent (a dead key then space types the accent).
     */
    private boolean composes(int primaryCode, int x, int y) {
        InputEvent typed = InputEvent.createKeyPressWithFlags(primaryCode, 0, x, y, false);
        InputEvent event = composer.process(new ArrayList<>(), typed);
        if (event == typed && !Character.isLetterOrDigit(primaryCode) && primaryCode != '\'') {
            return false;
        }
        composer.consumeEvent(event);
        return true;
    }

    private InputConnection currentConnection() {
        // A field of the keyboard's own views that has focus takes the keys.
        InputConnection own = VtImeEditText.getFocusedConnection();
        return own != null ? own : host.getInputService().getCurrentInputConnection();
    }

    private void commitTypedWord(InputConnection connection) {
        commitWord(connection, composer.getTypedWord());
    }

    /** Ends a word typed, picked or slid: clears the composer, ends the trace's item, learns and commits the word. */
    private void commitWord(InputConnection connection, String word) {
        if (word.isEmpty()) {
            return;
        }
        composer.clearAll();
        TraceRecorder.onWord(word);
        if (!InputSettings.getInstance().getCurrent().inputAttributes.isPasswordField) {
            dictionaryFacilitator.addWord(word);
        }
        commitText(connection, word);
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
        // Input styles 2 and 3 are the updates and the tail of a batch input.
        listener.onSuggestions(inputStyle >= 2 ? findGestureSuggestions(keyboardShiftState) : findSuggestions());
    }

    /** The words of the slide the composer holds, best first as the typed word, cased as the keyboard is shifted. */
    private SuggestedWords findGestureSuggestions(int keyboardShiftState) {
        ArrayList<SuggestedWords.SuggestedWordInfo> found = new ArrayList<>();
        for (String word : dictionaryFacilitator.getGestureSuggestions(composer.getBatchInput(), MAX_SUGGESTIONS)) {
            // Shift states: 3 locked, 1 and 5 shifted by hand or automatically.
            String cased = keyboardShiftState == 3 ? word.toUpperCase(Locale.getDefault())
                    : keyboardShiftState != 0 ? word.substring(0, 1).toUpperCase(Locale.getDefault()) + word.substring(1) : word;
            found.add(new SuggestedWords.SuggestedWordInfo(cased, "", 0, 0, 0, null, -1, -1));
        }
        return found.isEmpty() ? SuggestedWords.getEmptyInstance() : new SuggestedWords(found, found.get(0), false);
    }

    private SuggestedWords findSuggestions() {
        String typed = composer.getTypedWord();
        if (typed.isEmpty() || !InputSettings.getInstance().getCurrent().inputAttributes.shouldShowSuggestions) {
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

    /** A slide began: the typed word is committed and the batch-input handler, made on first use, takes the slide. */
    @Override
    public void onStartBatchInput() {
        commitTypedWord(currentConnection());
        suggestedWords = SuggestedWords.getEmptyInstance();
        if (inputLogicHandler == InputLogicHandler.NO_OP) {
            inputLogicHandler = new InputLogicHandler(this, this, this);
        }
        inputLogicHandler.enableBatchInput();
    }

    @Override
    public void onEndBatchInput(KeyboardEvent gesture) {
        KeyboardTrace.onSlideTrack(gesture.trackLength);
        inputLogicHandler.updateTailBatchInput(gesture, 0);
    }

    /** From the batch-input handler's thread: the words of a slide are shown. */
    @Override
    public void onSuggestionsUpdated(SuggestedWords words, boolean tail) {
        mainHandler.post(() -> showSuggestedWords(words));
    }

    /** From the batch-input handler's thread: the best word of a slide is committed and its list stays shown. */
    @Override
    public void onSuggestionsPicked(SuggestedWords words) {
        mainHandler.post(() -> {
            if (!words.isEmpty()) {
                commitWord(currentConnection(), words.getWord(0));
                KeyboardSwitcher.getInstance().onKeyEvent(autoCapsFlags(), -1);
                showSuggestedWords(words);
            }
        });
    }

    /**
     * A picked suggestion (InputEvent.createSuggestionPickedNoCode) replaces the typed word, is learned
     * and reported; a picked punctuation mark, or any other event, is typed as its key.
     */
    @Override
    public void onInputEvent(InputEvent event, int x, int y) {
        if (!event.isSuggestionEvent() || !event.hasNoCodePoint()) {
            onCodeInput(event.codePoint, x, y, false);
            return;
        }
        String typed = commitPicked(event.getText().toString());
        inputLogicHandler.reportSuggestCommit(new SuggestedWords(Collections.singletonList(event.suggestion),
                new SuggestedWords.SuggestedWordInfo(typed, "", Integer.MAX_VALUE, -4, 0, null, -1, -1), false), 2);
        showSuggestedWords(SuggestedWords.getEmptyInstance());
    }

    /**
     * Commits a picked word in place of the typed word, or with nothing typed in place of the word the shown
     * list was made for when it ends the text before the cursor (the word a slide just committed); returns
     * the word replaced.
     */
    private String commitPicked(String word) {
        InputConnection connection = currentConnection();
        String typed = composer.getTypedWord();
        SuggestedWords.SuggestedWordInfo shownFor = suggestedWords.typedWordInfo;
        if (typed.isEmpty() && shownFor != null && connection != null
                && shownFor.word.equals(String.valueOf(connection.getTextBeforeCursor(shownFor.word.length(), 0)))) {
            connection.deleteSurroundingText(shownFor.word.length(), 0);
            typed = shownFor.word;
        }
        commitWord(connection, word);
        KeyboardSwitcher.getInstance().onKeyEvent(autoCapsFlags(), -1);
        return typed;
    }

    @Override
    public void onInputStart() {
    }

    @Override
    public boolean isActive() {
        return !inputFinished;
    }

    @Override
    public void onStartInput(EditorInfo editorInfo, boolean restarting) {
        startInput(editorInfo, restarting);
    }

    @Override
    public void onOptionChanged(int option) {
    }

    @Override
    public void onSuggestionsReady(SuggestedWords words) {
    }

    @Override
    public void onComposingToggled(boolean enabled) {
    }

    @Override
    public void onStateChanged(boolean enabled, int value) {
    }

    @Override
    public long getLastTimestamp() {
        return 0;
    }

    @Override
    public int getCursorPosition() {
        return 0;
    }

    @Override
    public boolean commitText(CharSequence text) {
        return false;
    }

    @Override
    public void setSelection(int start, int end) {
    }

    @Override
    public int getKeyboardShiftState() {
        return KeyboardSwitcher.getInstance().getKeyboardKind();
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

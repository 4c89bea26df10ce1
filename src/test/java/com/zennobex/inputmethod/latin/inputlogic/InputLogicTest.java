package com.zennobex.inputmethod.latin.inputlogic;

import static org.junit.Assert.assertEquals;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.zennobex.agent.InputServiceHost;
import com.zennobex.composing.EventContext;
import com.zennobex.inputmethod.latin.DictionaryFacilitator;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.inputmethod.latin.SuggestedWords;
import com.zennobex.keyboardtrace.KeyboardTrace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputLogicTest {
    /** An input method whose editor is a plain EditText. */
    public static class EditorService extends InputMethodService {
        EditText editor;
        InputConnection connection;

        @Override
        public InputConnection getCurrentInputConnection() {
            return connection;
        }
    }

    private EditorService service;
    private SuggestedWords shown;
    private InputLogic logic;

    @Before
    public void setUp() {
        service = Robolectric.buildService(EditorService.class).create().get();
        // What Agent.init starts once the app key is accepted.
        KeyboardTrace.init(service);
        InputLanguageManager.setContext(service);
        service.editor = new EditText(service);
        service.connection = service.editor.onCreateInputConnection(new EditorInfo());
        logic = new InputLogic(new InputServiceHost() {
            public void handleEvent(EventContext eventContext) {}
            public InputMethodService getInputService() { return service; }
            public int[] mapCodes(int[] codes) { return codes; }
            public void onKeyboardHidden() {}
            public void onKeyboardShown() {}
            public void onSuggestionsReady(SuggestedWords words) { shown = words; }
            public void onWindowHidden() {}
            public void updateFlags(boolean primary, boolean secondary) {}
        }, new DictionaryFacilitator());
        logic.startInput(new EditorInfo(), false);
    }

    private void type(String text) {
        for (char c : text.toCharArray()) {
            logic.onCodeInput(c, 0, 0, false);
        }
    }

    @Test
    public void keysCommitWordsAndSuggestCompletions() {
        type("hello ");
        assertEquals("hello ", service.editor.getText().toString());
        type("he");
        assertEquals("hello he", service.editor.getText().toString());
        assertEquals(2, shown.size());
        assertEquals("he", shown.getWord(0));
        assertEquals("hello", shown.getWord(1));
    }

    @Test
    public void deleteShortensTheWordThenTheText() {
        type("a ab");
        logic.onCodeInput(-5, 0, 0, false);
        assertEquals("a a", service.editor.getText().toString());
        assertEquals("a", shown.getWord(0));
        logic.onCodeInput(-5, 0, 0, false);
        logic.onCodeInput(-5, 0, 0, false);
        assertEquals("a", service.editor.getText().toString());
        assertEquals(0, shown.size());
    }
}

/*
 * Drives InputLogicHandler with minimal listener and editor callbacks and an InputLogic whose
 * dictionary loader returns nothing, to check the tail of a gesture that produced no word. The
 * listener records, in order, each updated list with its tail flag and each picked list. A latch
 * releases the test once a list is picked. With batch input disabled, a tail call emits nothing.
 * Once it is enabled, the tail shows the previously set suggestions as the tail update, then picks
 * the same list and turns batch input off.
 */
package com.zennobex.inputmethod.latin.inputlogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.zennobex.agent.EditorCallback;
import com.zennobex.agent.InputEventListener;
import com.zennobex.composing.InputEvent;
import com.zennobex.inputmethod.latin.DictionaryFacilitator;
import com.zennobex.inputmethod.latin.SuggestedWords;
import com.zennobex.inputmethod.latin.event.KeyboardEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InputLogicHandlerTest {
    private final List<Object> shown = new ArrayList<>();
    /**
     * Counted down by onSuggestionsPicked, which may run after updateTailBatchInput returns, so
     * the test waits on it instead of asserting at once.
     */
    private final CountDownLatch picked = new CountDownLatch(1);

    private final InputEventListener listener = new InputEventListener() {
        public void onInputStart() {}
        public boolean isActive() { return true; }
        public void onStartInput(EditorInfo editorInfo, boolean restarting) {}
        public void onOptionChanged(int option) {}
        public void onSuggestionsReady(SuggestedWords suggestedWords) {}
        public void onSuggestionsUpdated(SuggestedWords suggestedWords, boolean tail) {
            shown.add(suggestedWords);
            shown.add(tail);
        }
        public void onComposingToggled(boolean enabled) {}
        public void onStateChanged(boolean enabled, int value) {}
        public void onSuggestionsPicked(SuggestedWords suggestedWords) {
            shown.add(suggestedWords);
            picked.countDown();
        }
    };

    /**
     * Returns fixed values: cursor at 0, no shift state, and every commit reported as accepted.
     */
    private final EditorCallback editor = new EditorCallback() {
        public void onInputEvent(InputEvent inputEvent, int x, int y) {}
        public long getLastTimestamp() { return 0; }
        public int getCursorPosition() { return 0; }
        public boolean commitText(CharSequence text) { return true; }
        public void setSelection(int start, int end) {}
        public int getKeyboardShiftState() { return 0; }
    };

    @Test
    public void tailOfGestureWithNoWordShowsTheOlderListAndEndsTheBatch() throws Exception {
        // The loader lambda yields an empty list, so the facilitator has no dictionaries to
        // consult.
        InputLogic logic = new InputLogic(null, new DictionaryFacilitator(RuntimeEnvironment.getApplication(), (context, refresh) -> new ArrayList<>()));
        SuggestedWords.SuggestedWordInfo older = new SuggestedWords.SuggestedWordInfo("older", "", 1, 0, 0, null, -1, -1);
        // Sets the list that the handler shows when the gesture produces no word.
        logic.suggestedWords = InputLogic.buildSuggestedWords(older, SuggestedWords.getEmptyInstance());
        InputLogicHandler handler = new InputLogicHandler(listener, editor, logic);

        // Batch input off: nothing is asked for.
        handler.updateTailBatchInput(new KeyboardEvent("", new int[0], new int[0], 0), 1);
        handler.enableBatchInput();
        handler.updateTailBatchInput(new KeyboardEvent("", new int[0], new int[0], 0), 2);

        assertTrue(picked.await(5, TimeUnit.SECONDS));
        // Exactly three entries (update, tail flag, pick) prove that the call made while batch
        // input was off added nothing.
        assertEquals(3, shown.size());
        assertSame(logic.suggestedWords, shown.get(0));
        assertEquals(true, shown.get(1));
        assertSame(logic.suggestedWords, shown.get(2));
        assertFalse(handler.isBatchInputEnabled());
    }
}

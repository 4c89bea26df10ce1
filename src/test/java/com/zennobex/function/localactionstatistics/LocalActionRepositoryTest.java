/*
 * Checks that keyboard trace events are counted in both the today row and the total row of the
 * action statistics, and that reloading replaces the rows only when given two. Every repository
 * call runs on a fresh single-thread executor, and the test blocks on its result.
 */
package com.zennobex.function.localactionstatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennobex.keyboardtrace.KeyboardTrace;
import com.zennobex.keyboardtrace.trace.db.ActionStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class LocalActionRepositoryTest {
    private final LocalActionRepository repository = LocalActionRepository.getInstance();

    // Room refuses the main thread, which is the test's thread.
    private static <T> T offMain(Callable<T> work) throws Exception {
        // get blocks until the work ends and rethrows any failure wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void traceEventsAreCountedInBothRows() throws Exception {
        // Two key-type events give totalTaps 2, the emoji key entrance gives emojiTyped 1, and the
        // one-word gesture gives slideInputWordsCount 1.
        KeyboardTrace.onKeyExit("a");
        KeyboardTrace.onDeleteExit("a");
        KeyboardTrace.onEmojiKeyEntrance();
        KeyboardTrace.onGestureExit(Collections.singletonList("word"));

        List<ActionStatistics> rows = null;
        // Polls up to 1500 times at 20 ms (about 30 s) until both rows exist and the total row
        // already counts the gesture word.
        for (int i = 0; i < 1500; i++) {
            rows = offMain(repository::getLocalActions);
            if (rows.size() == 2 && rows.get(1).slideInputWordsCount == 1) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(2, rows.size());
        for (ActionStatistics row : rows) {
            assertEquals(2, row.totalTaps);
            assertEquals(1, row.emojiTyped);
            assertEquals(1, row.slideInputWordsCount);
        }
        // Rows come back in a fixed order: today first, then total.
        assertEquals(ActionStatistics.TODAY, rows.get(0).id);
        assertEquals(ActionStatistics.TOTAL, rows.get(1).id);
    }

    @Test
    public void reloadReplacesRowsAndNeedsTwo() throws Exception {
        // The id is left at its default value, and only the second object is given TOTAL.
        ActionStatistics today = new ActionStatistics();
        today.totalTaps = 5;
        ActionStatistics total = new ActionStatistics();
        total.id = ActionStatistics.TOTAL;
        total.picturesSent = 7;

        assertTrue(offMain(() -> repository.reloadLocalActions(Arrays.asList(today, total))));
        List<ActionStatistics> rows = offMain(repository::getLocalActions);
        assertEquals(5, rows.get(0).totalTaps);
        assertEquals(7, rows.get(1).picturesSent);

        // A single row is refused, and the call reports false.
        assertFalse(offMain(() -> repository.reloadLocalActions(Collections.singletonList(today))));
    }
}

package com.zennobex.keyboardtrace;

import android.content.Context;

import androidx.room.Room;

import com.zennobex.keyboardtrace.trace.TraceSuggestedWords;
import com.zennobex.keyboardtrace.trace.db.ActionStatistics;
import com.zennobex.keyboardtrace.trace.db.LocalActionDao;
import com.zennobex.keyboardtrace.trace.db.TraceDb;
import com.zennobex.screen.DebugLog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * The usage trace: every event the keyboard reports is logged, and taps, emoji and gesture words
 * are counted into the local action statistics (the rows {@link ActionStatistics#TODAY} and
 * {@link ActionStatistics#TOTAL}), written on one background thread.
 */
public class KeyboardTrace {
    private static final String TAG = "trace";
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    private static volatile TraceDb database;
    private static long mainEnterTime;

    public static void init(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), TraceDb.class, "trace_db")
                .fallbackToDestructiveMigration().build();
    }

    public static LocalActionDao getLocalActionDAO() {
        return database.getLocalActionDao();
    }

    public static void onKeyExit(String text) {
        trace("key", text);
        count(row -> row.totalTaps++);
    }

    public static void onDeleteExit(String text) {
        trace("delete", text);
        count(row -> row.totalTaps++);
    }

    public static void onEmojiKeyEntrance() {
        trace("emoji", null);
        count(row -> row.emojiTyped++);
    }

    public static void onPictureSent() {
        trace("picture", null);
        count(row -> row.picturesSent++);
    }

    public static void onEmojiDeleteEntrance() {
        trace("emojiDelete", null);
    }

    public static void onGestureExit(List<String> suggestions) {
        trace("gesture", String.valueOf(suggestions));
        count(row -> row.slideInputWordsCount++);
    }

    /**
     * A list whose first word was committed for the typed word: a word picked with nothing typed was
     * predicted, one that the typed word begins completed it, any other corrected it; the letters
     * not typed count as taps saved. A list whose first word is the typed word counts nothing.
     */
    public static void onSuggestCommitEntrance(TraceSuggestedWords words, int entrance) {
        trace("suggestions" + entrance, String.valueOf(words));
        if (words.suggestedWordInfos.isEmpty()) {
            return;
        }
        String typed = words.typedWord == null ? "" : words.typedWord;
        String word = words.suggestedWordInfos.get(0).word;
        if (word.equals(typed)) {
            return;
        }
        boolean completes = word.toLowerCase(Locale.ROOT).startsWith(typed.toLowerCase(Locale.ROOT));
        int saved = completes ? word.length() - typed.length() : 0;
        count(row -> {
            if (typed.isEmpty()) {
                row.wordsPredicted++;
            } else if (completes) {
                row.wordsCompleted++;
            } else {
                row.wordsCorrected++;
            }
            row.tapsSaved += saved;
        });
    }

    /** A slide of gesture typing, length in pixels. */
    public static void onSlideTrack(int length) {
        trace("slide", String.valueOf(length));
        count(row -> row.slideTrackLength += length);
    }

    public static void onSubtypeChangeEvent(List<String> locales) {
        trace("subtype", String.valueOf(locales));
    }

    /** Marks the emoji palette as entered and returns that time. */
    public static long getEmojiEnterTime() {
        long now = System.currentTimeMillis();
        trace("emojiEnter", String.valueOf(now));
        return now;
    }

    public static void setMainEnterTime() {
        mainEnterTime = System.currentTimeMillis();
    }

    /** Milliseconds from setMainEnterTime until now. */
    public static long getMainEnterTime() {
        long elapsed = System.currentTimeMillis() - mainEnterTime;
        trace("mainEnter", String.valueOf(elapsed));
        return elapsed;
    }

    private static void trace(String event, String value) {
        DebugLog.log(TAG, value == null ? event : event + " " + value);
    }

    private static void count(Consumer<ActionStatistics> change) {
        final TraceDb db = database;
        if (db == null) {
            return;
        }
        WRITER.execute(() -> {
            long now = System.currentTimeMillis();
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            ActionStatistics today = null;
            ActionStatistics total = null;
            LocalActionDao dao = db.getLocalActionDao();
            for (ActionStatistics row : dao.getAll()) {
                if (row.id == ActionStatistics.TODAY && row.startTime >= day.getTimeInMillis()) {
                    today = row;
                } else if (row.id == ActionStatistics.TOTAL) {
                    total = row;
                }
            }
            if (today == null) {
                today = new ActionStatistics();
                today.id = ActionStatistics.TODAY;
                today.startTime = day.getTimeInMillis();
            }
            if (total == null) {
                total = new ActionStatistics();
                total.id = ActionStatistics.TOTAL;
                total.startTime = now;
            }
            change.accept(today);
            change.accept(total);
            dao.insert(today, total);
        });
    }
}

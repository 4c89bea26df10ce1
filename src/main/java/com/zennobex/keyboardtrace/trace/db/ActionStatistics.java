package com.zennobex.keyboardtrace.trace.db;

/**
 * One row of local action statistics (Room table ActionStatistics, also written into backups).
 * Row {@link #TODAY} counts since startTime, the start of the current day; row {@link #TOTAL}
 * counts since startTime, the first event.
 */
public class ActionStatistics {
    public static final int TODAY = 0;
    public static final int TOTAL = 1;

    public int id;
    public long startTime;
    public int wordsCorrected;
    public int wordsCompleted;
    public int wordsPredicted;
    public long slideTrackLength;
    public int slideInputWordsCount;
    public int totalTaps;
    public int tapsSaved;
    public int emojiTyped;
    public int picturesSent;
}

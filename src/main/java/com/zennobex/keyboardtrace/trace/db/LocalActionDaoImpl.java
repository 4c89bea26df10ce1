/*
 * Implements the action-statistics DAO on Room by hand. One pooled insert statement and one delete
 * statement are built against the database, and each write runs in its own transaction. Every read
 * goes through the same query, which maps each cursor row to a new ActionStatistics by column
 * name. The blocking methods refuse to run on the main thread. The LiveData read is scheduled by
 * Room's invalidation tracker and repeats whenever the table changes.
 */
package com.zennobex.keyboardtrace.trace.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

final class LocalActionDaoImpl extends LocalActionDao {
    /**
     * Ordered by id, so row TODAY (0) comes before row TOTAL (1).
     */
    private static final String SELECT_ALL = "SELECT * FROM ActionStatistics ORDER BY id";

    private final RoomDatabase database;
    private final EntityInsertionAdapter<ActionStatistics> insertAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    LocalActionDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<ActionStatistics>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes insert an upsert on the primary key id. The eleven placeholders
                // match the eleven names in COLUMNS, in that order.
                return "INSERT OR REPLACE INTO `ActionStatistics` (`" + String.join("`,`", TraceDb_Impl.COLUMNS)
                        + "`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ActionStatistics row) {
                // Fields must be listed in the COLUMNS order. Ints widen to long since every
                // column is INTEGER, and bind indices start at 1.
                long[] values = {row.id, row.startTime, row.wordsCorrected, row.wordsCompleted, row.wordsPredicted,
                        row.slideTrackLength, row.slideInputWordsCount, row.totalTaps, row.tapsSaved, row.emojiTyped,
                        row.picturesSent};
                for (int i = 0; i < values.length; i++) {
                    statement.bindLong(i + 1, values[i]);
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM ActionStatistics";
            }
        };
    }

    @Override
    public void deleteAll() {
        database.assertNotMainThread();
        // The shared statement is acquired before the transaction and released only after it ends.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void insert(ActionStatistics... items) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // All rows go in one transaction, so TODAY and TOTAL are stored together or not at
            // all.
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<ActionStatistics> getAll() {
        database.assertNotMainThread();
        return query();
    }

    @Override
    public LiveData<List<ActionStatistics>> getAllLiveData() {
        // The false flag means the query runs outside a transaction. The value is recomputed
        // whenever ActionStatistics is invalidated.
        return database.getInvalidationTracker().createLiveData(new String[]{"ActionStatistics"}, false, this::query);
    }

    private List<ActionStatistics> query() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(SELECT_ALL, 0);
        try (Cursor cursor = DBUtil.query(database, statement, false)) {
            List<ActionStatistics> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ActionStatistics row = new ActionStatistics();
                // Throws if a named column is missing from the result.
                row.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                row.startTime = cursor.getLong(cursor.getColumnIndexOrThrow("startTime"));
                row.wordsCorrected = cursor.getInt(cursor.getColumnIndexOrThrow("wordsCorrected"));
                row.wordsCompleted = cursor.getInt(cursor.getColumnIndexOrThrow("wordsCompleted"));
                row.wordsPredicted = cursor.getInt(cursor.getColumnIndexOrThrow("wordsPredicted"));
                row.slideTrackLength = cursor.getLong(cursor.getColumnIndexOrThrow("slideTrackLength"));
                row.slideInputWordsCount = cursor.getInt(cursor.getColumnIndexOrThrow("slideInputWordsCount"));
                row.totalTaps = cursor.getInt(cursor.getColumnIndexOrThrow("totalTaps"));
                row.tapsSaved = cursor.getInt(cursor.getColumnIndexOrThrow("tapsSaved"));
                row.emojiTyped = cursor.getInt(cursor.getColumnIndexOrThrow("emojiTyped"));
                row.picturesSent = cursor.getInt(cursor.getColumnIndexOrThrow("picturesSent"));
                result.add(row);
            }
            return result;
        } finally {
            // The pooled query object goes back to Room even if reading the cursor throws;
            // try-with-resources closes the cursor itself.
            statement.release();
        }
    }
}

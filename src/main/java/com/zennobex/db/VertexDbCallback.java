package com.zennobex.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema callback for version 6. Every change to the CREATE statements must be matched in validateMigration(), or
 * validateMigration() throws when the database opens.
 */
class VertexDbCallback extends RoomOpenHelper.Delegate {
    final VertexDb_Impl database;

    VertexDbCallback(VertexDb_Impl database, int version) {
        super(version);
        this.database = database;
    }

    // Creates all tables, their indices and the room master entry
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // These columns must stay identical to columnsMovie in validateMigration(). Expects an empty database,
        // because the CREATE INDEX statements below have no IF NOT EXISTS and fail if the index is
        // already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Movie` (`id` INTEGER NOT NULL, `posterUrl` TEXT, `rating` REAL, `releaseYear` TEXT, `title` TEXT, `adult` INTEGER, `overview` TEXT, `originalTitle` TEXT, `originalLanguage` TEXT, `backdropPath` TEXT, `popularity` REAL, `voteCount` INTEGER, `video` INTEGER, `voteAverage` REAL, `genreIds` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE  INDEX `index_Movie_id` ON `Movie` (`id`)");
        // These columns must stay identical to columnsSubjects in validateMigration().
        db.execSQL("CREATE TABLE IF NOT EXISTS `Subjects` (`id` TEXT NOT NULL, `year` TEXT, `title` TEXT, `images` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE  INDEX `index_Subjects_id` ON `Subjects` (`id`)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row. Its hash must equal the
        // string passed in VertexDb_Impl.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cb49c6c9bd503007a3fe86f145f811f2')");
    }

    // Drops all tables
    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped; SQLite drops their indices with them.
        // room_master_table stays.
        db.execSQL("DROP TABLE IF EXISTS `Movie`");
        db.execSQL("DROP TABLE IF EXISTS `Subjects`");
    }

    // Notifies the registered callbacks that the database was created
    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
        // The callback list may be null, so it is checked first. The size is read once, so entries added
        // during the loop are not visited.
        if (database.callbacks() != null) {
            for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
                database.callbacks().get(_i).onCreate(db);
            }
        }
    }

    // Stores the opened database and notifies the registered callbacks
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Assigned before any entry in the callbacks is notified.
        database.open(db);
        if (database.callbacks() != null) {
            for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
                database.callbacks().get(_i).onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    // Checks that the existing tables match the expected schema
    @Override
    protected void validateMigration(SupportSQLiteDatabase db) {

        // The capacity 15 is the Movie column count. Each entry must mirror the CREATE TABLE in
        // createAllTables() exactly.
        final HashMap<String, TableInfo.Column> columnsMovie = new HashMap<>(15);
        columnsMovie.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        columnsMovie.put("posterUrl", new TableInfo.Column("posterUrl", "TEXT", false, 0));
        columnsMovie.put("rating", new TableInfo.Column("rating", "REAL", false, 0));
        columnsMovie.put("releaseYear", new TableInfo.Column("releaseYear", "TEXT", false, 0));
        columnsMovie.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        columnsMovie.put("adult", new TableInfo.Column("adult", "INTEGER", false, 0));
        columnsMovie.put("overview", new TableInfo.Column("overview", "TEXT", false, 0));
        columnsMovie.put("originalTitle", new TableInfo.Column("originalTitle", "TEXT", false, 0));
        columnsMovie.put("originalLanguage", new TableInfo.Column("originalLanguage", "TEXT", false, 0));
        columnsMovie.put("backdropPath", new TableInfo.Column("backdropPath", "TEXT", false, 0));
        columnsMovie.put("popularity", new TableInfo.Column("popularity", "REAL", false, 0));
        columnsMovie.put("voteCount", new TableInfo.Column("voteCount", "INTEGER", false, 0));
        columnsMovie.put("video", new TableInfo.Column("video", "INTEGER", false, 0));
        columnsMovie.put("voteAverage", new TableInfo.Column("voteAverage", "REAL", false, 0));
        columnsMovie.put("genreIds", new TableInfo.Column("genreIds", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> foreignKeysMovie = new HashSet<>(0);
        final HashSet<TableInfo.Index> indicesMovie = new HashSet<>(1);
        // Expects a non-unique index with this exact name on id.
        indicesMovie.add(new TableInfo.Index("index_Movie_id", false, Arrays.asList("id")));
        final TableInfo infoMovie = new TableInfo("Movie", columnsMovie, foreignKeysMovie, indicesMovie);
        final TableInfo existingMovie = TableInfo.read(db, "Movie");
        // Any difference in columns, foreign keys or indices throws, and the exception shows the
        // expected and the found schema.
        if (!infoMovie.equals(existingMovie)) {
            throw new IllegalStateException("Migration didn't properly handle Movie(com.zennobex.db.entity.Movie).\n"
                    + " Expected:\n" + infoMovie + "\n"
                    + " Found:\n" + existingMovie);
        }

        // The same check for Subjects, with 4 columns and one index on id.
        final HashMap<String, TableInfo.Column> columnsSubjects = new HashMap<>(4);
        columnsSubjects.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        columnsSubjects.put("year", new TableInfo.Column("year", "TEXT", false, 0));
        columnsSubjects.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        columnsSubjects.put("images", new TableInfo.Column("images", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> foreignKeysSubjects = new HashSet<>(0);
        final HashSet<TableInfo.Index> indicesSubjects = new HashSet<>(1);
        indicesSubjects.add(new TableInfo.Index("index_Subjects_id", false, Arrays.asList("id")));
        final TableInfo infoSubjects = new TableInfo("Subjects", columnsSubjects, foreignKeysSubjects, indicesSubjects);
        final TableInfo existingSubjects = TableInfo.read(db, "Subjects");
        if (!infoSubjects.equals(existingSubjects)) {
            throw new IllegalStateException("Migration didn't properly handle Subjects(com.zennobex.db.entity.Subjects).\n"
                    + " Expected:\n" + infoSubjects + "\n"
                    + " Found:\n" + existingSubjects);
        }
    }
}

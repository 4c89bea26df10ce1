package com.zennobex.db;

import androidx.room.b.d_2;
import androidx.room.v;

import b.s.a.b_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema callback for version 6. Every change to the CREATE statements must be matched in g(), or
 * g() throws when the database opens.
 */
class VertexDbCallback extends v.a_2 {
    final VertexDb_Impl database;

    VertexDbCallback(VertexDb_Impl database, int version) {
        super(version);
        this.database = database;
    }

    // Creates all tables, their indices and the room master entry
    @Override
    public void a(b_2 db) {
        // These columns must stay identical to columnsMovie in g(). Expects an empty database,
        // because the CREATE INDEX statements below have no IF NOT EXISTS and fail if the index is
        // already there.
        db.b("CREATE TABLE IF NOT EXISTS `Movie` (`id` INTEGER NOT NULL, `posterUrl` TEXT, `rating` REAL, `releaseYear` TEXT, `title` TEXT, `adult` INTEGER, `overview` TEXT, `originalTitle` TEXT, `originalLanguage` TEXT, `backdropPath` TEXT, `popularity` REAL, `voteCount` INTEGER, `video` INTEGER, `voteAverage` REAL, `genreIds` TEXT, PRIMARY KEY(`id`))");
        db.b("CREATE  INDEX `index_Movie_id` ON `Movie` (`id`)");
        // These columns must stay identical to columnsSubjects in g().
        db.b("CREATE TABLE IF NOT EXISTS `Subjects` (`id` TEXT NOT NULL, `year` TEXT, `title` TEXT, `images` TEXT, PRIMARY KEY(`id`))");
        db.b("CREATE  INDEX `index_Subjects_id` ON `Subjects` (`id`)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row. Its hash must equal the
        // string passed in VertexDb_Impl.
        db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cb49c6c9bd503007a3fe86f145f811f2')");
    }

    // Drops all tables
    @Override
    public void b(b_2 db) {
        // Only the two entity tables are dropped; SQLite drops their indices with them.
        // room_master_table stays.
        db.b("DROP TABLE IF EXISTS `Movie`");
        db.b("DROP TABLE IF EXISTS `Subjects`");
    }

    // Notifies the registered callbacks that the database was created
    @Override
    protected void c(b_2 db) {
        // database.h may be null, so it is checked first. The size is read once, so entries added
        // during the loop are not visited.
        if (database.h != null) {
            for (int _i = 0, _size = database.h.size(); _i < _size; _i++) {
                database.h.get(_i).a(db);
            }
        }
    }

    // Stores the opened database and notifies the registered callbacks
    @Override
    public void d(b_2 db) {
        // Assigned before database.a(db) and before any entry in database.h is notified.
        database.a = db;
        database.a(db);
        if (database.h != null) {
            for (int _i = 0, _size = database.h.size(); _i < _size; _i++) {
                database.h.get(_i).b(db);
            }
        }
    }

    @Override
    public void f(b_2 db) {
        androidx.room.b.b_2.a(db);
    }

    @Override
    public void e(b_2 db) {
    }

    // Checks that the existing tables match the expected schema
    @Override
    protected void g(b_2 db) {

        // The capacity 15 is the Movie column count. Each entry must mirror the CREATE TABLE in
        // a() exactly.
        final HashMap<String, d_2.a_2> columnsMovie = new HashMap<>(15);
        columnsMovie.put("id", new d_2.a_2("id", "INTEGER", true, 1));
        columnsMovie.put("posterUrl", new d_2.a_2("posterUrl", "TEXT", false, 0));
        columnsMovie.put("rating", new d_2.a_2("rating", "REAL", false, 0));
        columnsMovie.put("releaseYear", new d_2.a_2("releaseYear", "TEXT", false, 0));
        columnsMovie.put("title", new d_2.a_2("title", "TEXT", false, 0));
        columnsMovie.put("adult", new d_2.a_2("adult", "INTEGER", false, 0));
        columnsMovie.put("overview", new d_2.a_2("overview", "TEXT", false, 0));
        columnsMovie.put("originalTitle", new d_2.a_2("originalTitle", "TEXT", false, 0));
        columnsMovie.put("originalLanguage", new d_2.a_2("originalLanguage", "TEXT", false, 0));
        columnsMovie.put("backdropPath", new d_2.a_2("backdropPath", "TEXT", false, 0));
        columnsMovie.put("popularity", new d_2.a_2("popularity", "REAL", false, 0));
        columnsMovie.put("voteCount", new d_2.a_2("voteCount", "INTEGER", false, 0));
        columnsMovie.put("video", new d_2.a_2("video", "INTEGER", false, 0));
        columnsMovie.put("voteAverage", new d_2.a_2("voteAverage", "REAL", false, 0));
        columnsMovie.put("genreIds", new d_2.a_2("genreIds", "TEXT", false, 0));
        final HashSet<d_2.b_2> foreignKeysMovie = new HashSet<>(0);
        final HashSet<d_2.d_3> indicesMovie = new HashSet<>(1);
        // Expects a non-unique index with this exact name on id.
        indicesMovie.add(new d_2.d_3("index_Movie_id", false, Arrays.asList("id")));
        final d_2 infoMovie = new d_2("Movie", columnsMovie, foreignKeysMovie, indicesMovie);
        final d_2 existingMovie = d_2.a(db, "Movie");
        // Any difference in columns, foreign keys or indices throws, and the exception shows the
        // expected and the found schema.
        if (!infoMovie.equals(existingMovie)) {
            throw new IllegalStateException("Migration didn't properly handle Movie(com.zennobex.db.entity.Movie).\n"
                    + " Expected:\n" + infoMovie + "\n"
                    + " Found:\n" + existingMovie);
        }

        // The same check for Subjects, with 4 columns and one index on id.
        final HashMap<String, d_2.a_2> columnsSubjects = new HashMap<>(4);
        columnsSubjects.put("id", new d_2.a_2("id", "TEXT", true, 1));
        columnsSubjects.put("year", new d_2.a_2("year", "TEXT", false, 0));
        columnsSubjects.put("title", new d_2.a_2("title", "TEXT", false, 0));
        columnsSubjects.put("images", new d_2.a_2("images", "TEXT", false, 0));
        final HashSet<d_2.b_2> foreignKeysSubjects = new HashSet<>(0);
        final HashSet<d_2.d_3> indicesSubjects = new HashSet<>(1);
        indicesSubjects.add(new d_2.d_3("index_Subjects_id", false, Arrays.asList("id")));
        final d_2 infoSubjects = new d_2("Subjects", columnsSubjects, foreignKeysSubjects, indicesSubjects);
        final d_2 existingSubjects = d_2.a(db, "Subjects");
        if (!infoSubjects.equals(existingSubjects)) {
            throw new IllegalStateException("Migration didn't properly handle Subjects(com.zennobex.db.entity.Subjects).\n"
                    + " Expected:\n" + infoSubjects + "\n"
                    + " Found:\n" + existingSubjects);
        }
    }
}

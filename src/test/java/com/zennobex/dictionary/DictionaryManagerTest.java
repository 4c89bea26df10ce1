/*
 * Runs DictionaryManager against the test server's data in stubs/server-data and checks what it
 * stores in the Room database and on disk, how many data changes it reports and the failure codes
 * its listener receives.
 */
package com.zennobex.dictionary;

import static com.zennobex.inputmethod.latin.VertexIMETest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.zennobex.common.domain.DictionaryItem;
import com.zennobex.dictionary.files.DictPaths;
import com.zennobex.function.dictionary.db.DictionaryDb;
import com.zennobex.TestVertexApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so these fields start empty and count only that
     * test's events.
     */
    private final List<Integer> failures = new ArrayList<>();
    private int changes;

    @Before
    public void setUp() {
        // Adds a listener to the singleton manager that records into this test instance's fields.
        DictionaryManager.getInstance().addListener(new DictionaryListener() {
            @Override
            public void onDownloadFailed(int status) {
                failures.add(status);
            }

            @Override
            public void onDataChanged() {
                changes++;
            }
        });
    }

    private List<DictionaryItem> storedItems() {
        // A separate handle on the database the manager writes. Main-thread queries are allowed so
        // the test can read synchronously, and finally closes the handle after each read.
        DictionaryDb db = Room.databaseBuilder(app, DictionaryDb.class, "dictionary_db").allowMainThreadQueries().build();
        try {
            return db.getDictionaryDao().getAll();
        } finally {
            db.close();
        }
    }

    private static String md5(File file) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
            // %02x prints each byte as two lowercase hex digits, negative bytes included (-1 gives
            // "ff"), so the 16-byte digest yields 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    @Test
    public void updateStoresItemAndFileThenRemoveLocaleDropsThem() throws Exception {
        // A stale file of the same size in the folder must be fetched anew.
        File file = DictPaths.downloadDictFileAt(app, 12);
        file.getParentFile().mkdirs();
        // The file is filled with zeros at the length of the server's file, so only its content,
        // not its size, tells the two apart.
        Files.write(file.toPath(), new byte[(int) new File("stubs/server-data/lm/en_US/12_v3.dict").length()]);
        DictionaryManager.getInstance().setLocale("en_US");
        await(() -> changes == 1);

        List<DictionaryItem> stored = storedItems();
        assertEquals(1, stored.size());
        assertEquals(12, stored.get(0).id);
        assertEquals("en_US", stored.get(0).locales.get(0));
        assertEquals(file.getAbsolutePath(), stored.get(0).path);
        // Equal digests show that the zero-filled file was replaced by the server's copy.
        assertEquals(md5(new File("stubs/server-data/lm/en_US/12_v3.dict")), md5(file));
        assertTrue(DictionaryManager.getInstance().hasLocale("en_US"));
        assertTrue(DictionaryManager.getInstance().getLastUpdate() > 0);
        assertTrue(failures.isEmpty());

        DictionaryManager.getInstance().removeLocale("en_US");
        // hasLocale turns false at once, while the database row and the file are removed later,
        // hence the await.
        assertFalse(DictionaryManager.getInstance().hasLocale("en_US"));
        await(() -> storedItems().isEmpty() && !file.exists());
    }

    @Test
    public void refreshOfEngineChecksItsLocalesAgain() throws Exception {
        DictionaryManager.getInstance().setLocale("en_US");
        await(() -> changes == 1);

        // The engine is named by the serialized languages: groups split by ";", their languages by "~".
        DictionaryManager.getInstance().removeEngine("de_DE~en_US");
        // Two more changes follow the removal, three in all, after which both locales named in the
        // engine are stored.
        await(() -> changes == 3);
        assertEquals(2, storedItems().size());
        assertTrue(DictionaryManager.getInstance().hasLocale("en_US"));
        assertTrue(DictionaryManager.getInstance().hasLocale("de_DE"));
    }

    @Test
    public void emptyReplyReportsCode100() throws Exception {
        // The test server gives an empty reply for this locale, which is reported as failure code
        // 100 and leaves the locale unadded.
        DictionaryManager.getInstance().setLocale("xx_XX");
        await(() -> failures.size() == 1);
        assertEquals(100, (int) failures.get(0));
        assertFalse(DictionaryManager.getInstance().hasLocale("xx_XX"));
    }

    @Test
    public void unreachableServerReportsCode101() throws Exception {
        // Nothing listens on port 1 of localhost, so the request cannot connect, and the manager
        // reports code 101.
        TestVertexApplication.goOffline();
        DictionaryManager.getInstance().setLocale("en_US");
        await(() -> failures.size() == 1);
        assertEquals(101, (int) failures.get(0));
    }
}

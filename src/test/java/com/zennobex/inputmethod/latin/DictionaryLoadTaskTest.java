/*
 * Runs the dictionary load task and then the maintenance task synchronously on a file whose header
 * differs from what the holder expects. The loaded dictionary must report the holder's format
 * version, the file must be rewritten and the in-progress flag cleared. Loading a holder whose
 * file does not exist must still give a dictionary of that format.
 */
package com.zennobex.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

public class DictionaryLoadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void dictionaryOfAnotherFormatIsRebuiltAndMissingOneCreated() throws Exception {
        File file = folder.newFile("main.dict");
        Files.write(file.toPath(), "402\nhello\n".getBytes(StandardCharsets.UTF_8));
        DictionaryHolder holder = new DictionaryHolder(file);
        // Starts true, so the assertion below shows the load task itself cleared it.
        AtomicBoolean inProgress = new AtomicBoolean(true);

        new DictionaryLoadTask(holder, file, inProgress).run();
        new DictionaryMaintenanceTask(holder).run();

        assertFalse(inProgress.get());
        assertEquals(DictionaryHolder.FORMAT_VERSION, holder.getBinaryDictionary().getFormatVersion());
        assertEquals("403\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        File missing = new File(folder.getRoot(), "user.dict");
        DictionaryHolder created = new DictionaryHolder(missing);
        new DictionaryLoadTask(created, missing, new AtomicBoolean(true)).run();
        assertEquals(DictionaryHolder.FORMAT_VERSION, created.getBinaryDictionary().getFormatVersion());
    }
}

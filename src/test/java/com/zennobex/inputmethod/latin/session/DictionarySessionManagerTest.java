/*
 * Checks that pointing DictionarySessionManager at a dictionary file copies it byte for byte to
 * chinese/dict_pinyin.dat under the files directory of the service passed to initialize.
 */
package com.zennobex.inputmethod.latin.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.inputmethodservice.InputMethodService;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DictionarySessionManagerTest {
    @Test
    public void spellingPathCopiesThePinyinDictionaryIntoFilesDir() throws Exception {
        InputMethodService service = Robolectric.buildService(InputMethodService.class).get();
        File source = File.createTempFile("pinyin", ".dat");
        byte[] bytes = new byte[5000];
        // The byte cast wraps, so the 5000 bytes repeat 0..127 then -128..-1, and any misplaced or
        // dropped byte changes the content.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(source.toPath(), bytes);

        DictionarySessionManager manager = DictionarySessionManager.getInstance();
        manager.initialize(service);
        manager.setDictionaryPath(source.getPath());

        File copy = new File(new File(service.getFilesDir(), "chinese"), "dict_pinyin.dat");
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        // After the copy, the active decoder reports a size of 0.
        assertEquals(0, manager.getActiveDecoder().getSize());
    }
}

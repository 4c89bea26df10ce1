/*
 * Types word lists from the stub server's detector data into the keyboard's input logic and checks
 * how the language detector reacts. German words should add de_DE, show a toast and fetch its
 * dictionary. English words alone should change nothing. startKeyboard routes RxJava's io
 * scheduler to the single scheduler so the detector's background work runs in order on one thread.
 * typeWordsOf types the first word, delivers the requested detector zip as DownloadManager would,
 * types the rest, and then drains the single thread. The handler is reset after each test.
 */
package com.zennobex.function.langdetect;

import static com.zennobex.inputmethod.latin.VertexIMETest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;

import com.zennobex.dictionary.DictionaryManager;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.inputmethod.latin.VertexIMETest.EditorIME;
import com.zennobex.inputmethod.latin.inputlogic.InputLogic;
import com.zennobex.screen.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class LangDetectorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private InputLogic logic;

    @After
    public void resetSchedulers() {
        // Without the reset, the io-to-single redirect would stay in force for later tests.
        RxJavaPlugins.reset();
    }

    /**
     * The keyboard's start with English current and an editor; the detector's io work runs in
     * order on one thread.
     */
    private void startKeyboard() {
        // Must be set before the keyboard starts so every io task the detector schedules lands on
        // the one ordered thread.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.single());
        // inputLogic is a private field of the started keyboard, so it is read by reflection.
        logic = ReflectionHelpers.getField(EditorIME.start(InputType.TYPE_CLASS_TEXT), "inputLogic");
        assertEquals("en_US", InputLanguageManager.getInstance().getCurrentSubtype().getLocale());
    }

    /** Commits the word and a space as the keyboard's text input does. */
    private void type(String word) {
        logic.onTextInput(word + " ");
    }

    /**
     * Commits the words of the server's detector list for the layout (qwerty) and locale, then
     * waits for the detector's work. The first word fetches the detector zip, which is delivered
     * as the system DownloadManager does.
     */
    private void typeWordsOf(String locale) throws Exception {
        // One word per line, from the file named after the locale under the qwerty folder.
        List<String> words = Files.readAllLines(Paths.get("stubs/server-data/ld/qwerty", locale));
        type(words.get(0));
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first typed word should have produced exactly one download request.
        await(() -> shadowOf(manager).getRequestCount() == 1);
        LangDetector detector = LangDetector.Companion.getInstance();
        long id = LangDetector.getDownloadId(detector);
        File temp = LangDetector.getTempDetectorFile(detector);
        // Robolectric's DownloadManager does not download anything. The request's URI is fetched
        // here and written to the detector's temp file.
        try (InputStream in = new URL(shadowOf(shadowOf(manager).getRequest(id)).getUri().toString()).openStream()) {
            Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The completion broadcast carries the request id, as the system sends it when a download
        // finishes.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The temp file disappearing shows the detector has picked up the delivered zip.
        await(() -> !temp.exists());
        for (String word : words.subList(1, words.size())) {
            type(word);
        }
        CountDownLatch done = new CountDownLatch(1);
        // The single scheduler runs tasks in order, so this countdown runs only after all detector
        // work queued before it.
        Schedulers.single().scheduleDirect(done::countDown);
        await(() -> done.getCount() == 0);
    }

    @Test
    public void germanWordsEnableGermanAndFetchItsDictionary() throws Exception {
        startKeyboard();
        // de_DE must start absent for the test to show that detection added it.
        assertFalse(InputLanguageManager.getInstance().containsSubtype("de_DE"));
        typeWordsOf("de_DE");
        assertTrue(InputLanguageManager.getInstance().containsSubtype("de_DE"));
        // The toast text shown when the detector switches language.
        assertEquals("ch de_DE ", ShadowToast.getTextOfLatestToast());
        await(() -> DictionaryManager.getInstance().hasLocale("de_DE"));
    }

    @Test
    public void englishTextAloneEnablesNothing() throws Exception {
        startKeyboard();
        typeWordsOf("en_US");
        // The detector ran (enough words), and found no other language.
        assertTrue(Preferences.getLong(app, "pref_detect_locale", 0) > 0);
        assertFalse(InputLanguageManager.getInstance().containsSubtype("de_DE"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

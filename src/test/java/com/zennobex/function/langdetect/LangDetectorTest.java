package com.zennobex.function.langdetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.KeyboardFacade;
import com.zennobex.inputmethod.latin.DictionaryFacilitator;
import com.zennobex.inputmethod.latin.VertexIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LangDetectorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Behind the app key check: the running input method with its dictionary, the languages, the API. */
    private void startBehindAppKey() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        InputLanguageManager.reload();
        VertexIME ime = Robolectric.buildService(VertexIME.class).get();
        ime.dictionaryFacilitator = new DictionaryFacilitator(app, KeyboardFacade.getInstance().getInputState());
        Field instance = VertexIME.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, ime);
    }

    @Test
    public void downloadedDetectorEnablesTheLanguageOfTypedWords() throws Exception {
        startBehindAppKey();
        LangDetector detector = LangDetector.Companion.getInstance();
        detector.init(app);
        assertFalse(InputLanguageManager.getInstance().containsSubtype("de_DE"));

        // A fetch is due: the words are stored and the detector zip is handed to DownloadManager.
        detector.updateAndDetect("latin", "hello world");
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        await(() -> shadowOf(manager).getRequestCount() == 1);
        long id = LangDetector.getDownloadId(detector);
        String url = shadowOf(shadowOf(manager).getRequest(id)).getUri().toString();

        // What the system DownloadManager does: fetch the file and announce it.
        File temp = LangDetector.getTempDetectorFile(detector);
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        await(() -> !temp.exists());
        assertEquals(2, LangDetector.getDetectorDir(detector).listFiles().length);

        // 300 other words and 20 German ones: 6 % of the typed words are German.
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            words.append("w").append(i).append(' ');
        }
        for (int i = 0; i < 4; i++) {
            words.append("der und die nicht mit ");
        }
        detector.updateAndDetect("latin", words.toString());
        await(() -> InputLanguageManager.getInstance().containsSubtype("de_DE"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("ch de_DE ", ShadowToast.getTextOfLatestToast());
    }
}

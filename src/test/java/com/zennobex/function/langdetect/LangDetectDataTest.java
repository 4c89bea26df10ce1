/*
 * Checks the word-count Room database behind language detection and the service that fetches
 * detector data for a keyboard layout. The service calls go through ApiClient's Retrofit instance.
 * The same filter predicate decides whether a response has a result, and the mapper takes its
 * first item.
 */
package com.zennobex.function.langdetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.zennobex.common.api.ApiClient;
import com.zennobex.config.AppConfig;
import com.zennobex.function.langdetect.domain.ContentItem;
import com.zennobex.function.langdetect.domain.DbItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LangDetectDataTest {

    @Test
    public void detectorDatabaseCountsWords() {
        // Main-thread queries must be allowed because the Robolectric test runs on the main
        // thread.
        LangDetectorDb db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), LangDetectorDb.class, "detector_db")
                .allowMainThreadQueries().build();
        DbItem item = new DbItem();
        item.setLabel("the");
        db.getDao().insertAll(item);
        // One increment after the insert leaves the word's index at 1.
        db.getDao().incrementCount("the");

        List<DbItem> found = db.getDao().findByWord("the");
        assertEquals(1, found.size());
        assertEquals(1, found.get(0).getIndex());
        db.close();
    }

    @Test
    public void detectorFetchNamesTheZipOfTheCharset() throws Exception {
        ContentItem item = (ContentItem) ApiClient.getInstance().getRetrofit().create(LangDetectService.class)
                .fetchLangData("qwerty", AppConfig.getQueryParams())
                .filter(HasResultPredicate.instance)
                .map(FirstItemMapper.instance)
                .blockingFirst();
        // The URL ends with the zip named after the requested layout, qwerty.
        assertTrue(item.getUrl().endsWith("phoenix/ld/file/qwerty.zip"));
    }

    @Test
    public void layoutWithoutDetectorGivesNoResult() {
        // No detector data exists for azerty, so the filter drops the response and the count is 0.
        assertEquals(0L, ApiClient.getInstance().getRetrofit().create(LangDetectService.class)
                .fetchLangData("azerty", AppConfig.getQueryParams())
                .filter(HasResultPredicate.instance)
                .count().blockingGet());
    }
}

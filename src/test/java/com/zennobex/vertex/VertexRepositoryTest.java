/*
 * Drives VertexRepository through its LiveData loads, with the repository built from factory
 * classes and real modules. The three cases are: an empty database fetches and stores the first
 * page, an offline fetch ends in ERROR, and stored rows are both returned and searchable by title.
 * TestVertexApplication.goOffline switches the network, and setUp is run again afterwards so the
 * repository is built after the switch. The await helper keeps each LiveData observed and pumps
 * the main looper until the wanted status arrives.
 */
package com.zennobex.vertex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.zennobex.db.VertexDb;
import com.zennobex.db.records.ContentRecord;
import com.zennobex.db.records.RecordLabel;
import com.zennobex.di.module.ApiClientFactory;
import com.zennobex.di.module.ApiModule;
import com.zennobex.di.module.DatabaseModule;
import com.zennobex.di.module.ServiceModule;
import com.zennobex.di.module.VertexDbFactory;
import com.zennobex.di.module.VertexServiceFactory;
import com.zennobex.TestVertexApplication;
import com.zennobex.vertex.model.Resource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class VertexRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private VertexRepository repository;

    @Before
    public void setUp() throws Exception {
        // Builds the service, API client and database from fresh module instances, with the
        // application passed in through a lambda.
        repository = VertexRepository_Factory.create(
                VertexServiceFactory.create(new ServiceModule(), ApiClientFactory.create(new ApiModule())),
                VertexDbFactory.create(new DatabaseModule(), () -> app)).get();
    }

    private static List<ContentRecord> await(LiveData<Resource<List<ContentRecord>>> live, Resource.Status status)
            throws Exception {
        // An observer keeps the LiveData active, which is what makes it start its load; this empty
        // one is never removed.
        live.observeForever(resource -> { });
        // Polls at most 1500 times with a 20 ms sleep, about 30 s in all. Each round idles the
        // main looper so results posted there are delivered, while the sleep gives background
        // threads time. getValue() must already be non-null on the first check.
        for (int i = 0; i < 1500 && (live.getValue().status != status); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // On timeout this assertion fails and reports the last status seen.
        assertEquals(status, live.getValue().status);
        return live.getValue().data;
    }

    private static List<ContentRecord> awaitSuccess(LiveData<Resource<List<ContentRecord>>> live) throws Exception {
        return await(live, Resource.Status.SUCCESS);
    }

    @Test
    public void emptyDatabaseFetchesAndStores() throws Exception {
        List<ContentRecord> rows = awaitSuccess(repository.loadFirstPage());
        // Three rows, whose first row carries "subject-1" and an owner labelled "cover-1", are the
        // values the fetch is expected to store.
        assertEquals(3, rows.size());
        assertEquals("subject-1", rows.get(0).description);
        assertEquals("cover-1", rows.get(0).owner.label);
    }

    @Test
    public void failedFetchGivesErrorWithTheStoredRows() throws Exception {
        TestVertexApplication.goOffline();
        setUp();
        // Nothing was stored, so the ERROR result carries an empty list rather than null.
        assertTrue(await(repository.loadFirstPage(), Resource.Status.ERROR).isEmpty());
    }

    @Test
    public void storedRowsAreReturnedAndSearchedByTitle() throws Exception {
        TestVertexApplication.goOffline();
        setUp();
        ContentRecord stored = new ContentRecord("Kept", "1999", "kept-1");
        stored.owner = new RecordLabel();
        VertexDb db = repository.db;
        // Runs the insert on another thread and blocks on get() until it completes, so the row is
        // stored before loading starts.
        Executors.newSingleThreadExecutor().submit(() -> db.subjectDao().insertAll(Collections.singletonList(stored))).get();

        List<ContentRecord> rows = awaitSuccess(repository.loadFirstPage());
        assertEquals(1, rows.size());
        assertEquals("kept-1", rows.get(0).description);
        // The search for "Kept" finds the stored row, and its second constructor argument, "1999",
        // comes back as author.
        assertEquals("1999", awaitSuccess(repository.searchVertices("Kept")).get(0).author);
    }
}

/*
 * Searches for GIFs through a stub HTTP server seeded with 55 copies of one GIF, and checks that
 * the results page in and that an unreachable server yields the no-network state. setUp writes the
 * files into a temporary folder, starts the server over that folder, points ApiClient at the
 * server's address through a system property and then initialises the client; tearDown stops the
 * server. Each test feeds the model's results LiveData to an observer and polls with await until
 * the expected state appears.
 */
package com.zennobex.function.contentsending.search;

import static com.zennobex.inputmethod.latin.VertexIMETest.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zennobex.TestVertexApplication;
import com.zennobex.common.api.ApiClient;
import com.zennobex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContentSearchModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        File gifs = folder.newFolder("gif");
        byte[] gif = Files.readAllBytes(new File("stubs/server-data/gif/cat_orange.gif").toPath());
        // Writes 55 files, cat_00 to cat_54, so the first page of 50 leaves exactly 5 for the next
        // page.
        for (int i = 0; i < 55; i++) {
            Files.write(new File(gifs, String.format("cat_%02d.gif", i)).toPath(), gif);
        }
        server = StubServer.start(0, folder.getRoot());
        // The property is set before ApiClient.init, so the client is initialised with this test's
        // server address.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        ApiClient.init(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchShowsFirstPageThenNextPageFromNextOffset() throws Exception {
        ContentSearchModel model = new ContentSearchModel();
        GifListAdapter adapter = new GifListAdapter(app, (view, gifItem, position) -> { });
        // observeForever needs no lifecycle owner, which a plain test does not have; each new
        // paged list goes straight to the adapter.
        model.getResults().observeForever(adapter::submitList);
        model.onTextChanged("cat ");
        await(() -> adapter.getItemCount() == 50);

        // Touching the last loaded item (index 49) makes the PagedList ask for the following page.
        adapter.getCurrentList().loadAround(49);
        // 50 from the first page plus the 5 remaining files gives 55.
        await(() -> adapter.getItemCount() == 55);
        // Item 50 being cat_50 shows that the second request started at offset 50 rather than
        // repeating the first page.
        assertEquals(server.baseUrl() + "gif/file/cat_50.gif", adapter.getCurrentList().get(50).getUrl("full"));
        assertEquals(server.baseUrl() + "gif/file/nano/cat_54.gif", adapter.getCurrentList().get(54).getUrl("nano"));
        assertEquals(Arrays.asList(24, 16), adapter.getCurrentList().get(54).getMedia().get(0).getDims());
    }

    @Test
    public void unreachableServerReportsNoNetwork() throws Exception {
        TestVertexApplication.goOffline();
        ContentSearchModel model = new ContentSearchModel();
        // An active observer is needed for the LiveData to start the search at all.
        model.getResults().observeForever(list -> { });
        model.onTextChanged("cat");
        // Integer.valueOf lets equals compare with the boxed LiveData value, and it stays false
        // while that value is still null.
        await(() -> Integer.valueOf(ContentSearchModel.STATE_NO_NETWORK).equals(model.getState().getValue()));
    }
}

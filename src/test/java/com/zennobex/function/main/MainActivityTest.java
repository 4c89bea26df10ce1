/*
 * Drives the home screen under Robolectric the way a finger would. Each control is tapped only
 * after the main looper idles and the control is visibly laid out. Each screen it opens is checked
 * by the class named in the next started intent and then built from that intent. Account tests
 * sign in through the login dialog, then work the three-row account menu and wait for
 * notifications to clear after each row. The user dictionary is served by an in-memory provider
 * and statistics are reached off the main thread, so a backup can be taken, the data wiped, and a
 * restore checked against it.
 */
package com.zennobex.function.main;

import static com.zennobex.inputmethod.latin.VertexIMETest.await;
import static com.zennobex.inputmethod.latin.VertexIMETest.onDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.UserDictionary;
import android.provider.UserDictionary.Words;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.TestVertexApplication;
import com.zennobex.function.languagesetting.langadded.LanguageAddedActivity;
import com.zennobex.function.languagesetting.langchooser.LanguageChooserActivity;
import com.zennobex.function.localactionstatistics.LocalActionRepository;
import com.zennobex.function.localactionstatistics.LocalActionStatisticsActivity;
import com.zennobex.function.theme.theme_manage.ThemeManageActivity;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.keyboardtrace.KeyboardTrace;
import com.zennobex.keyboardtrace.trace.db.ActionStatistics;
import com.zennobex.inputmethod.latin.VertexIMETest;
import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The system's user dictionary, which a device holds: its words in a list. */
    public static class UserWords extends ContentProvider {
        /**
         * Rows in insertion order, each laid out as the cursor's six columns; nothing outlives
         * this provider instance.
         */
        private final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns all rows and ignores the uri, projection, selection and order,
            // so a reader must find a column by name, as the tests do.
            MatrixCursor cursor = new MatrixCursor(new String[] {Words._ID, Words.WORD, Words.FREQUENCY, Words.LOCALE, Words.APP_ID, Words.SHORTCUT});
            rows.forEach(cursor::addRow);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // The id is the row count after the add, so ids run 1, 2, 3; once delete clears the
            // list, the next insert gets 1 again.
            rows.add(new Object[] {rows.size() + 1, v.get(Words.WORD), v.get(Words.FREQUENCY), v.get(Words.LOCALE), v.get(Words.APP_ID), v.get(Words.SHORTCUT)});
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete removes every row whatever the selection and reports how many there were,
            // e.g. 1 after the single word the backup test adds.
            int count = rows.size();
            rows.clear();
            return count;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }
    }

    /** Taps a control as a user does, by finger: it must show, with a size. */
    private static void tap(View control) {
        // Idling first lets pending layout and posted work finish, so the size and visibility
        // checked below match what the screen would show.
        shadowOf(Looper.getMainLooper()).idle();
        // A hidden or zero-size control fails here rather than getting a click no user could make.
        assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        VertexIMETest.tap(control);
    }

    private static <T extends Activity> T open(Activity from, Class<T> expected) {
        // Takes the next started intent not yet consumed; if nothing was started this is null and
        // the next line throws.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // The target is built and set up from the very intent the source sent, so any extras the
        // source put in reach it.
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    @Test
    public void homeControlsOpenLanguagesCatalogueThemesAndStatistics() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.n5);
        // The home list must offer exactly four entries; positions 0 and 1 are used below.
        assertEquals(4, list.getAdapter().getItemCount());

        tap(list.findViewHolderForAdapterPosition(0).itemView);
        LanguageAddedActivity languages = open(activity, LanguageAddedActivity.class);
        tap(languages.findViewById(R.id.ap));
        // The language screen's own control must in turn start the chooser.
        open(languages, LanguageChooserActivity.class);

        // Position 1 is checked only by the started class name; the theme screen is not built
        // here.
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(ThemeManageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(activity.findViewById(R.id.p7));
        open(activity, LocalActionStatisticsActivity.class);
    }

    /**
     * Opens the account menu, taps one row, and returns once the menu is gone and no notification
     * remains. The tests use row 0 and row 1, which produce the backup and restore toasts, and row
     * 2, after which the signed-in controls change back.
     */
    private static void accountMenu(MainActivity activity, int row) throws InterruptedException {
        tap(activity.findViewById(R.id.lk));
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("more_options_dialog_fragment");
        RecyclerView rows = menu.getDialog().findViewById(R.id.n5);
        assertEquals(3, rows.getAdapter().getItemCount());
        tap(rows.findViewHolderForAdapterPosition(row).itemView);
        // Tapping a row must dismiss the menu at once.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("more_options_dialog_fragment"));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits, up to about 30 seconds of 20 ms sleeps in await, until every posted notification
        // has gone, so the caller's checks come after that.
        await(() -> shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /**
     * Builds a fresh home screen and signs in by picking the first entry of the login dialog's
     * list; the idle lets the pick settle before the caller reads the screen.
     */
    private static MainActivity signIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity.findViewById(R.id.l_));
        DialogFragment login = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment");
        ((AlertDialog) login.getDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void backupAndRestoreWithoutNetworkSayTheyFailed() throws Exception {
        MainActivity activity = signIn();
        // Going offline only after sign-in means just the menu's requests meet the lost network;
        // each must end in a toast naming the failure.
        TestVertexApplication.goOffline();
        accountMenu(activity, 0);
        assertEquals("backup failed : request with exception", ShadowToast.getTextOfLatestToast());
        accountMenu(activity, 1);
        assertEquals("restore failed : request with exception", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInUserBacksUpAndRestoresWordsStatisticsAndPreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registering this provider under the user dictionary authority routes Words.addWord and
        // the resolver calls below to its in-memory rows.
        Robolectric.setupContentProvider(UserWords.class, UserDictionary.AUTHORITY);
        Words.addWord(app, "zennobex", 250, null, Locale.US);
        ActionStatistics today = new ActionStatistics();
        today.totalTaps = 7;
        ActionStatistics total = new ActionStatistics();
        total.id = ActionStatistics.TOTAL;
        // A day row with seven taps plus the total row are loaded off the main thread; after the
        // restore the first row must again report seven taps.
        onDatabase(() -> LocalActionRepository.getInstance().reloadLocalActions(Arrays.asList(today, total)));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit rather than apply, so the value is written before sign-in reads preferences.
        prefs.edit().putBoolean("pref_split_layout", true).commit();

        MainActivity activity = signIn();
        // Once signed in, the screen shows the account name and hides the view that signIn tapped.
        assertEquals("Google user", ((TextView) activity.findViewById(R.id.r4)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.l_).getVisibility());

        accountMenu(activity, 0);
        // After the backup the words, the statistics rows and all preferences are wiped, so only
        // the restore can bring them back.
        app.getContentResolver().delete(Words.CONTENT_URI, null, null);
        onDatabase(() -> {
            KeyboardTrace.getLocalActionDAO().deleteAll();
            return null;
        });
        prefs.edit().clear().commit();

        accountMenu(activity, 1);
        // The dictionary must hold the backed-up word again; it is read by column name because the
        // provider returns every column.
        try (Cursor words = app.getContentResolver().query(Words.CONTENT_URI, null, null, null, null)) {
            assertTrue(words.moveToFirst());
            assertEquals("zennobex", words.getString(words.getColumnIndex(Words.WORD)));
        }
        assertEquals(7, (int) onDatabase(() -> LocalActionRepository.getInstance().getLocalActions().get(0).totalTaps));
        // The restored preference must reach the live input settings, not only the stored file.
        assertTrue(InputSettings.getInstance().getCurrent().splitLayoutEnabled);

        // The last row returns the screen to its signed-out state: the view signIn tapped shows
        // again and the menu's control is hidden.
        accountMenu(activity, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l_).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lk).getVisibility());
    }
}

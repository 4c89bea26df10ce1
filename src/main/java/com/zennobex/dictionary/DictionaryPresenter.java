/*
 * A queue of locales drives the work. setLocales adds locales that are neither queued nor in
 * flight and, when idle, starts requestNext, which takes the next locale and sends the server that
 * locale, the engine id and the highest version already stored. handleDictionaryItems and
 * reportError both end by calling requestNext, so each finished or failed check starts the next
 * until the queue is empty. The in-memory item list is read and changed from the main thread and
 * from io threads. Database writes and replacements of items by id run under the presenter's lock.
 * getInstance returns null until initialize has run.
 */
package com.zennobex.dictionary;

import android.content.Context;

import androidx.room.Room;

import com.zennobex.common.api.ApiClient;
import com.zennobex.common.domain.DictionaryItem;
import com.zennobex.common.domain.DictionaryItems;
import com.zennobex.config.AppConfig;
import com.zennobex.dictionary.files.DictPaths;
import com.zennobex.function.dictionary.db.DictionaryDb;
import com.zennobex.screen.DebugLog;
import com.zennobex.screen.Preferences;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The dictionary catalogue: the locales that want dictionaries are checked against the server one
 * at a time; the files of the items it names are fetched into the dictionary folders, and the
 * items kept in the dictionary database.
 */
public class DictionaryPresenter {
    /**
     * Time in milliseconds of the last check whose items were all handled.
     */
    private static final String PREF_LAST_UPDATE = "pref_dictionary_update";

    private static DictionaryPresenter instance;

    private final Context context;
    private final DictionaryDao dao;
    private final DictionaryItems dictionary = new DictionaryItems();
    private final List<DictionaryListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * No locale in here is repeated or equal to currentLocale, because setLocales checks both
     * before adding.
     */
    private final ArrayDeque<String> pendingLocales = new ArrayDeque<>();

    /** The locale whose update check is in flight, or null. */
    volatile String currentLocale;

    private DictionaryPresenter(Context context) {
        this.context = context.getApplicationContext();
        // With destructive fallback, a schema change without a migration wipes the stored items
        // instead of failing to open.
        dao = Room.databaseBuilder(this.context, DictionaryDb.class, "dictionary_db")
                .fallbackToDestructiveMigration().build().getDictionaryDao();
        // A CopyOnWriteArrayList lets loops iterate over a snapshot while other threads add or
        // remove items, and removing inside such a loop does not throw.
        dictionary.dictionaryItemList = new CopyOnWriteArrayList<>();
        // Stored items load on an io thread. Until then the list may be empty, so hasLocale is
        // false and requestNext sends version 0.
        Schedulers.io().scheduleDirect(() -> dictionary.dictionaryItemList.addAll(dao.getAll()));
    }

    public static synchronized void initialize(Context context) {
        // Each call replaces the instance with one that has an empty queue and reloads the stored
        // items.
        instance = new DictionaryPresenter(context);
    }

    public static synchronized DictionaryPresenter getInstance() {
        return instance;
    }

    public DictionaryItems getDictionary() {
        return dictionary;
    }

    public void addListener(DictionaryListener listener) {
        listeners.add(listener);
    }

    public void setLocale(String locale) {
        setLocales(Collections.singleton(locale));
    }

    public synchronized void setLocales(Set<String> locales) {
        for (String locale : locales) {
            // For example, with en in flight and fr queued, setLocales({en, fr, de}) queues only
            // de.
            if (!locale.equals(currentLocale) && !pendingLocales.contains(locale)) {
                pendingLocales.add(locale);
            }
        }
        // A chain already running picks up the new locales itself.
        if (currentLocale == null) {
            requestNext();
        }
    }

    public boolean hasLocale(String locale) {
        for (DictionaryItem item : dictionary.dictionaryItemList) {
            if (item.locales != null && item.locales.contains(locale)) {
                return true;
            }
        }
        return false;
    }

    public long getLastUpdate() {
        // Returns 0 when no check has yet finished.
        return Preferences.getLong(context, PREF_LAST_UPDATE, 0);
    }

    /** Forgets the locale and removes its items and their files. */
    public synchronized void removeLocale(String locale) {
        // Its items are removed while the loop walks a snapshot of the list.
        pendingLocales.remove(locale);
        for (DictionaryItem item : dictionary.dictionaryItemList) {
            if (item.locales != null && item.locales.contains(locale)) {
                removeItem(item, true);
            }
        }
        if (locale.equals(currentLocale)) {
            // The next queued locale is requested at once, without waiting for the check in
            // flight.
            requestNext();
        }
    }

    /**
     * Drops what is known of an engine's updates and checks each of its languages with the server
     * anew. The engine is named by its serialized language list (InputLanguageManager.serializeSubtypes:
     * groups split by ";", the languages of a group by "~"). A language with no dictionary yet gets its
     * dictionaries fetched; the others keep theirs until newer versions replace them.
     */
    public void removeEngine(String engine) {
        Set<String> locales = new LinkedHashSet<>();
        // For example, "en~fr;de" gives en, fr, de in that order. Empty parts such as those from
        // ";;" are skipped, and the LinkedHashSet drops repeats.
        for (String locale : engine.split("[;~]")) {
            if (!locale.isEmpty()) {
                locales.add(locale);
            }
        }
        setLocales(locales);
    }

    /** The catalogue screen is left: its listeners and the checks not yet started are dropped; downloads stay. */
    public synchronized void clearAll() {
        // currentLocale is left as it is, so setLocales will not start a new chain until
        // requestNext next runs.
        pendingLocales.clear();
        listeners.clear();
    }

    private void removeItem(DictionaryItem item, boolean deleteFile) {
        // The item leaves memory at once; its row and file go later, on an io thread.
        dictionary.dictionaryItemList.remove(item);
        Schedulers.io().scheduleDirect(() -> {
            synchronized (this) {
                // A fetch may have stored the same id again in the meantime.
                for (DictionaryItem stored : dictionary.dictionaryItemList) {
                    if (stored.id == item.id) {
                        return;
                    }
                }
                dao.deleteById(item.id);
                if (deleteFile && item.path != null) {
                    new File(item.path).delete();
                }
            }
        });
    }

    private synchronized void requestNext() {
        // poll returns null on an empty queue, which makes the presenter idle so the next
        // setLocales starts a new chain.
        currentLocale = pendingLocales.poll();
        if (currentLocale == null) {
            return;
        }
        // The highest version among items that cover the locale, or 0 if none do; e.g. stored fr
        // items at versions 3 and 5 send 5.
        int version = 0;
        for (DictionaryItem item : dictionary.dictionaryItemList) {
            if (item.locales != null && item.locales.contains(currentLocale)) {
                version = Math.max(version, item.version);
            }
        }
        DebugLog.log("xthdict", "upgrade " + currentLocale + " from version " + version);
        // enqueue returns at once, so the lock is held only while the request is queued.
        ApiClient.getInstance().getRetrofit().create(DictionaryUpgradeApi.class)
                .upgradeDictionary(currentLocale, AppConfig.getQueryParams(), String.valueOf(version))
                .enqueue(new DictionaryFetchCallback(this));
    }

    static void reportError(DictionaryPresenter presenter, int code) {
        // Listeners are told on the main thread, over a snapshot of the listener list.
        Observable.fromIterable(presenter.listeners)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListenerNotifier(presenter, code));
        // A failed locale is not queued again; the chain simply moves on.
        presenter.requestNext();
    }

    /**
     * Runs on an io thread: fetches each item's file unless the one in the folder already has the
     * item's size and md5, then stores the item.
     */
    static void handleDictionaryItems(DictionaryPresenter presenter, List<DictionaryItem> items) {
        for (DictionaryItem item : items) {
            File file = DictPaths.downloadDictFileAt(presenter.context, item.id);
            // An existing file with the right size and md5 is reused without fetching.
            if (!matches(file, item)) {
                // The download goes to a temp file, so a failed or partial download never replaces
                // a good file.
                File temp = DictPaths.tempDictFileAt(presenter.context, item.id);
                try {
                    presenter.fetch(item.downloadUrl, temp);
                } catch (IOException e) {
                    DebugLog.log("xthdict", "fetch failed: " + e);
                    temp.delete();
                    reportError(presenter, 101);
                    // Returning here leaves the rest of this reply's items unhandled and sends no
                    // onDataChanged; reportError has already moved on to the next locale.
                    return;
                }
                // A downloaded file that fails the check, or a failed rename, both report code
                // 100.
                if (!matches(temp, item) || !temp.renameTo(file)) {
                    temp.delete();
                    reportError(presenter, 100);
                    return;
                }
            }
            item.path = file.getAbsolutePath();
            synchronized (presenter) {
                // Deleting then inserting replaces any row with the same id.
                presenter.dao.deleteById(item.id);
                presenter.dao.insert(item);
                // Every in-memory item with this id is removed before the new one is added, so the
                // list keeps one item per id.
                for (DictionaryItem old : presenter.dictionary.dictionaryItemList) {
                    if (old.id == item.id) {
                        presenter.dictionary.dictionaryItemList.remove(old);
                    }
                }
                presenter.dictionary.dictionaryItemList.add(item);
            }
        }
        // Set only after every item of the reply was stored.
        Preferences.putLong(presenter.context, PREF_LAST_UPDATE, System.currentTimeMillis());
        Observable.fromIterable(presenter.listeners)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DictionaryListener::onDataChanged);
        presenter.requestNext();
    }

    private void fetch(String url, File target) throws IOException {
        // The parent folders of the target are made first.
        target.getParentFile().mkdirs();
        Request request = new Request.Builder().url(url).build();
        try (Response response = ApiClient.getInstance().getHttpClient().newCall(request).execute()) {
            // A non-success HTTP status becomes an IOException, which handleDictionaryItems
            // reports as code 101.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream()) {
                // Any leftover temp file from an earlier attempt is overwritten.
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static boolean matches(File file, DictionaryItem item) {
        // Cheap checks come before hashing: a missing file, a wrong length or no md5 means no
        // match.
        if (!file.isFile() || file.length() != item.size || item.md5 == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            // The positive BigInteger with %032x gives 32 hex digits, keeping leading zeros, and
            // the comparison ignores case.
            return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(item.md5);
        } catch (Exception e) {
            // Any read or digest error counts as a mismatch, so the file is fetched again.
            return false;
        }
    }
}

package com.zennobex.inputmethod.latin;

import android.content.Context;

import com.zennobex.common.domain.DictionaryItem;
import com.zennobex.dictionary.BinaryDictionary;
import com.zennobex.inputmethod.latin.event.KeyboardEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The dictionaries the keyboard types with: the words the user commits, kept in a holder file that
 * is loaded and flushed on one background thread, and a binary dictionary for each downloaded
 * dictionary of the current languages, as the provider lists them at each lookup.
 */
public class DictionaryFacilitator {
    /** Supplies the dictionary files of the current languages. */
    public interface DictionaryProvider {
        ArrayList<DictionaryItem> getDictionaries(Context context, boolean refresh);
    }

    static final String USER_DICTIONARY_FILE = "user.dict";
    /** One thread for every holder file, so a flush always ends before a later load of the file. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final DictionaryProvider provider;
    private final DictionaryHolder userDictionary;
    private final Future<?> userLoad;
    /** The open downloaded dictionaries by path and version. */
    private Map<String, BinaryDictionary> mainDictionaries = new HashMap<>();

    public DictionaryFacilitator(Context context, DictionaryProvider provider) {
        this.context = context;
        this.provider = provider;
        File file = new File(context.getFilesDir(), USER_DICTIONARY_FILE);
        userDictionary = new DictionaryHolder(file);
        userLoad = EXECUTOR.submit(new DictionaryLoadTask(userDictionary, file, new AtomicBoolean(true)));
    }

    /** The user's dictionary once its load has ended; null when it failed. */
    private BinaryDictionary userDictionary() {
        try {
            userLoad.get();
        } catch (Exception e) {
            return null;
        }
        return userDictionary.isValidDictionaryLocked() ? userDictionary.getBinaryDictionary() : null;
    }

    /** The user's dictionary first, then the downloaded ones of the current languages. */
    private synchronized List<BinaryDictionary> dictionaries() {
        List<BinaryDictionary> result = new ArrayList<>();
        BinaryDictionary user = userDictionary();
        if (user != null) {
            result.add(user);
        }
        Map<String, BinaryDictionary> open = new HashMap<>();
        for (DictionaryItem item : provider.getDictionaries(context, false)) {
            String key = item.path + "#" + item.version;
            BinaryDictionary dictionary = mainDictionaries.get(key);
            open.put(key, dictionary = dictionary != null ? dictionary : new BinaryDictionary(new File(item.path)));
            if (dictionary.isValidDictionary()) {
                result.add(dictionary);
            }
        }
        mainDictionaries = open;
        return result;
    }

    /** Learns a committed word into the user's dictionary and writes the file. */
    public void addWord(String word) {
        BinaryDictionary user = userDictionary();
        if (user != null && word.length() > 1) {
            user.addUnigramEntry(word);
            EXECUTOR.execute(new DictionaryMaintenanceTask(userDictionary));
        }
    }

    /** Up to max completions of prefix, as typed so far, most used first. */
    public List<String> getSuggestions(String prefix, int max) {
        List<String> found = new ArrayList<>();
        for (BinaryDictionary dictionary : dictionaries()) {
            for (String word : dictionary.getSuggestions(prefix, max)) {
                addNew(found, prefix + word.substring(prefix.length()), max);
            }
        }
        return found;
    }

    /**
     * Up to max words that a gesture may mean, best first: of the words along its keys, those whose
     * path from key to key of their letters comes nearest the length of the gesture.
     */
    public List<String> getGestureSuggestions(KeyboardEvent gesture, int max) {
        String keys = gesture.keys.toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        for (BinaryDictionary dictionary : dictionaries()) {
            for (String word : dictionary.getWordsAlongKeys(keys)) {
                addNew(found, word, Integer.MAX_VALUE);
            }
        }
        found.sort(Comparator.comparingDouble(word -> Math.abs(gesture.trackLength - pathLength(word, keys, gesture))));
        return found.size() > max ? found.subList(0, max) : found;
    }

    private static double pathLength(String word, String keys, KeyboardEvent gesture) {
        double length = 0;
        int previous = -1;
        for (char letter : word.toLowerCase(Locale.ROOT).toCharArray()) {
            int key = keys.indexOf(letter);
            if (previous >= 0) {
                length += Math.hypot(gesture.xs[key] - gesture.xs[previous], gesture.ys[key] - gesture.ys[previous]);
            }
            previous = key;
        }
        return length;
    }

    private static void addNew(List<String> found, String word, int max) {
        for (String known : found) {
            if (known.equalsIgnoreCase(word)) {
                return;
            }
        }
        if (found.size() < max) {
            found.add(word);
        }
    }

    /** Length of the longest known word at the start of text; 0 when none. */
    public int findWordLength(String text) {
        List<BinaryDictionary> dictionaries = dictionaries();
        for (int end = text.length(); end > 0; end--) {
            for (BinaryDictionary dictionary : dictionaries) {
                if (dictionary.isValidWord(text.substring(0, end))) {
                    return end;
                }
            }
        }
        return 0;
    }
}

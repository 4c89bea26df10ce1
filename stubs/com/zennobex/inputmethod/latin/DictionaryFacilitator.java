// Stand-in for the native dictionary engine (not to be had): suggests completions from the words committed in this process only.
package com.zennobex.inputmethod.latin;

import android.content.Context;

import com.zennobex.common.domain.DictionaryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class DictionaryFacilitator {
    /** Supplies the dictionary files of the current languages. */
    public interface DictionaryProvider {
        ArrayList<DictionaryItem> getDictionaries(Context context, boolean refresh);
    }

    /** Word (lower case) to the number of times it was committed. */
    private final TreeMap<String, Integer> words = new TreeMap<>();

    public synchronized void addWord(String word) {
        if (word.length() > 1) {
            words.merge(word.toLowerCase(Locale.ROOT), 1, Integer::sum);
        }
    }

    /** Up to max known words that start with prefix and are longer than it, most used first. */
    public synchronized List<String> getSuggestions(String prefix, int max) {
        String key = prefix.toLowerCase(Locale.ROOT);
        ArrayList<String> found = new ArrayList<>();
        for (String word : words.tailMap(key, false).keySet()) {
            if (!word.startsWith(key)) {
                break;
            }
            found.add(prefix + word.substring(key.length()));
        }
        found.sort((a, b) -> words.get(b.toLowerCase(Locale.ROOT)) - words.get(a.toLowerCase(Locale.ROOT)));
        return found.size() > max ? found.subList(0, max) : found;
    }

    /** Length of the longest known word at the start of text; 0 when none. */
    public synchronized int findWordLength(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (int end = lower.length(); end > 0; end--) {
            if (words.containsKey(lower.substring(0, end))) {
                return end;
            }
        }
        return 0;
    }
}

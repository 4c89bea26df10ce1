/*
 * Filters the dictionary catalogue's items to those usable for a list of locales: an item counts
 * only when its path is set and its first locale is in the list. A null catalogue or item list
 * gives an empty list, never null.
 */
package com.zennobex.data.dictionary;

import android.content.Context;
import android.text.TextUtils;

import com.zennobex.common.domain.DictionaryItem;
import com.zennobex.common.domain.DictionaryItems;
import com.zennobex.dictionary.DictionaryManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The fetched dictionary files of the given locales, from the dictionary catalogue. */
public final class DictionaryLoader {
    private DictionaryLoader() {
    }

    /** With refresh, the catalogue is asked to fetch the locales' dictionaries first. */
    public static ArrayList<DictionaryItem> load(List<String> locales, Context context, boolean refresh) {
        if (refresh) {
            // The HashSet drops repeated locales before they reach the catalogue.
            DictionaryManager.getInstance().setLocales(new HashSet<>(locales));
        }
        ArrayList<DictionaryItem> result = new ArrayList<>();
        DictionaryItems items = DictionaryManager.getInstance().getDictionary();
        if (items == null || items.dictionaryItemList == null) {
            return result;
        }
        for (DictionaryItem item : items.dictionaryItemList) {
            // Only the item's first locale is compared; e.g. an item with locales [fr, en] is
            // returned for [fr] but not for [en].
            if (!TextUtils.isEmpty(item.path) && item.locales != null && !item.locales.isEmpty()
                    && locales.contains(item.locales.get(0))) {
                result.add(item);
            }
        }
        return result;
    }
}

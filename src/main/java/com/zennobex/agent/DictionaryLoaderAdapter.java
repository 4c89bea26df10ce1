package com.zennobex.agent;

import android.content.Context;

import com.zennobex.common.domain.DictionaryItem;
import com.zennobex.data.dictionary.DictionaryLoader;
import com.zennobex.inputmethod.latin.DictionaryFacilitator;
import com.zennobex.input.language.InputLanguageManager;

import java.util.ArrayList;

/**
 * Supplies dictionaries to DictionaryFacilitator from the current locale list. The stored agent is
 * not read when loading.
 */
class DictionaryLoaderAdapter implements DictionaryFacilitator.DictionaryProvider {
    final Agent agent;

    DictionaryLoaderAdapter(Agent agent) {
        this.agent = agent;
    }

    @Override // com.zennobex.inputmethod.latin.DictionaryFacilitator.DictionaryProvider
    public ArrayList<DictionaryItem> getDictionaries(Context context, boolean refresh) {
        // Locales are read from InputLanguageManager on every call, so a locale change applies to the
        // next load.
        return DictionaryLoader.load(InputLanguageManager.getInstance().getActiveLocales(), context, refresh);
    }
}

package com.zennobex.core.catalog;

import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.subtype.SubtypeSelection;

/** Hears taps on the language catalogue: a language to add, or an added one to take away. */
public interface CatalogListener {
    void onLanguageSelected(SubtypeSelection selection);

    void onLanguageToggled(SubtypeSelection selection);

    void onCatalogChanged(LanguageSubtype language);
}

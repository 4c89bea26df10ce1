package com.zennobex.core.list;

import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.subtype.SubtypeGroup;
import com.zennobex.subtype.SubtypeSelection;

/** Hears the added-languages list: a finished drag, and taps on rows and their remove icons. */
public interface WordListener {
    void onMove(int start, int end);

    void onSelectionChecked(SubtypeSelection selection);

    void onSelectionClicked(SubtypeSelection selection);

    void onGroupClicked(SubtypeGroup group);

    void onSubtypeClicked(LanguageSubtype subtype);
}

package com.zennobex.input;

import android.view.inputmethod.InputMethodSubtype;

/** Told by InputLanguageManager after the current language changed and was saved. */
public interface SubtypeListener {
    void onSubtypeChanged(InputMethodSubtype subtype);
}

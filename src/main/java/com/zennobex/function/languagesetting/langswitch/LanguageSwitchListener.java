/*
 * Callbacks from the switch dialog's rows to the dialog: return to the collapsed view, apply a
 * selection, or set a layout key for a selection.
 */
package com.zennobex.function.languagesetting.langswitch;

import com.zennobex.subtype.SubtypeSelection;

public interface LanguageSwitchListener {
    void onBack();

    void onItemSelected(SubtypeSelection item);

    void onItemSelectedWithKey(SubtypeSelection item, String key);
}

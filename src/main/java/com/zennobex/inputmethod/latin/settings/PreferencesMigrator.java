/*
 * Gives a preferences migration entry point that leaves the given preferences untouched.
 */
package com.zennobex.inputmethod.latin.settings;

import android.content.SharedPreferences;

public final class PreferencesMigrator {

    public static void migrate(final SharedPreferences sp) {
        // Nothing to migrate.
    }
}

/*
 * Returns a random UUID for the install, making it on the first request and keeping it in the
 * default shared preferences.
 */
package com.zennobex.screen;

import android.content.Context;

import java.util.UUID;

/** The install's id: made once and kept in preferences. */
public final class GuidUtils {
    private static final String PREF_GUID = "pref_guid";

    /**
     * Synchronized so two first calls cannot each make and store a different id.
     */
    public static synchronized String getGuid(Context context) {
        String guid = Preferences.getString(context, PREF_GUID, "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            Preferences.putString(context, PREF_GUID, guid);
        }
        return guid;
    }
}

package com.zennobex.screen;

import android.util.Log;

/** Debug logging shared by the keyboard and the screens. */
public final class DebugLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

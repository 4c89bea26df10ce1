/*
 * Asks the platform two things about this app's input method: whether any enabled input method
 * belongs to this package, and whether the secure default-input-method setting names this package.
 * Both checks match by package name only.
 */
package com.zennobex.inputmethod.latin.utils;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/** Whether this app's keyboard is enabled, and whether it is the one in use. */
public class ImeUtils {
    public static boolean isImeEnabled(Context context, InputMethodManager imm) {
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImeDefault(Context context, InputMethodManager imm) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting holds a flattened component; a null value, or one that cannot be parsed,
        // gives false.
        ComponentName component = id == null ? null : ComponentName.unflattenFromString(id);
        return component != null && component.getPackageName().equals(context.getPackageName());
    }
}

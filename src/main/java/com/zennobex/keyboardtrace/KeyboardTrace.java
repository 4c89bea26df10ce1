package com.zennobex.keyboardtrace;

import com.zennobex.screen.DebugLog;

import java.util.List;

/** Usage trace events; only the language change is written here (the data layer owns the rest). */
public class KeyboardTrace {
    public static void onSubtypeChangeEvent(List<String> locales) {
        DebugLog.log("KeyboardTrace", "subtype changed: " + locales);
    }
}

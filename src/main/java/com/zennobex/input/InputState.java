package com.zennobex.input;

/** The input state the engine reads: the locale being typed and whether multi-typing is on. */
public final class InputState {
    private static String subtypeName;
    private static boolean multiTyping;

    public static String getSubtypeName() {
        return subtypeName;
    }

    public static void setSubtypeName(String name) {
        subtypeName = name;
    }

    public static void clear() {
        subtypeName = null;
    }

    public static boolean isMultiTyping() {
        return multiTyping;
    }

    public static void setMultiTyping(boolean enabled) {
        multiTyping = enabled;
    }
}

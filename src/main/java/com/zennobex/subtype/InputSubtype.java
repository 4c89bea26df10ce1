package com.zennobex.subtype;

/** Subtypes that are no language of the user's list. */
public final class InputSubtype {
    private static final LanguageSubtype EMOJI = new LanguageSubtype("zz", "emoji", false, 0, "Emoji");

    private InputSubtype() {
    }

    /** What the emoji palette's keyboards are built for. */
    public static LanguageSubtype getEmojiSubtype() {
        return EMOJI;
    }
}

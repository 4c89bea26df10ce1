package com.zennobex.keyboardview.keyboard.internal;

/** Emoji text from its spec. */
public class EmojiUtils {
    /** Example: "1f44d,1f3fb" (hexadecimal code points, comma separated) gives 👍🏻. */
    public static String toEmojiString(String spec) {
        StringBuilder text = new StringBuilder();
        for (String codePoint : spec.split(",")) {
            text.appendCodePoint(Integer.parseInt(codePoint.trim(), 16));
        }
        return text.toString();
    }
}

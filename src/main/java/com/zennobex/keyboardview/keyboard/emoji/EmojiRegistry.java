package com.zennobex.keyboardview.keyboard.emoji;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The emoji categories; per category key, the emojis this device's font can draw. */
public class EmojiRegistry {
    public static final Map<Integer, List<String>> emojisByCategory = new HashMap<>();
}

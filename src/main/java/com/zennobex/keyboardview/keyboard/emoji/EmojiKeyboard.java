package com.zennobex.keyboardview.keyboard.emoji;

import com.zennobex.keyboardview.keyboard.Key;
import com.zennobex.keyboardview.keyboard.Keyboard;
import com.zennobex.keyboardview.keyboard.KeyboardId;
import com.zennobex.subtype.InputSubtype;

import java.util.ArrayList;

/** The emoji keys of one category; the recent category takes each used key to its front. */
class EmojiKeyboard extends Keyboard {
    private static final int MAX_RECENT_KEYS = 32;

    EmojiKeyboard(int categoryId, ArrayList<Key> keys, int width, int height) {
        super(new KeyboardId(categoryId, InputSubtype.getEmojiSubtype()), keys, width, height);
    }

    void addKey(Key key) {
        getSortedKeys().remove(key);
        getSortedKeys().add(0, key);
        if (getSortedKeys().size() > MAX_RECENT_KEYS) {
            getSortedKeys().remove(MAX_RECENT_KEYS);
        }
    }
}

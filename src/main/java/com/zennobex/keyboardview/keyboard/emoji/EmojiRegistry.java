/*
 * Holds the palette's categories: a snapshot of emojisByCategory, or the resource defaults under
 * id 1, plus the recent category 0. Pages are ordered with 0 first and the other ids ascending. A
 * category's keyboard is built on first request and cached by id until reset or setKeyboardParams
 * clears it. The current category and the recent glyphs are stored in shared preferences.
 */
package com.zennobex.keyboardview.keyboard.emoji;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;
import android.text.TextUtils;

import com.zennobex.keyboardview.keyboard.Key;
import com.zennobex.keyboardview.keyboard.KeyboardReloader;
import com.zennobex.keyboardview.keyboard.internal.MoreKeySpec;
import com.zennobex.vertex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The emoji categories: 0 holds the recent emojis, the others the glyphs of emojisByCategory (or,
 * when nothing filled it, the default list of the resources). One category is one page.
 */
public class EmojiRegistry {
    /** The glyphs of each category id above 0, filled by the app. */
    public static final Map<Integer, List<String>> emojisByCategory = Collections.synchronizedMap(new TreeMap<>());
    /**
     * Read once in the constructor, with 1 as the default.
     */
    private static final String PREF_CATEGORY = "pref_emoji_category_id";
    /** The recent emojis, most recent first, one a line. */
    private static final String PREF_RECENTS = "pref_emoji_recents";
    private static final int COLUMNS = 8;

    /** One shown category. */
    static class CategoryProperties {
        final int categoryId;

        CategoryProperties(int categoryId) {
            this.categoryId = categoryId;
        }
    }

    private final SharedPreferences prefs;
    private final Resources resources;
    private final List<CategoryProperties> shown = new ArrayList<>();
    private final Map<Integer, List<String>> glyphs = new TreeMap<>();
    private final HashMap<Integer, EmojiKeyboard> keyboards = new HashMap<>();
    private KeyboardReloader params;
    private int currentCategoryId;

    EmojiRegistry(SharedPreferences prefs, Resources resources, KeyboardReloader params, TypedArray style) {
        this.prefs = prefs;
        this.resources = resources;
        this.params = params;
        // Copied once, so entries added to emojisByCategory later never reach this registry.
        glyphs.putAll(emojisByCategory);
        if (glyphs.isEmpty()) {
            List<String> defaults = new ArrayList<>();
            Collections.addAll(defaults, resources.getStringArray(R.array.keyboard_emoji_default));
            glyphs.put(1, defaults);
        }
        // TreeMap keys come out in ascending order, so ids 3 and 7 become pages 1 and 2 after the
        // recent page.
        shown.add(new CategoryProperties(0));
        for (int id : glyphs.keySet()) {
            shown.add(new CategoryProperties(id));
        }
        currentCategoryId = prefs.getInt(PREF_CATEGORY, 1);
    }

    static String getCategoryTag(int categoryId, int page) {
        return categoryId + "-" + page;
    }

    int getCurrentCategoryId() {
        return currentCategoryId;
    }

    void setCurrentCategoryId(int categoryId) {
        currentCategoryId = categoryId;
        prefs.edit().putInt(PREF_CATEGORY, categoryId).apply();
    }

    List<CategoryProperties> getShownCategories() {
        return shown;
    }

    int getPageIndexOfCategory(int categoryId) {
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).categoryId == categoryId) {
                return i;
            }
        }
        // An id that is not shown falls back to page 0, the recent page.
        return 0;
    }

    int getCategoryIdForPage(int page) {
        // Any page past the end maps to the last category; a negative page throws.
        return shown.get(Math.min(page, shown.size() - 1)).categoryId;
    }

    int getCategoryIdForTag(String tag) {
        // Reads the digits before the first dash, so the tag 12-0 gives 12; a tag without a dash
        // throws.
        return Integer.parseInt(tag.substring(0, tag.indexOf('-')));
    }

    int getCategoryIcon(int categoryId) {
        return categoryId == 0 ? R.drawable.keyboard_emoji_recents : R.drawable.keyboard_emoji_category;
    }

    String getCategoryDescription(int categoryId) {
        return categoryId == 0 ? resources.getString(R.string.keyboard_emoji_recents) : String.valueOf(categoryId);
    }

    /** The keys of a category, laid out in rows of eight. */
    EmojiKeyboard getCategoryKeyboard(int categoryId, int page) {
        EmojiKeyboard keyboard = keyboards.get(categoryId);
        // A category's keys are built once per id and reused until reset or setKeyboardParams
        // clears the cache.
        if (keyboard == null) {
            int width = resources.getDisplayMetrics().widthPixels;
            // Keys are square: on a screen 1080 px wide, each key is 135 px.
            int keySize = width / COLUMNS;
            ArrayList<Key> keys = new ArrayList<>();
            List<String> list = categoryId == 0 ? recentGlyphs() : glyphs.get(categoryId);
            for (int i = 0; i < list.size(); i++) {
                String glyph = list.get(i);
                // A glyph of one code point is sent as that code point; a longer sequence gets
                // code -4 and the whole glyph as output text.
                boolean single = glyph.codePointCount(0, glyph.length()) == 1;
                // Index 9 lands in column 1 of row 1, so with 135 px keys it sits at 135, 135.
                keys.add(new Key(single ? glyph.codePointAt(0) : -4, glyph, single ? null : glyph, false, skinTones(glyph),
                        (i % COLUMNS) * keySize, (i / COLUMNS) * keySize, keySize, keySize));
            }
            keyboard = new EmojiKeyboard(categoryId, keys, width, params.getKeyboardHeight());
            keyboards.put(categoryId, keyboard);
        }
        return keyboard;
    }

    /** An emoji that takes a skin tone offers itself and its five tones; null for the others. */
    private static MoreKeySpec[] skinTones(String glyph) {
        int base = glyph.codePointAt(0);
        // Only glyphs whose first code point is an emoji modifier base get tone variants.
        if (!UCharacter.hasBinaryProperty(base, UProperty.EMOJI_MODIFIER_BASE)) {
            return null;
        }
        // The U+FE0F variation selectors are stripped from the text that follows the base.
        String rest = glyph.substring(Character.charCount(base)).replace("\uFE0F", "");
        MoreKeySpec[] variants = new MoreKeySpec[6];
        variants[0] = new MoreKeySpec(glyph, glyph);
        for (int tone = 0; tone < 5; tone++) {
            // Each tone is one of the five modifiers U+1F3FB to U+1F3FF, inserted right after the
            // base.
            String variant = new StringBuilder().appendCodePoint(base).appendCodePoint(0x1F3FB + tone).append(rest).toString();
            variants[tone + 1] = new MoreKeySpec(variant, variant);
        }
        return variants;
    }

    private List<String> recentGlyphs() {
        String recents = prefs.getString(PREF_RECENTS, "");
        // An empty preference gives no recent keys; otherwise each line holds one glyph.
        return recents.isEmpty() ? Collections.emptyList() : Arrays.asList(recents.split("\n"));
    }

    /** Kept for the recent page of the next start. */
    void saveRecentKeys(List<Key> keys) {
        List<String> labels = new ArrayList<>();
        for (Key key : keys) {
            labels.add(key.getLabel());
        }
        // Labels are joined with newlines, the form recentGlyphs splits apart again.
        prefs.edit().putString(PREF_RECENTS, TextUtils.join("\n", labels)).apply();
    }

    EmojiKeyboard getKeyboardForPage(int page) {
        return getCategoryKeyboard(getCategoryIdForPage(page), 0);
    }

    /** Any emoji this palette offers. */
    boolean isSupported(CharSequence text) {
        String s = text.toString();
        for (List<String> list : glyphs.values()) {
            // Matches whole glyph strings exactly, and only within the snapshot's categories, not
            // the recents.
            if (list.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /** After an emoji is typed the recent page leads the next time the palette opens. */
    void onEmojiTyped() {
        // Only the stored preference changes and currentCategoryId keeps its value, so the effect
        // shows when a new registry reads the preference.
        prefs.edit().putInt(PREF_CATEGORY, 0).apply();
    }

    /** The category keyboards are built again, the recent keys kept by the caller. */
    void reset() {
        keyboards.clear();
    }

    void setKeyboardParams(KeyboardReloader params) {
        this.params = params;
        // Cached keyboards were sized with the old params, so they are dropped and rebuilt with
        // the new height on the next request.
        keyboards.clear();
    }
}

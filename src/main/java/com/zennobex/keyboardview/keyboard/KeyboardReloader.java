package com.zennobex.keyboardview.keyboard;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.zennobex.keyboardview.keyboard.internal.MoreKeySpec;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.vertex.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The keyboards for one editor field: text fields get the alphabet and symbols, phone fields the
 * phone pad, number fields the number pad. The alphabet is the subtype's layout (the one the user
 * picked for the language, as SubtypeRegistry reads it). Keyboards are read from res/xml once per
 * width and kept until the theme or the preferences change.
 */
public class KeyboardReloader {
    private static final HashMap<String, Keyboard> CACHE = new HashMap<>();
    /** Layout units in one row: a key of width 1 takes a tenth of the keyboard. */
    private static final float ROW_UNITS = 10f;

    private final Context context;
    private final int mode;
    private final int width;
    private final int paddingLeft;
    private final int paddingRight;
    private final boolean numberRowEnabled;
    private final LanguageSubtype subtype;
    private final String layoutName;
    private final boolean languageSwitchKey;
    /** The height the rows share; 0 keeps the layout's row heights. */
    private final int height;
    private int keyboardHeight;

    /** The keyboard could not be read; detail names it. */
    public static class LoadException extends RuntimeException {
        public final String detail;

        LoadException(String detail, Throwable cause) {
            super(detail, cause);
            this.detail = detail;
        }
    }

    private KeyboardReloader(Builder builder) {
        this.context = builder.context;
        this.mode = builder.mode;
        this.width = builder.width - builder.paddingLeft - builder.paddingRight;
        this.paddingLeft = builder.paddingLeft;
        this.paddingRight = builder.paddingRight;
        this.numberRowEnabled = builder.numberRowEnabled;
        this.subtype = builder.subtype;
        this.layoutName = subtype == null ? "qwerty" : subtype.getKeyboardLayoutName();
        this.languageSwitchKey = builder.languageSwitchKey;
        this.height = builder.height;
        this.keyboardHeight = builder.height > 0 ? builder.height : getKeyboard(0).height;
    }

    public static void clearCache() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }

    public static void onThemeChanged() {
        clearCache();
    }

    public static void onPreferenceChanged() {
        clearCache();
    }

    /** 0 text, 1 phone, 2 number. */
    public int getKeyboardSetId() {
        return mode;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void setKeyboardHeight(int height) {
        this.keyboardHeight = height;
    }

    private int layoutFor(int elementId) {
        boolean symbols = elementId == 5 || elementId == 6 || elementId == 30;
        if (mode == 2) {
            return R.xml.keyboard_numpad;
        }
        if (mode == 1) {
            return symbols ? R.xml.keyboard_phone_symbols : R.xml.keyboard_phone;
        }
        if (symbols) {
            return elementId == 5 ? R.xml.keyboard_symbols : R.xml.keyboard_symbols_shifted;
        }
        if (KeyboardId.shouldSwitchToAlphabet(elementId)) {
            switch (layoutName) {
                case "azerty":
                    return R.xml.keyboard_azerty;
                case "qwertz":
                    return R.xml.keyboard_qwertz;
                case "arabic":
                    return R.xml.keyboard_arabic;
                case "inscript":
                    return R.xml.keyboard_inscript;
                default:
                    // qwerty, and pinyin and telex, which are typed on its letters; the emoji
                    // palette measures its height on it too.
                    return R.xml.keyboard_alphabet;
            }
        }
        throw new LoadException("no layout for element " + elementId, null);
    }

    public Keyboard getKeyboard(int elementId) {
        String key = mode + "/" + elementId + "/" + width + "/" + numberRowEnabled + "/" + subtype + "/" + layoutName + "/" + languageSwitchKey + "/" + height;
        synchronized (CACHE) {
            Keyboard keyboard = CACHE.get(key);
            if (keyboard == null) {
                keyboard = load(elementId);
                CACHE.put(key, keyboard);
            }
            return keyboard;
        }
    }

    private Keyboard load(int elementId) {
        int layout = layoutFor(elementId);
        boolean upperCase = mode == 0 && elementId >= 1 && elementId <= 4;
        float density = context.getResources().getDisplayMetrics().density;
        List<Key> keys = new ArrayList<>();
        int y = 0;
        int rowHeight = 0;
        try (XmlResourceParser parser = context.getResources().getXml(layout)) {
            int x = paddingLeft;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "Keyboard".equals(parser.getName())) {
                    rowHeight = (int) (parser.getAttributeIntValue(null, "rowHeight", 50) * density);
                    boolean numberRow = numberRowEnabled && mode == 0 && KeyboardId.shouldSwitchToAlphabet(elementId);
                    if (height > 0) {
                        rowHeight = height / rowCount(layout, numberRow);
                    }
                    if (numberRow) {
                        for (int i = 0; i < 10; i++) {
                            keys.add(new Key('0' + (i + 1) % 10, String.valueOf((i + 1) % 10), null, false, null,
                                    paddingLeft + width * i / 10, y, width / 10, rowHeight));
                        }
                        y += rowHeight;
                    }
                } else if (event == XmlPullParser.START_TAG && "Row".equals(parser.getName())) {
                    x = paddingLeft;
                } else if (event == XmlPullParser.START_TAG && "Key".equals(parser.getName())) {
                    String label = parser.getAttributeValue(null, "label");
                    if (upperCase) {
                        label = label.toUpperCase(Locale.ROOT);
                    }
                    String text = parser.getAttributeValue(null, "text");
                    int code = parser.getAttributeIntValue(null, "code", label.codePointAt(0));
                    if (upperCase && code > 0) {
                        code = Character.toUpperCase(code);
                    }
                    if (code == -11 && languageSwitchKey) {
                        // The language key takes the emoji key's place.
                        code = -10;
                        label = "\uD83C\uDF10";
                    }
                    String more = parser.getAttributeValue(null, "moreKeys");
                    String units = parser.getAttributeValue(null, "width");
                    int keyWidth = (int) (width * (units == null ? 1f : Float.parseFloat(units)) / ROW_UNITS);
                    keys.add(new Key(code, label, text, parser.getAttributeBooleanValue(null, "deformable", false),
                            more == null ? null : MoreKeySpec.parse(more), x, y, keyWidth, rowHeight));
                    x += keyWidth;
                } else if (event == XmlPullParser.END_TAG && "Row".equals(parser.getName())) {
                    y += rowHeight;
                }
            }
        } catch (Exception e) {
            throw new LoadException("element " + elementId + " of mode " + mode, e);
        }
        return new Keyboard(new KeyboardId(elementId, subtype), keys, width + paddingLeft + paddingRight, y);
    }

    /** The rows of a layout, with the number row when one is added. */
    private int rowCount(int layout, boolean numberRow) throws Exception {
        int rows = numberRow ? 1 : 0;
        try (XmlResourceParser parser = context.getResources().getXml(layout)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "Row".equals(parser.getName())) {
                    rows++;
                }
            }
        }
        return rows;
    }

    /** Collects what the keyboards are built for. */
    public static class Builder {
        final Context context;
        final int mode;
        int width;
        int height;
        int paddingLeft;
        int paddingRight;
        boolean numberRowEnabled;
        boolean languageSwitchKey;
        LanguageSubtype subtype;

        /** editorInfo null: a text field. */
        public Builder(Context context, EditorInfo editorInfo) {
            this.context = context;
            int typeClass = editorInfo == null ? InputType.TYPE_CLASS_TEXT : editorInfo.inputType & InputType.TYPE_MASK_CLASS;
            this.mode = typeClass == InputType.TYPE_CLASS_PHONE ? 1
                    : typeClass == InputType.TYPE_CLASS_NUMBER || typeClass == InputType.TYPE_CLASS_DATETIME ? 2 : 0;
            this.width = context.getResources().getDisplayMetrics().widthPixels;
        }

        /** height 0: as tall as the layout's rows; else the rows share the height. */
        public Builder setKeyboardGeometry(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setHorizontalPadding(int left, int right) {
            this.paddingLeft = left;
            this.paddingRight = right;
            return this;
        }

        public Builder setPadding(int left, int right) {
            return setHorizontalPadding(left, right);
        }

        public Builder setSubtype(LanguageSubtype subtype) {
            this.subtype = subtype;
            return this;
        }

        public Builder setNumberRowEnabled(boolean enabled) {
            this.numberRowEnabled = enabled;
            return this;
        }

        /** The voice key sits in the suggestion strip, so the layouts do not change for it. */
        public Builder setVoiceInputKeyEnabled(boolean enabled) {
            return this;
        }

        /** The layouts are the same in and out of a container. */
        public Builder setInContainer(boolean inContainer) {
            return this;
        }

        public Builder setStandalone(boolean standalone) {
            return this;
        }

        /** The plain layouts have no options, variants, popup texts or split form. */
        public Builder setKeyboardOptions(int option, int variant) {
            return this;
        }

        /** The language key (-10) in place of the emoji key (-11). */
        public Builder setLanguageSwitchKeyEnabled(boolean enabled) {
            this.languageSwitchKey = enabled;
            return this;
        }

        public Builder setPopupKeyTextEnabled(boolean enabled) {
            return this;
        }

        public Builder setSplitLayoutEnabled(boolean enabled) {
            return this;
        }

        public KeyboardReloader build() {
            return new KeyboardReloader(this);
        }
    }
}

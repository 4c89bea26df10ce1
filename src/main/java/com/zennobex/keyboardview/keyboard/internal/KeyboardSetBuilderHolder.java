package com.zennobex.keyboardview.keyboard.internal;

import android.content.Context;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Locale;

/** Texts of the function keys (e.g. keylabel_to_alpha) in the keyboard's language, from string resources. */
public class KeyboardSetBuilderHolder {
    private final HashMap<String, String> texts = new HashMap<>();
    private Context context;

    /** Texts are read in locale from then on. */
    public void load(Locale locale, Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        this.context = context.createConfigurationContext(configuration);
        texts.clear();
    }

    /** The string resource of that name; the name itself when there is none. */
    public String getText(String name) {
        String text = texts.get(name);
        if (text == null && context != null) {
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            text = id == 0 ? name : context.getString(id);
            texts.put(name, text);
        }
        return text == null ? name : text;
    }
}

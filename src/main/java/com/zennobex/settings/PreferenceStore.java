package com.zennobex.settings;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.zennobex.dictionary.DictionaryManager;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.subtype.LanguageSubtype;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers the input-method state questions of the service and the keyboard switchers: the current
 * language, the other enabled input methods and the voice input method. init(Context) must run
 * first, and InputLanguageManager must have its context.
 */
public class PreferenceStore {
    private static final String VOICE_MODE = "voice";
    private static PreferenceStore instance;
    private final Context context;
    private final InputMethodManager imm;

    private PreferenceStore(Context context) {
        this.context = context;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    public LanguageSubtype getCurrentSubtype() {
        return InputLanguageManager.getInstance().getCurrentSubtype();
    }

    /** Example: "en_US" gives en_US, "vi_TELEX" gives vi, "hi!latin-devanagari" gives hi. */
    public Locale getCurrentLocale() {
        String[] parts = getCurrentSubtype().getLocale().split("!")[0].split("_");
        return parts.length > 1 && parts[1].length() == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /**
     * True when the user can switch away from the current language: this keyboard hands more than
     * one subtype to the framework, or another input method is enabled (one whose subtypes are all
     * auxiliary counts only when shouldIncludeAuxiliarySubtypes).
     */
    public boolean hasMultipleEnabledSubtypes(boolean shouldIncludeAuxiliarySubtypes) {
        if (InputLanguageManager.getInstance().getSubtypeListForIme().size() > 1) {
            return true;
        }
        for (InputMethodInfo imi : imm.getEnabledInputMethodList()) {
            if (imi.getPackageName().equals(context.getPackageName())) {
                continue;
            }
            if (shouldIncludeAuxiliarySubtypes) {
                return true;
            }
            List<InputMethodSubtype> subtypes = subtypesOf(imi);
            if (subtypes.isEmpty()) {
                return true;
            }
            for (InputMethodSubtype subtype : subtypes) {
                if (!subtype.isAuxiliary()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A dictionary of the current language is stored. */
    public boolean isMainDictionaryAvailable() {
        return DictionaryManager.getInstance().hasLocale(getCurrentSubtype().getLocale());
    }

    /** True when an enabled input method offers voice input, so the shortcut key can switch to it. */
    public boolean isShortcutImeReady() {
        return findVoiceIme() != null;
    }

    /** Switches the service to the first enabled voice input method; does nothing without one. */
    public void startVoiceInput(InputMethodService service) {
        InputMethodInfo voiceIme = findVoiceIme();
        if (voiceIme == null) {
            return;
        }
        InputMethodSubtype voiceSubtype = null;
        for (InputMethodSubtype subtype : subtypesOf(voiceIme)) {
            if (VOICE_MODE.equals(subtype.getMode())) {
                voiceSubtype = subtype;
                break;
            }
        }
        service.switchInputMethod(voiceIme.getId(), voiceSubtype);
    }

    /** The subtypes the input method declares. */
    private static List<InputMethodSubtype> subtypesOf(InputMethodInfo imi) {
        List<InputMethodSubtype> subtypes = new ArrayList<>();
        for (int i = 0; i < imi.getSubtypeCount(); i++) {
            subtypes.add(imi.getSubtypeAt(i));
        }
        return subtypes;
    }

    private InputMethodInfo findVoiceIme() {
        for (InputMethodInfo imi : imm.getEnabledInputMethodList()) {
            if (imi.getPackageName().equals(context.getPackageName())) {
                continue;
            }
            for (InputMethodSubtype subtype : subtypesOf(imi)) {
                if (VOICE_MODE.equals(subtype.getMode())) {
                    return imi;
                }
            }
        }
        return null;
    }
}

/*
 * Process-wide singleton that owns the active decoder: initialize creates a ServiceDecoder for the
 * input service, setDictionaryPath forwards to it, and getActiveDecoder hands it out. initialize
 * must run first, and getActiveDecoder returns null before then.
 */
package com.zennobex.inputmethod.latin.session;

import android.inputmethodservice.InputMethodService;

import com.zennobex.inputmethod.latin.session.decoder.DecoderBase;
import com.zennobex.inputmethod.latin.session.decoder.ServiceDecoder;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.input.language.InputLanguageManager;

public class DictionarySessionManager {
    private static DictionarySessionManager instance = new DictionarySessionManager();

    private DecoderBase decoder;

    private DictionarySessionManager() {}

    public static DictionarySessionManager getInstance() {
        return instance;
    }

    /**
     * Every path returns the same field: a null subtype returns it directly, and the zh_CN case
     * reassigns the value it already holds.
     */
    public DecoderBase getActiveDecoder() {
        DecoderBase decoder = this.decoder;
        LanguageSubtype subtype = InputLanguageManager.getInstance().getCurrentSubtype();
        if (subtype == null) {
            return decoder;
        }
        switch (subtype.getLocale()) {
            case "zh_CN":
                decoder = this.decoder;
                break;
        }
        return decoder;
    }

    /**
     * Replaces any earlier decoder. Before this call, setDictionaryPath throws
     * NullPointerException.
     */
    public void initialize(InputMethodService service) {
        decoder = new ServiceDecoder(service);
    }

    public void setDictionaryPath(String path) {
        decoder.setDictionaryPath(path);
    }
}

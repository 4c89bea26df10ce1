/*
 * Drives a TextComposer key by key through its process and consumeEvent steps, checking dead-key
 * composition and the Vietnamese Telex conversion of the composing text.
 */
package com.zennobex.composing;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.KeyCharacterMap;

import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.subtype.LanguageSubtype;

import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextComposerTest {
    private final TextComposer composer = new TextComposer("");

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The store is cleared and committed synchronously before the reload, so each test starts
        // from the default language selection rather than one an earlier test chose.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        InputLanguageManager.reload();
    }

    /** Passes the event through the stages and commits the chain they return. */
    private void type(InputEvent event) {
        composer.consumeEvent(composer.process(new ArrayList<>(), event));
    }

    private static InputEvent deadKey(int accent) {
        // The COMBINING_ACCENT bit marks the code as a dead key's accent, the same way
        // KeyCharacterMap reports dead keys.
        return InputEvent.createKeyPressWithFlags(accent | KeyCharacterMap.COMBINING_ACCENT, 0, 0, 0, true);
    }

    @Test
    public void deadKeyIsHeldThenComposedWithTheNextLetter() {
        type(deadKey(0x301));
        assertEquals("\u00b4", composer.getFullText().toString());
        type(InputEvent.createKeyPress('e', 0, 0));
        assertEquals("\u00e9", composer.getFullText().toString());

        type(deadKey(0x302));
        // Pressing the same dead key again adds a single spacing accent after the é, not two, as
        // the assertion below shows.
        type(deadKey(0x302));
        assertEquals("\u00e9\u02c6", composer.getFullText().toString());
    }

    @Test
    public void telexLanguageConvertsTheComposingText() {
        InputLanguageManager manager = InputLanguageManager.getInstance();
        manager.selectSubtypeByName("vi_TELEX");
        for (LanguageSubtype subtype : manager.getSubtypes()) {
            if (subtype.getLocale().equals("vi_TELEX")) {
                manager.selectSystemSubtype(InputLanguageManager.toInputMethodSubtype(subtype));
            }
        }
        // In Telex, "ee" becomes ê and the final j adds the dot below, so the six keys give the
        // four letters checked below.
        for (char c : "vieetj".toCharArray()) {
            type(InputEvent.createPlainKey(c));
        }
        assertEquals("vi\u1ec7t", composer.getFullText().toString());
    }
}

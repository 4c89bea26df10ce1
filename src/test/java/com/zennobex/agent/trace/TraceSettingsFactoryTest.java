/*
 * Checks the trace settings snapshot taken from an input method: the text on each side of the
 * cursor, the current keyboard layout name, a size of four comma-separated parts and the stored
 * preference values.
 */
package com.zennobex.agent.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.inputmethod.latin.VertexIME;
import com.zennobex.keyboardtrace.trace.TraceEventSettingsValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TraceSettingsFactoryTest {
    /** The input method bound to an editor that holds "hello world" with the cursor after "hello". */
    public static class EditorIME extends VertexIME {
        /**
         * Set by the test and returned by the overriding getter, so the service reads a plain
         * EditText rather than a bound editor.
         */
        InputConnection connection;

        @Override
        public InputConnection getCurrentInputConnection() {
            return connection;
        }
    }

    @Test
    public void snapshotHoldsTextAroundCursorLayoutAndStoredPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the cleared store with auto_cap off is in place before
        // the language manager reloads and the snapshot reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().putBoolean("auto_cap", false).commit();
        InputLanguageManager.reload();
        EditorIME ime = Robolectric.buildService(EditorIME.class).get();
        EditText editor = new EditText(app);
        editor.setText("hello world");
        // A cursor at index 5 splits "hello world" into "hello" before it and " world", with its
        // space, after it.
        editor.setSelection(5);
        ime.connection = editor.onCreateInputConnection(new EditorInfo());

        TraceEventSettingsValues values = TraceSettingsFactory.getInstance().create(app, ime, null);

        assertEquals("hello", values.prefix);
        assertEquals(" world", values.suffix);
        assertEquals(InputLanguageManager.getInstance().getCurrentSubtype().getKeyboardLayoutName(), values.layout);
        assertEquals(4, values.size.split(",").length);
        assertFalse(values.autoCapital);
        // This preference is never stored here, so the assertion checks the value read when it is
        // absent.
        assertTrue(values.nextWordSuggest);
    }
}

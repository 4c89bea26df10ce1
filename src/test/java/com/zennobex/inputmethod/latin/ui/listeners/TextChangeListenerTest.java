/*
 * Checks that TextChangeListener forwards a text change to its indexed callback with its own
 * index, and that binding a second listener through the data-binding adapter replaces the first.
 */
package com.zennobex.inputmethod.latin.ui.listeners;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.databinding.adapters.TextViewBindingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextChangeListenerTest {

    @Test
    public void typedTextReachesTheCallbackOnceWithItsIndex() {
        final List<String> calls = new ArrayList<>();
        TextChangeListener.IndexedTextChangeCallback callback =
                (position, text, start, before, count) -> calls.add(position + ":" + text + ":" + count);
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // TextViewBindingAdapter tracks the watcher it set and removes it when a new one is bound,
        // so only the listener with index 2 stays attached.
        TextViewBindingAdapter.setTextWatcher(field, null, new TextChangeListener(callback, 1), null, null);
        TextViewBindingAdapter.setTextWatcher(field, null, new TextChangeListener(callback, 2), null, null);

        field.setText("cat");
        // count is 3 because setText inserts the three characters of cat into an empty field.
        assertEquals(List.of("2:cat:3"), calls);
    }
}

/*
 * Checks that Thai text is split where a dictionary word begins even when that word ends the text,
 * keeping the letters before it as one piece.
 */
package com.zennobex.wordsplit;

import static org.junit.Assert.assertEquals;

import com.zennobex.inputmethod.latin.DictionaryFacilitator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WordTokenizerTest {
    @Test
    public void thaiTextSplitsAtDictionaryWordsEvenNearItsEnd() {
        DictionaryFacilitator dictionary = new DictionaryFacilitator(RuntimeEnvironment.getApplication(), (context, refresh) -> new ArrayList<>());
        dictionary.addWord("abc");
        // Only abc is in the dictionary, so xx is the unmatched remainder and stays whole.
        assertEquals(Arrays.asList("xx", "abc"),
                WordTokenizer.INSTANCE.splitWords(Collections.singletonList("th"), "xxabc", dictionary));
    }
}

/*
 * Exercises the dictionary format types. FileHeader is built from a header size, an attribute map
 * and a format version. DictWord turns zero-ended code-point arrays and parallel n-gram lists into
 * strings and entries.
 */
package com.zennobex.inputmethod.latin.dictformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;

public class DictFormatTest {
    /**
     * Takes alternating keys and values; an odd count would index past the end of the array and
     * throw.
     */
    private static HeaderAttributes header(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return new HeaderAttributes(map);
    }

    @Test
    public void headerNeedsLocaleVersionAndIdAndKeepsLengthBelowVersion403() throws FormatException {
        HeaderAttributes full = header("locale", "en_US", "version", "54", "dictionary", "main:en_us");
        // At version 402 the header size is kept as the body offset, while from 403 the same
        // header reports 0.
        assertEquals(120, new FileHeader(120, full, new FormatVersion(402, false)).bodyOffset);
        FileHeader header = new FileHeader(120, full, new FormatVersion(403, false));
        assertEquals(0, header.bodyOffset);
        assertEquals("main:en_us", header.dictionaryId);

        // Each call leaves out one of locale, version and dictionary, and each must fail.
        assertThrows(FormatException.class, () -> new FileHeader(1, header("version", "1", "dictionary", "d"), new FormatVersion(403, false)));
        assertThrows(FormatException.class, () -> new FileHeader(1, header("locale", "en", "dictionary", "d"), new FormatVersion(403, false)));
        assertThrows(FormatException.class, () -> new FileHeader(1, header("locale", "en", "version", "1"), new FormatVersion(403, false)));
    }

    @Test
    public void dictWordReadsZeroEndedCodePointsAndNgramsAndSortsByProbability() {
        ArrayList<int[][]> contexts = new ArrayList<>();
        contexts.add(new int[][]{{'t', 'h', 'e', 0}, {}});
        ArrayList<boolean[]> exact = new ArrayList<>();
        exact.add(new boolean[]{false, true});
        ArrayList<int[]> words = new ArrayList<>();
        words.add(new int[]{'c', 'a', 't', 0, 'x'});
        ArrayList<int[]> ngrams = new ArrayList<>();
        ngrams.add(new int[]{7, 0, 0, 0});
        // Code points stop at the first 0, so the trailing z and x are dropped, while dog has no 0
        // and keeps all three letters. The first element of each int array is read as the
        // probability, as the toString check for 7 shows.
        DictWord cat = new DictWord(new int[]{'c', 'a', 't', 0, 'z'}, false, false, false, false,
                new int[]{5, 0, 0, 0}, contexts, exact, words, ngrams);
        DictWord dog = new DictWord(new int[]{'d', 'o', 'g'}, false, false, false, false,
                new int[]{3, 0, 0, 0}, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

        assertEquals("cat", cat.word);
        assertEquals("cat", cat.ngrams.get(0).key.word);
        // Empty n-gram lists leave ngrams null rather than empty.
        assertNull(dog.ngrams);
        // cat, with probability 5, sorts before dog, with probability 3, so higher probability
        // comes first.
        assertTrue(cat.compareTo(dog) < 0);
        assertTrue(cat.toString().contains("ngram=cat,probability=7"));
        // An empty context array is printed as <s>.
        assertTrue(cat.toString().contains("context=[the, <s>]"));
    }
}

/*
 * Checks that WordPredictor refuses a word vocabulary without an end-of-sentence entry, and
 * reports it with an exact message. The vocab files are written into a temporary folder that JUnit
 * creates and deletes around each test, and the model file is left empty.
 */
package com.zennobex.predict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The models need TensorFlow Lite's native library, which does not load here: only the vocab checks run. */
public class WordPredictorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes each string as its own line of a new file in the test's folder.
     * TemporaryFolder.newFile fails if the name already exists, so each call needs a distinct
     * name.
     */
    private File vocab(String name, String... lines) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), Arrays.asList(lines));
        return file;
    }

    @Test
    public void wordVocabWithoutEndOfSentenceIsRefusedBeforeAnyModelLoads() throws Exception {
        // This list holds "<unk>" and "<punk>" but no "<eos>". It is passed in two argument
        // positions, and the empty model file in two others, so the missing token is the only
        // defect the constructor can report.
        File words = vocab("in_words", "<unk>", "<punk>", "hello");
        File letters = vocab("in_letters", "<unk>", "<kst>", "a");
        File model = folder.newFile("model");
        Throwable e = assertThrows(IllegalArgumentException.class,
                () -> new WordPredictor(words, letters, words, model, model));
        assertEquals("The vocab of lm lacks <eos>.", e.getMessage());
    }
}

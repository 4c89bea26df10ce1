// Stand-in for the native binary dictionary engine (not to be had): a text file whose first line is its format version, then one word a line, most used first.
package com.zennobex.dictionary;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BinaryDictionary {
    private final File file;
    private int formatVersion;
    private final List<String> words = new ArrayList<>();

    /** Opens the file; an unreadable one gives format version 0 and no words. */
    public BinaryDictionary(File file) {
        this.file = file;
        try {
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            formatVersion = Integer.parseInt(lines.get(0).trim());
            for (String line : lines.subList(1, lines.size())) {
                if (!line.trim().isEmpty()) {
                    words.add(line.trim());
                }
            }
        } catch (IOException | RuntimeException e) {
            formatVersion = 0;
        }
    }

    /** Writes an empty dictionary of the format version. */
    public static void createEmptyDictFile(File file, int formatVersion) throws IOException {
        Files.write(file.toPath(), (formatVersion + "\n").getBytes(StandardCharsets.UTF_8));
    }

    public boolean isValidDictionary() {
        return formatVersion > 0;
    }

    public int getFormatVersion() {
        return formatVersion;
    }

    /** A text file leaves no garbage to collect. */
    public boolean needsToRunGC(boolean mindsBlockByGC) {
        return false;
    }

    public void flushWithGC() {
        flush();
    }

    /** Writes the format version and the words back to the file. */
    public synchronized void flush() {
        StringBuilder text = new StringBuilder().append(formatVersion).append('\n');
        for (String word : words) {
            text.append(word).append('\n');
        }
        try {
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            formatVersion = 0;
        }
    }

    /** Puts the word first, as the most used; a word already there moves up. */
    public synchronized void addUnigramEntry(String word) {
        words.remove(word);
        words.add(0, word);
    }

    /** Whether the word is in the dictionary, case aside. */
    public synchronized boolean isValidWord(String word) {
        for (String known : words) {
            if (known.equalsIgnoreCase(word)) {
                return true;
            }
        }
        return false;
    }

    /** Up to max words longer than prefix that start with it (case aside), most used first. */
    public synchronized List<String> getSuggestions(String prefix, int max) {
        String key = prefix.toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        for (String word : words) {
            if (found.size() < max && word.length() > key.length() && word.toLowerCase(Locale.ROOT).startsWith(key)) {
                found.add(word);
            }
        }
        return found;
    }

    /**
     * The words that a gesture over the keys (their letters in the order crossed) may mean: the first
     * letter on the first key, the last on the last, and the others, in order, on keys crossed between;
     * a doubled letter stays on its key. Most used first.
     */
    public synchronized List<String> getWordsAlongKeys(String keys) {
        List<String> found = new ArrayList<>();
        int last = keys.length() - 1;
        for (String word : words) {
            String letters = word.toLowerCase(Locale.ROOT);
            if (letters.length() < 2 || last < 1 || letters.charAt(0) != keys.charAt(0)
                    || letters.charAt(letters.length() - 1) != keys.charAt(last)) {
                continue;
            }
            int k = 0;
            for (int i = 1; i < letters.length() && k <= last; i++) {
                if (letters.charAt(i) != letters.charAt(i - 1)) {
                    k = keys.indexOf(letters.charAt(i), k + 1);
                    k = k < 0 ? last + 1 : k;
                }
            }
            if (k <= last) {
                found.add(word);
            }
        }
        return found;
    }
}

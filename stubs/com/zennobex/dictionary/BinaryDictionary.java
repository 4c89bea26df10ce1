// Stand-in for the native binary dictionary engine (not to be had): a text file whose first line is its format version, then one word a line.
package com.zennobex.dictionary;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
            words.addAll(lines.subList(1, lines.size()));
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
    public void flush() {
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
}

// Stand-in for the native pinyin decoder (not to be had): it decodes from a plain text dictionary, one
// entry a line, "<syllables joined by '> <word> <frequency>" (for example "ni'hao 你好 5000"); lines that
// are empty, start with # or do not fit are skipped. The user dictionary file has the same format.
package com.zennobex.inputmethod.pinyin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PinyinDecoderService {
    private final File userDictFile;
    /** The entries of both files, keyed by spelling and word; a user entry adds to a main one. */
    private final Map<String, Entry> entries = new LinkedHashMap<>();
    private final Set<String> syllables = new HashSet<>();
    /** Every beginning of a syllable, the syllables included. */
    private final Set<String> syllablePrefixes = new HashSet<>();

    /** The letters of the search, how many of them earlier choices took, and the split of the rest. */
    private String letters = "";
    private int fixedLength;
    private final List<String> split = new ArrayList<>();
    private final List<Integer> splitEnds = new ArrayList<>();
    private String leftover = "";
    private List<Entry> candidates = new ArrayList<>();
    private String lastChosen = "";

    private static class Entry {
        final String spelling;
        final String[] syllables;
        final String word;
        int frequency;
        int userFrequency;

        Entry(String spelling, String word) {
            this.spelling = spelling;
            this.syllables = spelling.isEmpty() ? new String[0] : spelling.split("'");
            this.word = word;
        }

        int total() {
            return frequency + userFrequency;
        }
    }

    public PinyinDecoderService(File dictFile, File userDictFile) {
        this.userDictFile = userDictFile;
        read(dictFile, false);
        read(userDictFile, true);
    }

    private void read(File file, boolean user) {
        try {
            parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), user);
        } catch (IOException e) {
            // No file: no entries.
        }
    }

    /** Adds the entries of the text; returns how many lines were taken. */
    private int parse(String text, boolean user) {
        int taken = 0;
        for (String line : text.split("\n")) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length != 3 || !fields[0].matches("[a-z]+('[a-z]+)*")) {
                continue;
            }
            int frequency;
            try {
                frequency = Integer.parseInt(fields[2]);
            } catch (NumberFormatException e) {
                continue;
            }
            Entry entry = entry(fields[0], fields[1]);
            if (user) {
                entry.userFrequency += frequency;
            } else {
                entry.frequency = frequency;
            }
            taken++;
        }
        return taken;
    }

    private Entry entry(String spelling, String word) {
        Entry entry = entries.get(spelling + ' ' + word);
        if (entry == null) {
            entry = new Entry(spelling, word);
            entries.put(spelling + ' ' + word, entry);
            for (String syllable : entry.syllables) {
                syllables.add(syllable);
                for (int i = 1; i <= syllable.length(); i++) {
                    syllablePrefixes.add(syllable.substring(0, i));
                }
            }
        }
        return entry;
    }

    /** The number of candidates of the current search. */
    public int getSize() {
        return candidates.size();
    }

    public int getWordFrequency(int index) {
        return index >= 0 && index < candidates.size() ? candidates.get(index).total() : 0;
    }

    /**
     * Takes candidate id: the letters of its syllables are fixed and the rest is searched on. With
     * append the choice raises the word's frequency in the user dictionary. There are no pages, so
     * fixedPaging changes nothing. Returns the number of candidates for the rest.
     */
    public int chooseCandidate(int id, boolean append, boolean fixedPaging) {
        if (id < 0 || id >= candidates.size()) {
            return candidates.size();
        }
        Entry chosen = candidates.get(id);
        lastChosen = chosen.word;
        if (append && chosen.syllables.length > 0) {
            chosen.userFrequency++;
            saveUserDictionary();
        }
        if (chosen.syllables.length > 0) {
            fixedLength = splitEnds.get(chosen.syllables.length - 1);
        }
        return search();
    }

    /** Starts a new search over the letters; returns the number of candidates. */
    public int lookupCount(String src) {
        letters = src;
        fixedLength = 0;
        lastChosen = "";
        return search();
    }

    /** Adds the entries of the bytes, in the dictionary's text format, to the user dictionary. */
    public int importBytes(byte[] data, int byteCount) {
        int taken = parse(new String(data, 0, byteCount, StandardCharsets.UTF_8), true);
        saveUserDictionary();
        return taken;
    }

    /**
     * The syllables of the letters that no choice took, joined by spaces; with appendLast, the
     * letters that no syllable takes follow.
     */
    public String getComposition(boolean appendLast) {
        List<String> parts = new ArrayList<>(split);
        if (appendLast && !leftover.isEmpty()) {
            parts.add(leftover);
        }
        return String.join(" ", parts);
    }

    public List<String> getCandidates(int starting, int count) {
        List<String> words = new ArrayList<>();
        for (int i = Math.max(starting, 0); i < candidates.size() && words.size() < count; i++) {
            words.add(candidates.get(i).word);
        }
        return words;
    }

    /** The candidates that spell exactly the first range syllables, from begin on, at most size of them. */
    public List<String> getCandidatesRange(int range, int begin, int size) {
        List<String> words = new ArrayList<>();
        for (Entry entry : candidates) {
            if (entry.syllables.length == range) {
                words.add(entry.word);
            }
        }
        int from = Math.min(Math.max(begin, 0), words.size());
        return words.subList(from, Math.min(from + Math.max(size, 0), words.size()));
    }

    /**
     * The number of words that continue the last chosen word; with append their continuations
     * become the candidates.
     */
    public int getPredictionCount(boolean append) {
        List<Entry> predictions = new ArrayList<>();
        for (Entry entry : entries.values()) {
            if (!lastChosen.isEmpty() && entry.word.length() > lastChosen.length() && entry.word.startsWith(lastChosen)) {
                Entry rest = new Entry("", entry.word.substring(lastChosen.length()));
                rest.frequency = entry.total();
                predictions.add(rest);
            }
        }
        if (append) {
            predictions.sort((a, b) -> Integer.compare(b.total(), a.total()));
            candidates = predictions;
        }
        return predictions.size();
    }

    public String getCandidateText(int id) {
        return id >= 0 && id < candidates.size() ? candidates.get(id).word : "";
    }

    /** Where each syllable of the composition starts in the letters of the search. */
    public int[] getSpellingIds() {
        int[] starts = new int[split.size()];
        for (int i = 0; i < starts.length; i++) {
            starts[i] = i == 0 ? fixedLength : splitEnds.get(i - 1);
        }
        return starts;
    }

    public void reset() {
        lookupCount("");
    }

    /** Splits the letters after the fixed ones and finds the candidates; returns their number. */
    private int search() {
        splitLetters(letters.substring(fixedLength));
        candidates = new ArrayList<>();
        boolean openEnd = leftover.isEmpty();
        for (int covered = split.size(); covered > 0; covered--) {
            List<Entry> group = new ArrayList<>();
            for (Entry entry : entries.values()) {
                if (matches(entry, covered, openEnd && covered == split.size())) {
                    group.add(entry);
                }
            }
            group.sort((a, b) -> Integer.compare(b.total(), a.total()));
            candidates.addAll(group);
        }
        return candidates.size();
    }

    /** Whether the entry spells the first covered syllables; an open end lets its last syllable be begun only. */
    private boolean matches(Entry entry, int covered, boolean openEnd) {
        if (entry.syllables.length != covered) {
            return false;
        }
        for (int i = 0; i < covered; i++) {
            boolean begun = openEnd && i == covered - 1 && entry.syllables[i].startsWith(split.get(i));
            if (!begun && !entry.syllables[i].equals(split.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The fewest syllables that take the longest beginning of the text; only the last may be
     * unfinished, and only at the text's end. What no syllable takes is the leftover.
     */
    private void splitLetters(String text) {
        int n = text.length();
        int[] cost = new int[n + 1];
        int[] from = new int[n + 1];
        Arrays.fill(cost, Integer.MAX_VALUE);
        cost[0] = 0;
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; cost[i] != Integer.MAX_VALUE && j <= n && syllablePrefixes.contains(text.substring(i, j)); j++) {
                if ((j == n || syllables.contains(text.substring(i, j))) && cost[i] + 1 < cost[j]) {
                    cost[j] = cost[i] + 1;
                    from[j] = i;
                }
            }
        }
        int end = n;
        while (cost[end] == Integer.MAX_VALUE) {
            end--;
        }
        split.clear();
        splitEnds.clear();
        for (int j = end; j > 0; j = from[j]) {
            split.add(0, text.substring(from[j], j));
            splitEnds.add(0, fixedLength + j);
        }
        leftover = text.substring(end);
    }

    private void saveUserDictionary() {
        StringBuilder text = new StringBuilder();
        for (Entry entry : entries.values()) {
            if (entry.userFrequency > 0) {
                text.append(entry.spelling).append(' ').append(entry.word).append(' ').append(entry.userFrequency).append('\n');
            }
        }
        try {
            Files.write(userDictFile.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The choices of this session stay in memory.
        }
    }
}

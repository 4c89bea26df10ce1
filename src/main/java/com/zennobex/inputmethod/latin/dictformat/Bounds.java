/*
 * Value type for one stored entry's four numbers: equals and hashCode use all four fields, so
 * entries with the same values match in hash maps, and toString joins them with commas in field
 * order.
 */
package com.zennobex.inputmethod.latin.dictformat;

import java.util.Arrays;

/**
 * The probability of a word or n-gram with its history values, as stored in the dictionary.
 */
public final class Bounds {
    public final int probability;
    public final int timestamp;
    public final int level;
    public final int count;

    public Bounds(int probability, int timestamp, int level, int count) {
        this.probability = probability;
        this.timestamp = timestamp;
        this.level = level;
        this.count = count;
    }

    public boolean equals(Object other) {
        if (!(other instanceof Bounds)) {
            return false;
        }
        Bounds o = (Bounds) other;
        return probability == o.probability && timestamp == o.timestamp && level == o.level && count == o.count;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{probability, timestamp, level, count});
    }

    public String toString() {
        // For example, probability 120, timestamp 0, level 1 and count 3 print as 120,0,1,3.
        return probability + "," + timestamp + "," + level + "," + count;
    }
}

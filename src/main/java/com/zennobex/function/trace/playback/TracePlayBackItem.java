/*
 * One recorded word: its text s, key codes, suggestions shown and the touch points that typed it,
 * held as parallel xs, ys and times lists that playback reads by the same index.
 */
package com.zennobex.function.trace.playback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TracePlayBackItem implements Serializable {
    public List<Integer> codes;
    public String s;
    public List<String> suggestions;
    public long timeStamp;
    public boolean s_v;
    public String d_s;
    public String p_s;
    public List<Integer> xs;
    public List<Integer> ys;
    public List<Long> times;
    public int tp;
    public int len;
    public List<String> lang;
    public int v;


    public TracePlayBackItem() {
        this.xs = new ArrayList();
        this.ys = new ArrayList();
        this.times = new ArrayList();
        this.codes = new ArrayList();
        this.suggestions = new ArrayList();
        // tp starts at -1, and the five lists built here start empty rather than null, so code
        // that calls size() on them works on a new item.
        this.tp = -1;
    }
}

/*
 * Holds one laid-out keyboard's keys in the list order given and finds a key by code or by touch
 * point, each with a linear scan that returns the first match. Shift keys (code -1) are collected
 * once, in the constructor.
 */
package com.zennobex.keyboardview.keyboard;

import com.zennobex.inputmethod.keyboard.ProximityInfo;
import com.zennobex.keyboardview.keyboard.internal.IconKey;

import java.util.ArrayList;
import java.util.List;

/** The keys of one layout, laid out for one width. */
public class Keyboard {
    public final KeyboardId mId;
    public final List<Key> mShiftKeys = new ArrayList<>();
    public final IconKey mIconsSet = new IconKey();
    private final List<Key> keys;
    final int width;
    final int height;
    private final ProximityInfo proximityInfo = new ProximityInfo();

    public Keyboard(KeyboardId id, List<Key> keys, int width, int height) {
        this.mId = id;
        this.keys = keys;
        this.width = width;
        this.height = height;
        for (Key key : keys) {
            if (key.getCode() == -1) {
                mShiftKeys.add(key);
            }
        }
    }

    public List<Key> getSortedKeys() {
        return keys;
    }

    /** The first key with this code; null when none. */
    public Key getKey(int code) {
        for (Key key : keys) {
            if (key.getCode() == code) {
                return key;
            }
        }
        return null;
    }

    /**
     * Bounds are half-open, so a point on a shared edge goes to the right or lower key: with a key
     * at x 0 and width 108, x 108 belongs to the next key.
     */
    Key getKeyAt(int x, int y) {
        for (Key key : keys) {
            if (key.contains(x, y)) {
                return key;
            }
        }
        return null;
    }

    public ProximityInfo getProximityInfo() {
        return proximityInfo;
    }

    /** Relabels the deformable keys with operate; true if any key changed. */
    public boolean updateKeyboardDeformableKeyAndDeformableMoreKey(String operate) {
        boolean changed = false;
        for (Key key : keys) {
            // Uses |= rather than || so every key is offered the label, not only the keys before
            // the first change.
            changed |= key.deform(operate);
        }
        return changed;
    }
}

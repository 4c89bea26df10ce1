// Stand-in for the native proximity table of a keyboard (native engine not to be had): it has no native handle.
package com.zennobex.inputmethod.keyboard;

public class ProximityInfo {
    /** 0: no native table exists. */
    public long getNativeProximityInfo() {
        return 0;
    }
}

package com.zennobex.callback;

/**
 * Callback interface without return value.
 */
public interface IndexCallback {

    /**
     * No range is checked on index here.
     */
    void setIndex(int index);
}

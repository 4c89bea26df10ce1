package com.zennobex.callback;

public interface ProgressCallback {
    /**
     * This interface sets no range on percent.
     */
    void setProgress(int percent);
    boolean isFinished();
}

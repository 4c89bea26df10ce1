/*
 * Records one pointer's input event, its settings snapshot, timestamp and pointer ids, plus state
 * set while the event is handled. The canceled, locked and finished marks only go from false to
 * true, and the pointer count only grows.
 */
package com.zennobex.composing;

import com.zennobex.inputmethod.latin.settings.InputSettingsSnapshot;

public class EventContext {
    public final InputSettingsSnapshot source;
    public final InputEvent event;
    public final long timestamp;
    private int maxPointerCount;
    public final int pointerId;
    public final int pointerIndex;
    private boolean finished;
    private boolean canceled;
    private boolean locked;

    public EventContext(InputSettingsSnapshot inputSettings, InputEvent input, long timestamp, int pointerId, int pointerIndex) {
        this.maxPointerCount = 0;
        this.finished = false;
        this.canceled = false;
        this.locked = false;
        this.source = inputSettings;
        this.event = input;
        this.timestamp = timestamp;
        this.pointerId = pointerId;
        this.pointerIndex = pointerIndex;
    }

    public void updatePointerCount(int pointerCount) {
        // Keeps the largest count seen; updates of 2 then 1 leave 2.
        this.maxPointerCount = Math.max(this.maxPointerCount, pointerCount);
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public int getMaxPointerCount() {
        return this.maxPointerCount;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void markCanceled() {
        this.canceled = true;
    }

    public void markLocked() {
        this.locked = true;
    }

    public void markFinished() {
        this.finished = true;
    }
}

package com.zennobex.screen;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** A main-thread handler that holds its owner weakly, so pending messages do not keep it alive. */
public class WeakActivityHandler<T> extends Handler {
    private final WeakReference<T> owner;

    public WeakActivityHandler(T ownerInstance) {
        super(Looper.getMainLooper());
        owner = new WeakReference<>(ownerInstance);
    }

    /** The owner, or null once it was collected. */
    public T getActivity() {
        return owner.get();
    }
}

package com.zennobex.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A panel shown over the keyboard, or beside it, by WidgetHost, with a lifecycle like a fragment's: create,
 * create view, view created, resume, pause, destroy. A widget of type 1 is kept while hidden and
 * reused with onNewIntent.
 */
public abstract class KeyboardWidget {
    private View view;
    private Context context;

    public void onCreate(Intent intent) {
    }

    /** Makes the view once, in the container's context. */
    public final void performCreateView(LayoutInflater inflater, ViewGroup container) {
        context = container.getContext();
        view = onCreateView(inflater, container);
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public void onViewCreated(Intent intent) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    /** 0 destroyed when hidden, 1 kept for reuse. */
    public int getType() {
        return 0;
    }

    /** Where the widget takes touches, in screen coordinates. */
    public Rect getViewTouchableRect() {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    /** Whether the widget shows beside the keys, above them, where the floating keyboard grows to hold it. */
    public boolean isExtendedInFloatingKeyboard() {
        return false;
    }
}

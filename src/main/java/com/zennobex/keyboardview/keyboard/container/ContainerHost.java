/*
 * Gives the header its host view, lets it add and remove child views there, and hands out the
 * holders of keyboard state and sizes.
 */
package com.zennobex.keyboardview.keyboard.container;

import android.view.View;
import android.view.ViewGroup;

/** Where the keyboard header puts its views. */
public interface ContainerHost {
    View getView();

    void removeView(View view);

    void addView(View view, ViewGroup.LayoutParams params);

    KeyboardStateHolder getKeyboardStateHolder();

    KeyboardMetricsHolder getKeyboardMetricsHolder();
}

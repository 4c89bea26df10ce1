/*
 * Adapts KeyboardSwitcher to the ContainerHost interface, so a container can attach and detach
 * views and read keyboard state and metrics without depending on the switcher itself. Each call
 * reads the switcher's fields at that moment instead of caching them, so replacing those fields on
 * the switcher takes effect on the next call.
 */
package com.zennobex.keyboardview.keyboard;

import android.view.View;
import android.view.ViewGroup;

import com.zennobex.keyboardview.keyboard.container.ContainerHost;
import com.zennobex.keyboardview.keyboard.container.KeyboardMetricsHolder;
import com.zennobex.keyboardview.keyboard.container.KeyboardStateHolder;

class KeyboardViewHost implements ContainerHost {
        private final KeyboardSwitcher keyboardSwitcher;

        KeyboardViewHost(KeyboardSwitcher keyboardSwitcher) {
            this.keyboardSwitcher = keyboardSwitcher;
        }

        /**
         * The view reported here is keyboardFrame, while addView and removeView act on
         * zengineBoardContainer, so added views are not necessarily direct children of the
         * returned view.
         */
        @Override
        public View getView() {
            return keyboardSwitcher.keyboardFrame;
        }

        @Override
        public void removeView(View view) {
            keyboardSwitcher.zengineBoardContainer.removeView(view);
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams p) {
            keyboardSwitcher.zengineBoardContainer.addView(view, p);
        }

        /**
         * Both holders come from suggestionHost, fetched again on every call.
         */
        @Override
        public KeyboardStateHolder getKeyboardStateHolder() {
            return keyboardSwitcher.suggestionHost.getStateHolder();
        }

        @Override
        public KeyboardMetricsHolder getKeyboardMetricsHolder() {
            return keyboardSwitcher.suggestionHost.getMetricsHolder();
        }
    }

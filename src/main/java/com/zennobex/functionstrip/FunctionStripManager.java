/*
 * Keeps one shared manager for the function strip's container view. attachContainer stores the
 * container and sets its side padding from the keyboard's floating state, and setMode shows or
 * hides the container's tool items. The mode is stored even when no container is attached, but
 * visibility is applied only to a container present at the time of the call.
 */
package com.zennobex.functionstrip;

import com.zennobex.function.functionstrip.view.FunctionStripContainer;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;

public class FunctionStripManager {
    private static FunctionStripManager instance;
    private FunctionStripContainer container;
    private StripItemType mode;

    public static FunctionStripManager getInstance() {
        if (instance == null) {
            synchronized (FunctionStripManager.class) {
                if (instance == null) {
                    instance = new FunctionStripManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the container directly, so attachContainer must have stored one first.
     */
    public void setHorizontalPadding(int paddingLeft, int paddingRight) {
        container.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    public void setMode(StripItemType mode) {
        this.mode = mode;
        switch (mode) {
            case TOOL_ITEMS:
            case NO_TOOL_ITEMS:
                if (container != null) {
                    container.setToolItemsVisible(mode == StripItemType.TOOL_ITEMS);
                }
                return;
        }
    }

    public void attachContainer(FunctionStripContainer container) {
        this.container = container;
        boolean floating = KeyboardSwitcher.getInstance().isFloatingEnabled();
        setHorizontalPadding(DisplayUtils.getLeftPadding(floating), DisplayUtils.getRightPadding(floating));
    }

}

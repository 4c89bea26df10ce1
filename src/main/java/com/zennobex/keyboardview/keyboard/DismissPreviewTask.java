/*
 * Runnable that, when run, asks the stored KeyboardSwitcher's emojiContainer to dismiss its
 * preview.
 */
package com.zennobex.keyboardview.keyboard;

class DismissPreviewTask implements Runnable {

    final KeyboardSwitcher keyboardSwitcher;

    DismissPreviewTask(KeyboardSwitcher keyboardSwitcher) {
        this.keyboardSwitcher = keyboardSwitcher;
    }

    @Override
    public void run() {
        keyboardSwitcher.emojiContainer.dismissPreview();
    }
}

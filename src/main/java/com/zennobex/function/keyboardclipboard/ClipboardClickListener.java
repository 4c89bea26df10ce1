/*
 * Handles a tap on a clipboard row. While the row is being edited, the tap only finishes the edit.
 * Otherwise the row's displayed text is passed to the holder's listener as picked text.
 */
package com.zennobex.function.keyboardclipboard;

import android.view.View;

final class ClipboardClickListener implements View.OnClickListener
{

    final KeyboardClipboardWidget.ClipboardItemViewHolder viewHolder;

    ClipboardClickListener(KeyboardClipboardWidget.ClipboardItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (KeyboardClipboardWidget.ClipboardItemViewHolder.isEditing(viewHolder)) {
            viewHolder.finishEditing();
        } else {
            viewHolder.getListener().onTextPicked(KeyboardClipboardWidget.ClipboardItemViewHolder.getTextView(viewHolder).getText().toString());
        }

    }
}

/*
 * Click handler for a row's paste action. It sends the holder's item text, not the text view's
 * content, to the holder's listener.
 */
package com.zennobex.function.keyboardclipboard;

import android.view.View;

final class ClipboardPasteListener implements View.OnClickListener
{

    final KeyboardClipboardWidget.ClipboardItemViewHolder viewHolder;

    ClipboardPasteListener( KeyboardClipboardWidget.ClipboardItemViewHolder viewHolder)
    {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick( View view)
    {
        viewHolder.getListener().onTextPicked(viewHolder.getItemText());
    }
}

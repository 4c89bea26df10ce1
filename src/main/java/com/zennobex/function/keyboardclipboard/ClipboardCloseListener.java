/*
 * Click handler that closes its clipboard widget, whichever view was clicked.
 */
package com.zennobex.function.keyboardclipboard;

import android.view.View;

final class ClipboardCloseListener implements View.OnClickListener
{

    final KeyboardClipboardWidget widget;

    ClipboardCloseListener(KeyboardClipboardWidget widget)
    {
        this.widget = widget;
    }

    @Override
    public final void onClick( View view)
    {
        widget.close();
    }
}

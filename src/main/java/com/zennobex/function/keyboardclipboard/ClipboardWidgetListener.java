/*
 * Handles clipboard row actions. A removal deletes the entry from the shared ClipboardManager and
 * updates the adapter. Selecting a row closes a different open row first, then opens it. Picked
 * text is committed through the input method's text input.
 */
package com.zennobex.function.keyboardclipboard;

import com.zennobex.inputmethod.latin.VertexIME;
import com.zennobex.manager.ClipboardManager;

import kotlin.jvm.internal.Intrinsics;

public final class ClipboardWidgetListener implements KeyboardClipboardWidget.ClipboardActionListener
{

    final KeyboardClipboardWidget widget;

    ClipboardWidgetListener(KeyboardClipboardWidget widget)
    {
        this.widget = widget;
    }

    @Override
    public void onItemRemoved( int position)
    {
        ClipboardManager.getInstance().removeItem(position);
        widget.getAdapter().notifyItemRemoved(position);
        widget.getAdapter().notifyItemRangeChanged(position);
        // Once the last entry is gone, the widget reloads its data.
        if (widget.getAdapter().getItemCount() == 0)
            widget.reloadData();
    }

    @Override
    public void onItemSelected( KeyboardClipboardWidget.ClipboardItemViewHolder vh) {
        Intrinsics.checkParameterIsNotNull(vh, "vh");
        // Intrinsics.areEqual accepts a null open item, so with no open row this closes nothing
        // special and simply opens vh.
        if (!Intrinsics.areEqual(vh, widget.getAdapter().getOpenItem())) {
            widget.getAdapter().closeOpenItem();
        }
        widget.getAdapter().openItem(vh);
    }

    @Override
    public void onTextPicked( String s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        VertexIME ime = VertexIME.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(ime, "VertexIME.getInstance()");
        ime.getTextInput().commitText(s, true);
    }
}

package com.zennobex.manager;

import android.content.ClipData;
import android.content.Context;

import com.zennobex.function.keyboardclipboard.KeyboardClipboardWidget;
import com.zennobex.widget.KeyboardWidget;
import com.zennobex.widget.WidgetRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts copied to the system clipboard since the keyboard started listening, newest first; a
 * text copied again moves to the front. An open clipboard panel shows a new text at once.
 */
public final class ClipboardManager {
    private static ClipboardManager instance;
    private final List<String> items = new ArrayList<>();
    private android.content.ClipboardManager clipboard;
    private final android.content.ClipboardManager.OnPrimaryClipChangedListener listener =
            () -> add(clipboard.getPrimaryClip());

    private ClipboardManager() {
    }

    /** Listens to the clipboard from the keyboard's start; what it holds already is the first item. */
    public void listen(Context context) {
        if (clipboard != null) {
            clipboard.removePrimaryClipChangedListener(listener);
        }
        clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(listener);
        add(clipboard.getPrimaryClip());
    }

    private void add(ClipData clip) {
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        if (text != null && text.length() > 0) {
            items.remove(text.toString());
            items.add(0, text.toString());
            KeyboardWidget panel = WidgetRegistry.getInstance().findWidget(KeyboardClipboardWidget.class);
            if (panel != null) {
                ((KeyboardClipboardWidget) panel).reloadData();
            }
        }
    }

    public static synchronized ClipboardManager getInstance() {
        if (instance == null) {
            instance = new ClipboardManager();
        }
        return instance;
    }

    public List<String> getItems() {
        return items;
    }

    public void removeItem(int position) {
        items.remove(position);
    }
}

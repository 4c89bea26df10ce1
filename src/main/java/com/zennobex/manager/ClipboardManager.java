package com.zennobex.manager;

import android.content.ClipData;
import android.content.Context;

import com.zennobex.VertexApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts copied to the system clipboard since first use, newest first; a text copied again
 * moves to the front.
 */
public final class ClipboardManager {
    private static ClipboardManager instance;
    private final List<String> items = new ArrayList<>();

    private ClipboardManager(Context context) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(() -> add(clipboard.getPrimaryClip()));
        // What the clipboard holds already is the first item.
        add(clipboard.getPrimaryClip());
    }

    private void add(ClipData clip) {
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        if (text != null && text.length() > 0) {
            items.remove(text.toString());
            items.add(0, text.toString());
        }
    }

    public static synchronized ClipboardManager getInstance() {
        if (instance == null) {
            instance = new ClipboardManager(VertexApplication.getAppContext());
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

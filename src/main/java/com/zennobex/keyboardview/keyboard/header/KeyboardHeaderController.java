package com.zennobex.keyboardview.keyboard.header;

import android.content.Context;
import android.view.View;

import com.zennobex.inputmethod.latin.session.SessionState;
import com.zennobex.keyboardview.keyboard.Key;
import com.zennobex.keyboardview.keyboard.container.ContainerHost;

/**
 * The Chinese header of the keyboard. Its candidates come from the pinyin decoder, a native engine
 * not in this build, so the header shows nothing; a keyboard change or the emoji palette clears
 * the composing session.
 */
public class KeyboardHeaderController {
    private final SessionState sessionState;
    private String dictionaryPath;

    public KeyboardHeaderController(Context context, SessionState sessionState, ContainerHost host) {
        this.sessionState = sessionState;
    }

    public void bindView(View root) {
    }

    /** The zh_CN dictionary file the decoder would read. */
    public void setDictionaryPath(String path) {
        this.dictionaryPath = path;
    }

    public void onKeyboardChanged(int elementId) {
        clearSession();
    }

    public void updateActionKey(Key actionKey) {
    }

    public void onEmojiKeyboardShown() {
        clearSession();
    }

    private void clearSession() {
        if (sessionState != null) {
            sessionState.clear();
        }
    }
}

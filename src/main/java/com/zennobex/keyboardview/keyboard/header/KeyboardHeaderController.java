package com.zennobex.keyboardview.keyboard.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zennobex.inputmethod.latin.VertexIME;
import com.zennobex.inputmethod.latin.session.DictionarySessionManager;
import com.zennobex.inputmethod.latin.session.SessionState;
import com.zennobex.keyboardview.keyboard.Key;
import com.zennobex.keyboardview.keyboard.container.ContainerHost;

/**
 * The Chinese header of the keyboard: while the pinyin session composes, the composing row and the
 * candidate row of the input method stand above the keys, and a tap on a candidate picks it.
 * A keyboard change (a new editor, language, shift or symbols) or the emoji palette clears the
 * session.
 */
public class KeyboardHeaderController {
    private final SessionState sessionState;
    private final ContainerHost host;
    private final LinearLayout rows;
    private KeyboardHeader composingView;
    private KeyboardHeaderView candidateView;

    public KeyboardHeaderController(Context context, SessionState sessionState, ContainerHost host) {
        this.sessionState = sessionState;
        this.host = host;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
    }

    /** Takes the header rows from the running input method and follows the session. */
    public void bindView(View root) {
        VertexIME ime = VertexIME.getInstance();
        if (ime == null || sessionState == null) {
            return;
        }
        composingView = ime.createComposingView();
        candidateView = ime.createCandidateView();
        rows.addView(composingView);
        rows.addView(candidateView);
        sessionState.setListener(this::update);
        update();
    }

    /** The zh_CN dictionary file the decoder reads. */
    public void setDictionaryPath(String path) {
        DictionarySessionManager.getInstance().setDictionaryPath(path);
        if (sessionState != null) {
            sessionState.onDictionaryLoaded();
        }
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

    private void update() {
        if (!sessionState.isComposing()) {
            host.removeView(rows);
            return;
        }
        composingView.setText(sessionState.getComposingText());
        candidateView.setCandidates(sessionState.getCandidates(),
                cell -> sessionState.chooseCandidate(candidateView.indexOfChild(cell)));
        if (rows.getParent() == null) {
            host.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

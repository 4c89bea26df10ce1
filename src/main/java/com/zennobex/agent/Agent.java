/*
 * Process-wide facade between an input method service and the keyboard engine. init sets up the
 * app-wide API client, trace, dictionary, language and settings managers from a Context, and fails
 * when the manifest lacks the app key. attach then stores the service and InputLogic and registers
 * the subtype listener. The lifecycle methods that follow forward each service callback to
 * InputLogic, and some also touch InputLanguageManager. Dictionary update checks run from attach
 * and from onResume, both gated by autoRefresh.
 */
package com.zennobex.agent;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.inputmethodservice.InputMethodService;
import android.text.TextUtils;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.zennobex.ImeEventListener;
import com.zennobex.common.api.ApiClient;
import com.zennobex.dictionary.DictionaryManager;
import com.zennobex.inputmethod.latin.DictionaryFacilitator;
import com.zennobex.inputmethod.latin.inputlogic.InputLogic;
import com.zennobex.inputmethod.latin.session.DictionarySessionManager;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.input.SubtypeListener;
import com.zennobex.keyboardtrace.KeyboardTrace;

/**
 * Process-wide singleton. attach must run before any method that uses inputLogic, because
 * only setListener checks it for null.
 */
public class Agent {
    /**
     * Created eagerly at class load; the private constructor keeps it the only instance.
     */
    private static final Agent INSTANCE = new Agent();
    /**
     * Starts on, so both attach and onResume may start a dictionary update check.
     */
    private boolean autoRefresh = true;
    /**
     * Set by attach and read only by onStartInputView, to get the current input connection.
     */
    private InputMethodService inputService;
    /**
     * Set by attach and used by every forwarding lifecycle method below.
     */
    private InputLogic inputLogic;
    // 8 hours
    private int refreshIntervalMs = 28800000;

    private Agent() {
    }

    public static Agent getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the update check of the dictionaries of the added languages: the engine named by the
     * serialized language list is removed, so each of its languages is checked with the server.
     */
    public void refreshDictionaries() {
        DictionaryManager.getInstance().removeEngine(InputLanguageManager.getInstance().serializeSubtypes());
    }

    public void init(Context context) {
        String licenseString = "";
        try {
            // Flag 128 is PackageManager.GET_META_DATA, without which ai.metaData would not be
            // filled. Any exception, including one from a null metaData bundle, leaves the key
            // empty, so the check below throws.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            licenseString = ai.metaData.getString("zennobex_appkey");
        } catch (Exception e) {
        }
        // Only the key's presence is checked; its value is not used further here.
        if (TextUtils.isEmpty(licenseString)) {
            throw new RuntimeException("Missing zennobex_appkey in AndroidManifest.xml.");
        }
        ApiClient.init(context);
        KeyboardTrace.init(context);
        DictionaryManager.initialize(context);
        InputLanguageManager.setContext(context);
        // attach later calls the two-argument overload with the service and InputLogic as well.
        InputSettings.init(context);
    }

    /**
     * Keeps the service and input logic, then registers the subtype listener with
     * InputLanguageManager. With autoRefresh on, the dictionary update check runs on every attach.
     */
    public void attach(InputMethodService inputMethodService, InputLogic inputLogic, SubtypeListener subtypeListener) {
        this.inputService = inputMethodService;
        this.inputLogic = inputLogic;
        InputSettings.init(inputMethodService, inputLogic);
        DictionarySessionManager.getInstance().initialize(inputMethodService);
        InputLanguageManager.getInstance().addListener(subtypeListener);
        if (this.autoRefresh) {
            refreshDictionaries();
        }
    }

    public void onStartInput(EditorInfo editorInfo, boolean restarting) {
        this.inputLogic.startInput(editorInfo, restarting);
    }

    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        // Without an input connection the view start is skipped entirely, so InputLogic is not
        // told about this editor.
        if (this.inputService.getCurrentInputConnection() != null) {
            this.inputLogic.startInputView(this.inputService, editorInfo);
        }
    }

    public void setListener(ImeEventListener eventListener) {
        if (this.inputLogic == null) {
            throw new RuntimeException("Don't invoke this method before Agent#onCreate() is called.");
        }
        this.inputLogic.setListener(eventListener);
    }

    public void onDestroy() {
        this.inputLogic.onDestroy();
    }

    public void setLayout(LanguageSubtype subtype, String layout) {
        InputLanguageManager.getInstance().setLayout(subtype, layout);
    }

    public void onKeyboardReset(boolean flag) {
        this.inputLogic.reset();
    }

    public void onCompletions(CompletionInfo[] completionInfoArr) {
        this.inputLogic.onCompletions(completionInfoArr);
    }

    public void updateSelection(int newSelStart, int newSelEnd) {
        // Both hooks get the same new bounds, with the selection change first; for a plain cursor,
        // start equals end.
        this.inputLogic.onSelectionChanged(newSelStart, newSelEnd);
        this.inputLogic.onCursorMoved(newSelStart, newSelEnd);
    }

    public DictionaryFacilitator.DictionaryProvider getDictionaryProvider() {
        // Each call returns a new adapter; it holds this agent, but it loads from whatever locales
        // InputLanguageManager reports at load time.
        return new DictionaryLoaderAdapter(this);
    }

    public void onFinishInput() {
        this.inputLogic.finishInput();
        // Language manager state is reset only after InputLogic has finished with the editor.
        InputLanguageManager.getInstance().reset();
    }

    public void onUpdateKeyboard() {
        this.inputLogic.updateKeyboard();
    }

    public void onResume() {
        this.inputLogic.resume();
        // Elapsed time since the last dictionary update is compared in milliseconds. With an
        // update 9 hours ago, 32,400,000 exceeds 28,800,000 and the check runs; after 2 hours it
        // does not.
        if (this.autoRefresh && System.currentTimeMillis() - DictionaryManager.getInstance().getLastUpdate() > this.refreshIntervalMs) {
            refreshDictionaries();
        }
    }
}

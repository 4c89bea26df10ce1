/*
 * Drives a keyboard preview that lives outside the running input method, as one eager singleton
 * that implements KeyboardController. setupKeyboardView inflates the themed views into a parent
 * and stores the themed context. loadKeyboard(TracePlayBackEvent) uses that context to build a
 * KeyboardReloader from the recorded settings, and switchKeyboard then fetches keyboards from it
 * by element id and puts them on the main view. Key and touch callbacks are forwarded to one
 * KeyboardActionHandler. Calls must run in the order setupKeyboardView, loadKeyboard, then
 * switching; releaseViews drops the views, context and reloader, and many interface methods do
 * nothing here.
 */
package com.zennobex.function.trace.playback;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.inputmethodservice.InputMethodService;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.gson.Gson;

import com.zennobex.screen.DebugLog;
import com.zennobex.callback.KeyboardModeListener;
import com.zennobex.settings.PreferenceStore;
import com.zennobex.prefs.locale.SpacebarLanguageUtils;
import android.preference.PreferenceManager;
import com.zennobex.composing.InputEvent;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.inputmethod.keyboard.ProximityInfo;
import com.zennobex.inputmethod.latin.session.SessionState;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.inputmethod.latin.settings.InputSettingsSnapshot;
import com.zennobex.keyboardview.keyboard.Keyboard;
import com.zennobex.keyboardview.keyboard.KeyboardActionListener;
import com.zennobex.keyboardview.keyboard.KeyboardController;
import com.zennobex.keyboardview.keyboard.KeyboardId;
import com.zennobex.keyboardview.keyboard.KeyboardReloader;
import com.zennobex.keyboardview.keyboard.MainKeyboardView;
import com.zennobex.keyboardview.keyboard.SuggestionHost;
import com.zennobex.keyboardview.keyboard.emoji.EmojiViewContainer;
import com.zennobex.keyboardview.keyboard.internal.KeyboardActionHandler;
import com.zennobex.keyboardview.keyboard.internal.KeyboardBackgroundLayout;
import com.zennobex.keyboardview.keyboard.internal.KeyboardSetBuilderHolder;
import com.zennobex.ui.R;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.ui.theme.ThemeSaver;

public final class KeyboardPreviewSwitcher implements KeyboardController, KeyboardActionHandler.HandlerCallback {
    /**
     * Built in the static block below; with the private constructor it is the only instance, so
     * every screen that uses the preview shares its views and loaded keyboards.
     */
    private static final KeyboardPreviewSwitcher INSTANCE;
    private static final String TAG;
    /**
     * Set only by a successful loadKeyboard(event) and cleared by releaseViews; switchKeyboard and
     * showEmojiKeyboard read it without a null check, so a keyboard must be loaded before they
     * run.
     */
    private KeyboardReloader keyboardCache;
    private Context context;
    /**
     * The handler gets this object as its callback; setup swaps in a new handler, so state held by
     * the first one is lost at that point.
     */
    private KeyboardActionHandler eventHandler = new KeyboardActionHandler(this);
    private InputMethodService inputMethodService;
    public int xOffset = 0;
    public int yOffset = 0;
    private View mainKeyboardFrame;
    private MainKeyboardView mainKeyboardView;
    private EmojiViewContainer emojiViewContainer;
    private KeyboardBackgroundLayout keyboardBackgroundLayout;
    /**
     * Theme chosen in setupKeyboardView; its style resource also themes the context the keyboards
     * are built with.
     */
    private KeyboardSession theme;
    private boolean usesSplitLayout;
    private PreferenceStore settings = PreferenceStore.getInstance();

    private KeyboardActionListener actionListener;

    private SuggestionHost suggestionHost;

    /**
     * Supplies the label text for the emoji palette's back-to-alphabet key in showEmojiKeyboard.
     */
    private final KeyboardSetBuilderHolder labelResolver = new KeyboardSetBuilderHolder();

    /**
     * Hands the input method service, action listener and suggestion host to the singleton;
     * onToggleKeyboard uses the suggestion host, so it needs this call first.
     */
    public static void initialize(InputMethodService inputMethodService, KeyboardActionListener keyboardActionListener, SuggestionHost suggestionHost) {
        INSTANCE.setup(inputMethodService, keyboardActionListener, suggestionHost);
    }

    public static KeyboardPreviewSwitcher getInstance() {
        return INSTANCE;
    }

    private void setup(InputMethodService inputMethodService, KeyboardActionListener keyboardActionListener, SuggestionHost suggestionHost) {
        this.inputMethodService = inputMethodService;
        this.actionListener = keyboardActionListener;
        this.suggestionHost = suggestionHost;


        this.settings = PreferenceStore.getInstance();
        this.eventHandler = new KeyboardActionHandler(this);
        // Reads the split-layout flag from the service's default shared preferences, so the
        // service must be non-null here.
        this.usesSplitLayout = InputSettings.isSplitLayoutEnabled(PreferenceManager.getDefaultSharedPreferences(this.inputMethodService));
    }


    @Override
    public void onShiftKeyChange(int x, int y)  {
        this.eventHandler.onShiftKeyChange(x, y);
    }

    @Override
    public KeyboardActionHandler getKeyboardHandler() {
        return this.eventHandler;
    }

    @Override
    public boolean isEmojiShown() {
        // False until setupKeyboardView has run and again after releaseViews, because the
        // container reference is null then.
        return this.emojiViewContainer != null && this.emojiViewContainer.isShown();
    }

    @Override
    public boolean isInDoubleTapShiftTime() {
        MainKeyboardView mainKeyboardView = getMainKeyboardView();
        return mainKeyboardView != null && mainKeyboardView.isInDoubleTapShiftTime();
    }

    @Override
    public void refreshThemeIfChanged() {
    }

    private KeyboardPreviewSwitcher() {
    }

    static {
        TAG = "KeyboardPreviewSwitcher";
        INSTANCE = new KeyboardPreviewSwitcher();
    }

    /**
     * This interface overload does nothing here; the preview loads keyboards only through the
     * TracePlayBackEvent overload below.
     */
    @Override
    public void loadKeyboard(EditorInfo attribute, InputSettingsSnapshot current, int autoCapsFlags, int recapitalizeMode) {
    }

    /**
     * Builds the keyboards an event was typed on (its editor, keyboard width and height, layout and
     * number row) and shows the first; setupKeyboardView() must have run.
     */
    public void loadKeyboard(TracePlayBackEvent event) {
        // Restores the EditorInfo that TracePlayBackEvent stored as JSON with Gson, so the
        // keyboard is built for the same field type.
        EditorInfo editorInfo = new Gson().fromJson(event.editor_info, EditorInfo.class);
        // Falls back to the current subtype; the first added subtype whose layout name equals the
        // recorded layout replaces it, and later matches are ignored.
        LanguageSubtype subtype = InputLanguageManager.getInstance().getCurrentSubtype();
        for (LanguageSubtype added : InputLanguageManager.getInstance().getSubtypes()) {
            if (added.getKeyboardLayoutName().equals(event.layout)) {
                subtype = added;
                break;
            }
        }
        KeyboardReloader.Builder builder = new KeyboardReloader.Builder(this.context, editorInfo);
        // The recorded size is "left,top,right,bottom", where the third part is the keyboard width
        // and the fourth its height; "0,1400,1080,800" gives a 1080 by 800 keyboard. Too few parts
        // or a non-number throws here, outside the try block.
        String[] size = event.size.split(",");
        builder.setKeyboardGeometry(Integer.parseInt(size[2]), Integer.parseInt(size[3]));
        builder.setSubtype(subtype);
        builder.setNumberRowEnabled(event.number_row);
        builder.setLanguageSwitchKeyEnabled(event.lang_switch_key);
        try {
            // Assigned only when build succeeds, so on a LoadException the previously loaded
            // keyboards, or null, stay in place and the handler is not told of a load.
            this.keyboardCache = builder.build();
            this.eventHandler.onLoadKeyboard(0, -1);
        } catch (KeyboardReloader.LoadException e) {
            Log.w(TAG, "loading keyboard failed: " + e.detail, e.getCause());
        }
    }

    @Override
    public EmojiViewContainer getEmojiContainer() {
        return this.emojiViewContainer;
    }


    @Override
    public KeyboardBackgroundLayout getBackgroundLayout() {
        return this.keyboardBackgroundLayout;
    }

    @Override
    public long getProximityId() {
        Keyboard keyboard = getCurrentKeyboard();
        if (keyboard == null) {
            return 0;
        }
        ProximityInfo pi = keyboard.getProximityInfo();
        if (pi == null) {
            return 0;
        }
        return pi.getNativeProximityInfo();
    }

    @Override
    public void flushPending() {
        // Pending input is flushed only while a keyboard or the emoji palette is on screen.
        if (getCurrentKeyboard() != null || isEmojiShown()) {
            this.eventHandler.flushPending();
        }
    }

    @Override
    public void cycleKeyboard() {
        // Steps through ids 0, 27, 28, 29 and back to 0; any other id, shifted alphabets 1 to 4
        // included, jumps to 0, and with no keyboard the id counts as 0, giving 27.
        int cycle;
        Keyboard kbd = getCurrentKeyboard();
        int keyboardId = kbd == null ? 0 : kbd.mId.mElementId;
        if (keyboardId == 0) {
            cycle = 27;
        } else if (keyboardId == 27) {
            cycle = 28;
        } else if (keyboardId == 28) {
            cycle = 29;
        } else {
            cycle = 0;
        }
        switchKeyboard(cycle, KeyboardController.KeyboardMode.OTHER);
    }

    @Override
    public void setFloatingVisible(boolean enabled) {
    }

    @Override
    public float getFloatingKeyboardLeft() {
        return 0.0f;
    }

    @Override
    public void showAlphabet() {
        // Element id 0 is the plain alphabet; the show methods below use 1 shifted, 2
        // auto-shifted, 3 shift-locked, 4 shift-lock-shifted, 5 symbols, 6 shifted symbols and 30
        // more symbols.
        switchKeyboard(0, KeyboardController.KeyboardMode.OTHER);
    }

    @Override
    public void showAlphabetShifted() {
        switchKeyboard(1, KeyboardController.KeyboardMode.OTHER);
    }

    @Override
    public void showSymbols() {
        switchKeyboard(5, KeyboardController.KeyboardMode.OTHER);
    }

    @Override
    public void onStartInput() {
    }

    @Override
    public void showSymbolsMore() {
        switchKeyboard(30, KeyboardController.KeyboardMode.OTHER);
    }

    @Override
    public void showSymbolsShifted() {
        switchKeyboard(6, KeyboardController.KeyboardMode.SYMBOLS_SHIFTED);
    }

    @Override
    public void showEmojiKeyboard() {
        DebugLog.log("xthkb", "KeyboardPreviewSwitcher.onDisplayEmojiKeyboard()");
        // The emoji palette borrows the icon set of keyboard 0, so loadKeyboard must have
        // succeeded; the main frame and view are hidden before the palette is themed and shown.
        Keyboard keyboard = this.keyboardCache.getKeyboard(0);
        this.mainKeyboardFrame.setVisibility(View.GONE);
        this.mainKeyboardView.setVisibility(View.GONE);
        this.emojiViewContainer.applyKeyboardTheme(this.labelResolver.getText("keylabel_to_alpha"), this.mainKeyboardView.getKeyVisualAttribute(), keyboard.mIconsSet);
        this.emojiViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEmojiKeyboard() {
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void onReleaseKey(int pri, boolean withSliding, int x, int y) {
        // Press, release, key and touch callbacks below all go straight to the shared handler,
        // which can call back into the show methods to change keyboards.
        this.eventHandler.onReleaseKey(pri, withSliding, x, y);
    }

    @Override
    public void onPressKey(int pri, boolean withSliding, int x, int y) {
        this.eventHandler.onPressKey(pri, withSliding, x, y);
    }

    @Override
    public void onKeyEvent(int keyId, int keyEvent) {
        this.eventHandler.onKeyEvent(keyId, keyEvent);
    }

    @Override
    public void onKeyRelease(int keyId, int keyEvent) {
        this.eventHandler.onKeyRelease(keyId, keyEvent);
    }

    @Override
    public void onTouchEvent(InputEvent inputEvent, int autoCapsFlags, int recapitalizeMode) {
        this.eventHandler.onTouchEvent(inputEvent, autoCapsFlags, recapitalizeMode);
    }

    @Override
    public void onTextChanged(String text) {
        this.eventHandler.onTextChanged(text);
    }

    /**
     * Fixes visibility first, then puts the keyboard with this id on the main view and reapplies
     * preview popups, key appearance and dictionary state from the current settings snapshot.
     */
    private void switchKeyboard(int keyboardId, KeyboardController.KeyboardMode toggleMode) {
        InputSettingsSnapshot current = InputSettings.getInstance().getCurrent();
        // Every switch hides the emoji palette and releases its resources, even when it was not
        // shown.
        updateVisibility(current, toggleMode);
        MainKeyboardView keyboardView = this.mainKeyboardView;
        Keyboard oldKeyboard = keyboardView.getKeyboard();
        Keyboard newKeyboard = this.keyboardCache.getKeyboard(keyboardId);
        keyboardView.setKeyboard(newKeyboard);
        keyboardView.setKeyPreviewPopupEnabled(current.keyPreviewPopupOn, current.keyPreviewPopupDismissDelay);
        keyboardView.setKeyAppearance(current.keyStyle, current.keyLabelStyle, current.keyHintStyle, current.keyTextSize, current.keyHintTextSize, current.keyLabelOffset, current.keyBackgroundStyle);
        keyboardView.setMainDictionaryAvailability(this.settings.isShortcutImeReady());
        // The spacebar language is shown when there was no previous keyboard or the subtype
        // changed: going from alphabet 0 to symbols 5 in the same subtype does not show it again.
        keyboardView.startDisplayLanguageOnSpacebar(oldKeyboard == null || !newKeyboard.mId.mSubtype.equals(oldKeyboard.mId.mSubtype), SpacebarLanguageUtils.getLanguageOnSpacebarFormatType(newKeyboard.mId.mSubtype), this.settings.hasMultipleEnabledSubtypes(true));
    }

    private void updateVisibility(InputSettingsSnapshot current, KeyboardController.KeyboardMode toggleMode) {
        // The keyboard hides only when a hardware keyboard is present and the requested mode is
        // HIDDEN; the show methods pass OTHER or SYMBOLS_SHIFTED, so they always leave it visible.
        int visibility = shouldHideKeyboard(current, toggleMode) ? View.GONE : View.VISIBLE;
        this.mainKeyboardView.setVisibility(visibility);
        this.mainKeyboardFrame.setVisibility(visibility);
        this.emojiViewContainer.setVisibility(View.GONE);
        this.emojiViewContainer.releaseResources();
    }

    @Override
    public int getKeyboardKind() {
        Keyboard keyboard = getCurrentKeyboard();
        if (keyboard == null) {
            return 0;
        }
        // Maps element ids to kinds: 1 gives 1, 2 gives 5, 3 and 4 give 3, and every other id,
        // like no keyboard at all, gives 0.
        switch (keyboard.mId.mElementId) {
            case 1:
                return 1;
            case 2:
                return 5;
            case 3:
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public void switchOnKeyboardChange() {
        Keyboard keyboard = getCurrentKeyboard();
        // Returns to the alphabet only when KeyboardId reports that the current element should
        // switch back to it.
        if (keyboard != null && KeyboardId.shouldSwitchToAlphabet(keyboard.mId.mElementId)) {
            showAlphabet();
        }
    }

    @Override
    public void setListener(KeyboardModeListener listener) {
    }

    @Override
    public void refreshKeyboard(boolean keyboardViewOnly) {
    }

    @Override
    public void onToggleKeyboard(KeyboardController.KeyboardMode toggleMode) {
        // Asking for the mode already shown toggles back to the alphabet; EMOJI opens the palette,
        // and any other mode hides the palette, shows the main views and switches to that mode's
        // keyboardId.
        KeyboardController.KeyboardMode current = getCurrentKeyboardType();
        Log.w(TAG, "onToggleKeyboard() : Current = " + current + " : Toggle = " + toggleMode);
        if (current == toggleMode) {
            showAlphabet();
            return;
        }
        // The suggestion host comes only from initialize, so this line needs that call to have
        // run.
        this.suggestionHost.setSuggestionEnabled(true);
        if (toggleMode == KeyboardController.KeyboardMode.EMOJI) {
            showEmojiKeyboard();
            return;
        }
        this.emojiViewContainer.releaseResources();
        this.emojiViewContainer.setVisibility(View.GONE);
        this.mainKeyboardFrame.setVisibility(View.VISIBLE);
        this.mainKeyboardView.setVisibility(View.VISIBLE);
        switchKeyboard(toggleMode.keyboardId, toggleMode);
    }

    @Override
    public void showAlphabetAutoShifted() {
        switchKeyboard(2, KeyboardController.KeyboardMode.OTHER);
    }

    @Override
    public void showAlphabetShiftLockShifted() {
        switchKeyboard(4, KeyboardController.KeyboardMode.OTHER);
    }

    @Override
    public void setTouchRegion(Region region) {
    }

    @Override
    public void onWindowFocus(boolean hasFocus) {
        MainKeyboardView mainView = this.mainKeyboardView;
        // The main view is redrawn on a focus change only when ThemeSaver reports a changed theme;
        // hasFocus itself is not consulted.
        if (ThemeSaver.getInstance().isThemeChanged()) {
            if (mainView != null) {
                mainView.invalidate();
            }
        }
    }

    @Override
    public int getKeyboardSetId() {
        // -1 means no keyboards are loaded.
        if (this.keyboardCache == null) {
            return -1;
        }
        return this.keyboardCache.getKeyboardSetId();
    }

    @Override
    public KeyboardController.KeyboardMode getCurrentKeyboardType() {
        boolean softInputHidden = false;
        // HIDDEN when the emoji palette is not shown and there is no loaded, visible main view;
        // the palette wins over the main view, and only element id 6 counts as SYMBOLS_SHIFTED.
        if (!isEmojiShown() && !(this.keyboardCache != null && this.mainKeyboardView != null && this.mainKeyboardView.isShown())) {
            softInputHidden = true;
        }
        if (softInputHidden) {
            return KeyboardController.KeyboardMode.HIDDEN;
        }
        if (isEmojiShown()) {
            return KeyboardController.KeyboardMode.EMOJI;
        }
        if (isKeyboardModeIn(6)) {
            return KeyboardController.KeyboardMode.SYMBOLS_SHIFTED;
        }
        return KeyboardController.KeyboardMode.OTHER;
    }

    @Override
    public void updateFloatingState() {
    }

    @Override
    public boolean shouldHideKeyboard(InputSettingsSnapshot current, KeyboardController.KeyboardMode toggleMode) {
        if (current.hasHardwareKeyboard && toggleMode == KeyboardController.KeyboardMode.HIDDEN) {
            return true;
        }
        return false;
    }

    @Override
    public Rect getKeyboardRect(int initialOffsetY) {
        // The rectangle starts one view height above initialOffsetY, or at 0 when
        // isKeyboardOnBottom holds, and ends 100 below it: offset 1800 with a 700-high view of
        // width 1080 gives (0, 1100, 1080, 1900).
        int startY = initialOffsetY - getCurrentView().getHeight();
        if (isKeyboardOnBottom()) {
            startY = 0;
        }
        int endX = getCurrentView().getWidth();
        return new Rect(0, startY, endX, initialOffsetY + 100);
    }

    @Override
    public void setPinyinListener(SessionState current) {
    }

    @Override
    public MainKeyboardView getMainKeyboardView() {
        return this.mainKeyboardView;
    }

    @Override
    public void endDoubleTapShiftTime() {
        MainKeyboardView keyboard = getMainKeyboardView();
        if (keyboard != null) {
            keyboard.endDoubleTapShiftTime();
        }
    }

    @Override
    public void showAlphabetShiftLocked() {
        switchKeyboard(3, KeyboardController.KeyboardMode.OTHER);
    }

    @Override
    public void releaseMemory() {
        if (this.mainKeyboardView != null) {
            this.mainKeyboardView.cancelAllOngoingEvents();
            this.mainKeyboardView.deallocateMemory();
        }
        if (this.emojiViewContainer != null) {
            this.emojiViewContainer.releaseResources();
        }
    }

    /** The screen that set up the views (setupKeyboardView) is closed: its views and context are let go. */
    public void releaseViews() {
        // Memory is released first, while the views are still referenced, and only then are all
        // view, context and reloader references dropped.
        releaseMemory();
        this.context = null;
        this.keyboardCache = null;
        this.mainKeyboardFrame = null;
        this.mainKeyboardView = null;
        this.emojiViewContainer = null;
        this.keyboardBackgroundLayout = null;
    }

    @Override
    public boolean isFullscreenMode() {
        return false;
    }

    @Override
    public void setSuggestionsEnabled(boolean enabled) {
    }

    @Override
    public void onConfigChanged(Context newContext) {
    }

    @Override
    public void startDoubleTapShiftTime() {
        MainKeyboardView mainKeyboardView = getMainKeyboardView();
        if (mainKeyboardView != null) {
            mainKeyboardView.startDoubleTapShiftTime();
        }
    }

    @Override
    public Keyboard getCurrentKeyboard() {
        // Reads the emoji container without a null check, so setupKeyboardView must have run; a
        // visible palette reports its own keyboard rather than the main view's.
        if (this.emojiViewContainer.getVisibility() == View.VISIBLE) {
            return this.emojiViewContainer.getKeyboard();
        }
        if (this.mainKeyboardView != null) {
            return this.mainKeyboardView.getKeyboard();
        }
        return null;
    }

    @Override
    public void updateDeformableKey(String key) {
        Keyboard kbd = getCurrentKeyboard();
        // When the keyboard reports that updating the deformable key changed it, the alphabet is
        // shown again so the change appears.
        if (kbd != null && kbd.updateKeyboardDeformableKeyAndDeformableMoreKey(key)) {
            showAlphabet();
        }
    }

    @Override
    public boolean isFloatingEnabled() {
        return false;
    }

    @Override
    public void setFloatingHandlesVisible(boolean showFloating) {
    }

    /**
     * No scaling is applied; widths and heights pass through unchanged.
     */
    @Override
    public int scaleFloatingHeight(int in) {
        return in;
    }

    @Override
    public int scaleFloatingWidth(int in) {
        return in;
    }

    @Override
    public boolean handleEmojiText(CharSequence text) {
        return false;
    }

    @Override
    public void refreshBackground() {
    }

    @Override
    public KeyboardSession getCurrentTheme() {
        return this.theme;
    }

    @Override
    public void setupKeyboardView(ViewGroup parent, View target, boolean hardware) {
        // The old main view is closed before its parent is emptied, so a repeated setup does not
        // leave it running.
        if (this.mainKeyboardView != null) {
            this.mainKeyboardView.closing();
        }
        parent.removeAllViews();
        this.theme = ThemeSaver.getInstance().getCurrentTheme(parent.getContext());
        // The themed context is kept because loadKeyboard builds keyboards with it, which is why
        // setup must come before loading.
        this.context = ThemeSaver.createThemedContext(parent.getContext(), this.theme.getStyleRes());
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with no root and added to the parent only after every child has been found and
        // configured.
        View container = inflater.inflate(R.layout.main_keyboard_container_zengine, null);
        this.keyboardBackgroundLayout = (KeyboardBackgroundLayout) container.findViewById(R.id.keyboard_background_layout);
        this.mainKeyboardFrame = container.findViewById(R.id.main_keyboard_frame);
        this.emojiViewContainer = (EmojiViewContainer) container.findViewById(R.id.emoji_palettes_view);
        this.mainKeyboardView = (MainKeyboardView) container.findViewById(R.id.keyboard_view);
        this.mainKeyboardView.setTheme(this.theme);
        this.mainKeyboardView.setHardwareAcceleratedDrawingEnabled(hardware);
        // The listener passed to initialize is attached here, and a caller may replace it on the
        // returned main view afterwards.
        this.mainKeyboardView.setKeyboardActionListener(this.actionListener);
        this.mainKeyboardView.setPinyinKeyboardActionListener(null);
        this.emojiViewContainer.setHardwareAcceleratedDrawingEnabled(hardware);
        this.emojiViewContainer.setKeyboardActionListener(this.actionListener);
        parent.addView(container);
    }

    @Override
    public void reloadKeyboard() {
    }

    @Override
    public void clearKeyboardCaches() {
    }

    @Override
    public void stopTracking() {
        if (this.mainKeyboardView != null) {
            this.mainKeyboardView.stopTracking();
        }
    }

    @Override
    public View getCurrentView() {
        // The emoji container counts as the current view only while it is shown; otherwise the
        // main view is returned, which is null before setup.
        if (isEmojiShown()) {
            return this.emojiViewContainer;
        }
        return this.mainKeyboardView;
    }

    public boolean isKeyboardOnBottom() {
        if (isEmojiShown()) {
            return false;
        }
        // Reads the main view without a null check, so it needs setupKeyboardView to have run.
        return this.mainKeyboardView.isShowingMoreKeysPanel();
    }

    /**
     * False when there is no main view or it is not shown; otherwise it scans the ids linearly, so
     * isKeyboardModeIn(6) is true only on shifted symbols and an empty list is always false.
     */
    public boolean isKeyboardModeIn(int... modes) {
        if (this.mainKeyboardView == null || !this.mainKeyboardView.isShown()) {
            return false;
        }
        // Expects the visible main view to already hold a keyboard.
        int currMode = this.mainKeyboardView.getKeyboard().mId.mElementId;
        int i = 0;
        int length = modes.length;
        while (i < length) {
            if (currMode == modes[i]) {
                return true;
            }
            i++;
        }
        return false;
    }

    @Override
    public void onEmojiViewVisible() {
    }
}

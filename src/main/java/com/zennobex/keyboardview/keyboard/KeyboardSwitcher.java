/*
 * Connects the input method service to the keyboard views and decides which keyboard, identified
 * by an integer element id, the main view shows. initialize must run first: it stores the service,
 * the action host and the suggestion host, and builds a themed context. setupKeyboardView then
 * inflates the container and keeps references to the frame, the main view, the emoji container,
 * the strip container and an optional floating-keyboard manager. loadKeyboard builds the keyboard
 * set, and switchKeyboard pulls keyboards from that set. Key, touch and shift events pass to a
 * KeyboardActionHandler, which calls back into this object. getInstance returns a different
 * controller while the alternate keyboard is enabled.
 */
package com.zennobex.keyboardview.keyboard;

import com.zennobex.function.functionstrip.view.FunctionStripContainer;
import com.zennobex.functionstrip.FunctionStripManager;
import com.zennobex.widget.WidgetRegistry;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Region;
import android.inputmethodservice.InputMethodService;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.zennobex.common.domain.DictionaryItem;
import com.zennobex.common.domain.DictionaryItems;
import com.zennobex.screen.DebugLog;
import com.zennobex.screen.Preferences;
import com.zennobex.function.trace.playback.KeyboardPreviewSwitcher;
import com.zennobex.input.compat.HardwareAccelerationCompat;
import com.zennobex.composing.InputEvent;
import com.zennobex.inputmethod.keyboard.ProximityInfo;
import com.zennobex.inputmethod.latin.session.SessionState;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.inputmethod.latin.settings.InputSettingsSnapshot;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.inputmethod.latin.utils.InputTypeUtils;
import com.zennobex.keyboardview.floatingkeyboard.FloatingKeyboard;
import com.zennobex.keyboardview.floatingkeyboard.FloatingKeyboardManager;
import com.zennobex.keyboardview.keyboard.emoji.EmojiViewContainer;
import com.zennobex.keyboardview.keyboard.header.KeyboardHeaderController;
import com.zennobex.keyboardview.keyboard.internal.KeyboardActionHandler;
import com.zennobex.keyboardview.keyboard.internal.KeyboardBackgroundLayout;
import com.zennobex.keyboardview.keyboard.internal.KeyboardSetBuilderHolder;
import com.zennobex.vertex.R;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.ui.theme.ThemeSaver;
import com.zennobex.settings.PreferenceStore;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.prefs.locale.SpacebarLanguageUtils;
import com.zennobex.callback.KeyboardModeListener;
import com.zennobex.dictionary.DictionaryManager;
import com.zennobex.zengine.keyboard.ZEngineKeyboardController;

import java.util.Iterator;

public final class KeyboardSwitcher implements KeyboardController, KeyboardActionHandler.HandlerCallback {
    private static final String TAG = "KeyboardSwitcher";
    /**
     * Created eagerly, and the constructor is private, so this is the only instance of this class;
     * initialize configures it in place.
     */
    private static final KeyboardSwitcher INSTANCE = new KeyboardSwitcher();
    /**
     * May be null; every notification site checks it before calling onKeyboardModeChanged.
     */
    private KeyboardModeListener listener;
    /**
     * Shown and hidden together with mainKeyboardView. getCurrentView returns it whenever the
     * emoji container is not shown, so getKeyboardRect measures it in docked mode.
     */
    View keyboardFrame;
    /** [keyboardContainer] holds the main keyboard & emoji & header view */
    private ViewGroup keyboardContainer;
    private KeyboardBackgroundLayout backgroundLayout;
    /** [mainKeyboardView] = main keyboard */
    private MainKeyboardView mainKeyboardView;
    /** [emojiContainer] = emoji keyboard */
    EmojiViewContainer emojiContainer;
    private FrameLayout stripContainer;
    /**
     * Looked up from the inflated layout on each setupKeyboardView call.
     */
    ViewGroup zengineBoardContainer;

    private EditorInfo editorInfo;
    private InputMethodService inputMethodService;
    private PreferenceStore settings;
    /**
     * Last split-layout preference seen by refreshPreferenceState. It starts false, so the first
     * read of an enabled preference counts as a change.
     */
    private boolean lastSplitSetting;
    private KeyboardHeaderController headerController;
    private KeyboardActionHandler keyboardActionHandler;
    /**
     * Null until the first loadKeyboard and replaced on each later one. getKeyboardSetId and
     * getCurrentKeyboardType allow null, but switchKeyboard and showEmojiKeyboard dereference it,
     * so they need a load first.
     */
    private KeyboardReloader keyboardSetFactory;
    /**
     * Reloaded for the current locale in loadKeyboard; showEmojiKeyboard reads the
     * "keylabel_to_alpha" text from it.
     */
    private final KeyboardSetBuilderHolder keyboardTextsLoader = new KeyboardSetBuilderHolder();
    /**
     * Result of enabling hardware acceleration in setup, reused when refreshKeyboard rebuilds the
     * views.
     */
    private boolean hardwareAccelerated;
    private KeyboardActionListener inputMethodHost;
    private KeyboardSession currentTheme;
    /**
     * Set through setPinyinListener and handed to the main view and the header controller in
     * setupKeyboardView. clearKeyboardCaches calls clear on it without a null check, so it must be
     * set before that call.
     */
    private SessionState pinyinListener;
    private Context themedContext;
    private InputSettingsSnapshot currentSettings;
    /**
     * Exists only after setupKeyboardView has received a FloatingKeyboard view; every use checks
     * for null and falls back to docked behaviour.
     */
    private FloatingKeyboardManager floatingKeyboard;
    SuggestionHost suggestionHost;
    /**
     * The auto-caps flags and recapitalize mode of the last loadKeyboard.
     */
    private int autoCapsFlags;
    private int recapitalizeMode;

    /**
     * The alternate-keyboard setting is read on each call, so two calls can return different
     * controllers if that setting changes between them.
     */
    public static KeyboardController getInstance() {
        if (ThemeSaver.getInstance().isAlternateKeyboardEnabled()) {
            return ZEngineKeyboardController.getInstance();
        }
        return INSTANCE;
    }

    private KeyboardSwitcher() {
    }

    /**
     * Resets the floating layout; does nothing when no floating manager has been created.
     */
    private void hideFloatingKeyboard() {
        if (this.floatingKeyboard != null) {
            this.floatingKeyboard.resetLayout();
        }
    }

    /**
     * Runs only when "zh_CN" is among the active locales. It scans the dictionary list and sends
     * the path of the first item whose first locale is "zh_CN" and whose path is non-empty to the
     * header controller, then stops. Each item needs at least one locale, and headerController
     * must already exist from setupKeyboardView.
     */
    private void loadZhDictionary() {
        if (!InputLanguageManager.getInstance().getActiveLocales().contains("zh_CN")) {
            return;
        }
        DictionaryItems dictionary = DictionaryManager.getInstance()
                .getDictionary();
        // A null or empty list leaves the header's dictionary path as it was.
        if (null != dictionary.dictionaryItemList
                && dictionary.dictionaryItemList.size() != 0) {
            Iterator iterator = dictionary.dictionaryItemList.iterator();
            while (iterator.hasNext()) {
                DictionaryItem nextVal = (DictionaryItem) iterator.next();
                if ("zh_CN".equals(nextVal.locales.get(0))
                        && !TextUtils.isEmpty(nextVal.path)) {
                    this.headerController.setDictionaryPath(nextVal.path);
                    return;
                }
            }
        }
    }

    /**
     * Re-applies the floating layout; does nothing without a floating manager.
     */
    private void showFloatingKeyboard() {
        if (this.floatingKeyboard != null) {
            this.floatingKeyboard.updateLayout();
        }
    }

    /** Re-reads the split preference and reports whether it changed. */
    private boolean refreshPreferenceState() {
        // Example: cached false and preference now true gives true, and the cache becomes true, so
        // an immediate second call returns false.
        boolean wasSplitMode = lastSplitSetting;
        lastSplitSetting = InputSettings.isSplitLayoutEnabled(
                PreferenceManager.getDefaultSharedPreferences(inputMethodService));
        return wasSplitMode != lastSplitSetting;
    }

    /**
     * Shows the keyboard with the given element id from the current set. It reapplies preview,
     * gesture and key-appearance settings from the live settings snapshot, tells the header about
     * the change, and re-evaluates the floating state.
     */
    private void switchKeyboard(int keyboardId, KeyboardMode type) {
        InputSettingsSnapshot inputSettingsSnapshot = InputSettings.getInstance().getCurrent();
        // Visibility is set first, and it always hides and releases the emoji container, so every
        // switch through here leaves the emoji view.
        updateViewVisibility(inputSettingsSnapshot, type);
        final MainKeyboardView mainKeyboardView = this.mainKeyboardView;
        // The outgoing keyboard is read before it is replaced, so the subtype comparison below can
        // see it.
        Keyboard oldKeyboard = mainKeyboardView.getKeyboard();
        // Needs keyboardSetFactory from an earlier loadKeyboard.
        Keyboard newKeyboard = keyboardSetFactory.getKeyboard(keyboardId);
        mainKeyboardView.setKeyboard(newKeyboard);
        mainKeyboardView.setKeyPreviewPopupEnabled(inputSettingsSnapshot.keyPreviewPopupOn, inputSettingsSnapshot.keyPreviewPopupDismissDelay);
        mainKeyboardView.setGestureHandlingEnabled(inputSettingsSnapshot.gestureInputEnabled, inputSettingsSnapshot.gestureTrailEnabled, inputSettingsSnapshot.gestureFloatingPreviewEnabled);
        mainKeyboardView.setKeyAppearance(inputSettingsSnapshot.keyStyle, inputSettingsSnapshot.keyLabelStyle, inputSettingsSnapshot.keyHintStyle, inputSettingsSnapshot.keyTextSize, inputSettingsSnapshot.keyHintTextSize, inputSettingsSnapshot.keyLabelOffset, inputSettingsSnapshot.keyBackgroundStyle);
        mainKeyboardView.setMainDictionaryAvailability(this.settings.isMainDictionaryAvailable());
        // The spacebar language display starts when there was no keyboard before or the subtype
        // differs. For example, going from 0 to 5 within the same subtype passes false.
        mainKeyboardView.startDisplayLanguageOnSpacebar(oldKeyboard == null || !newKeyboard.mId.mSubtype.equals(oldKeyboard.mId.mSubtype), SpacebarLanguageUtils.getLanguageOnSpacebarFormatType(newKeyboard.mId.mSubtype), this.settings.hasMultipleEnabledSubtypes(true));
        if (this.headerController != null) {
            this.headerController.onKeyboardChanged(keyboardId);
            this.headerController.updateActionKey(newKeyboard.getKey(-21));
        }
        // Runs after every switch, so the floating layout and handles are reapplied to each new
        // keyboard.
        updateFloatingState();
    }

    /**
     * Must run before the other methods, which read the service, host and suggestion host stored
     * here. The preview switcher is initialized with the same three objects.
     */
    public static void initialize(InputMethodService inputMethodService, KeyboardActionListener inputMethodHost, SuggestionHost hostApi) {
        INSTANCE.setup(inputMethodService, inputMethodHost, hostApi);
        KeyboardPreviewSwitcher.initialize(inputMethodService, inputMethodHost, hostApi);
    }

    /** Rebuilds the themed context when the theme changed; returns whether it did. */
    private boolean updateTheme(Context context, KeyboardSession keyboardSession) {
        DebugLog.log("xthkb", "KeyboardSwitcher.updateKeyboardThemeAndContextThemeWrapper()");
        // Rebuilds when there is no context yet or the session is not equal to the stored one. A
        // rebuild also tells KeyboardReloader that the theme changed. Passing the same session
        // twice returns true and then false.
        if (this.themedContext == null || !keyboardSession.equals(this.currentTheme)) {
            this.currentTheme = keyboardSession;
            this.themedContext = new ContextThemeWrapper(context, keyboardSession.getStyleRes());
            KeyboardReloader.onThemeChanged();
            return true;
        }
        return false;
    }

    /**
     * Stores the collaborators, creates the action handler with this object as its callback, and
     * builds the themed context from the theme currently saved for the service.
     */
    private void setup(InputMethodService inputMethodService, KeyboardActionListener inputMethodHost, SuggestionHost hostApi) {
        this.inputMethodService = inputMethodService;
        this.inputMethodHost = inputMethodHost;
        this.suggestionHost = hostApi;
        this.settings = PreferenceStore.getInstance();
        keyboardActionHandler = new KeyboardActionHandler(this);
        hardwareAccelerated = HardwareAccelerationCompat.enable(this.inputMethodService);
        // A new service gets a themed context of its own.
        this.themedContext = null;
        updateTheme(this.inputMethodService, ThemeSaver.getInstance().getCurrentTheme(this.inputMethodService));
    }

    /**
     * Both the main view and the frame are hidden only when a hardware keyboard is present and the
     * requested mode is HIDDEN. Any other mode makes them visible.
     */
    private void updateViewVisibility(InputSettingsSnapshot inputSettingsSnapshot, KeyboardMode type) {
        int visible = this.shouldHideKeyboard(inputSettingsSnapshot, type) ? View.GONE : View.VISIBLE;
        this.mainKeyboardView.setVisibility(visible);
        this.keyboardFrame.setVisibility(visible);
        this.emojiContainer.setVisibility(View.GONE);
        this.emojiContainer.releaseResources();
    }

    /**
     * Notifies the listener with mode 0 before switching.
     */
    @Override
    public void cycleKeyboard() {
        if (listener != null)
            this.listener.onKeyboardModeChanged(0);
        Keyboard keyboard = getCurrentKeyboard();
        int nextKeyboardMode = 0;
        // Cycles 0 -> 27 -> 28 -> 29; any other mode goes back to 0.
        switch (keyboard == null ? 0 : keyboard.mId.mElementId) {
            case 0:
                nextKeyboardMode = 27;
                break;
            case 27:
                nextKeyboardMode = 28;
                break;
            case 28:
                nextKeyboardMode = 29;
                break;
        }
        switchKeyboard(nextKeyboardMode, KeyboardMode.OTHER);
    }

    /**
     * Shows the floating layout and its handles when floating is enabled; otherwise resets the
     * floating layout.
     */
    @Override
    public void updateFloatingState() {
        if (isFloatingEnabled()) {
            showFloatingKeyboard();
            // The floating keyboard shows its move and resize handles.
            setFloatingHandlesVisible(true);
        } else {
            hideFloatingKeyboard();
        }
    }

    @Override
    public KeyboardBackgroundLayout getBackgroundLayout() {
        return backgroundLayout;
    }

    @Override
    public void showSymbolsMore() {
        // Keyboard 30 is the further-symbols page.
        switchKeyboard(30, KeyboardMode.OTHER);
    }

    @Override
    public EmojiViewContainer getEmojiContainer() {
        return emojiContainer;
    }

    /**
     * Returns 0 when floating is off or no floating manager exists.
     */
    @Override
    public float getFloatingKeyboardLeft() {
        if (isFloatingEnabled() && this.floatingKeyboard != null) {
            return floatingKeyboard.getLeftEdge();
        }

        return 0.0f;
    }

    @Override
    public void showAlphabetShifted() {
        // Element 1 is the shifted alphabet.
        switchKeyboard(1, KeyboardMode.OTHER);
    }

    @Override
    public void showSymbols() {
        // Notifies the listener with mode 2, then shows keyboard 5.
        if (listener != null)
            this.listener.onKeyboardModeChanged(2);
        switchKeyboard(5, KeyboardMode.OTHER);
    }

    @Override
    public int getKeyboardSetId() {
        // Returns -1 until loadKeyboard has built a set.
        if (this.keyboardSetFactory == null)
            return -1;
        return this.keyboardSetFactory.getKeyboardSetId();
    }

    @Override
    public KeyboardMode getCurrentKeyboardType() {
        // Order matters: HIDDEN applies only when the emoji view is not shown and there is no set,
        // no main view, or a main view that is not shown. EMOJI comes next, then keyboard 6 as
        // SYMBOLS_SHIFTED. The alphabet and plain symbols both report OTHER.
        boolean hidden = !isEmojiShown() && (this.keyboardSetFactory == null || this.mainKeyboardView == null || !this.mainKeyboardView.isShown());
        if (hidden)
            return KeyboardMode.HIDDEN;
        if (isEmojiShown())
            return KeyboardMode.EMOJI;
        if (isKeyboardOneOf(6))
            return KeyboardMode.SYMBOLS_SHIFTED;
        return KeyboardMode.OTHER;
    }

    /**
     * Maps the current element id to a kind: 1 gives 1, 2 gives 5, 3 and 4 give 3, and anything
     * else gives 0. No keyboard also gives 0. The id comes from the emoji keyboard while that view
     * is visible.
     */
    @Override
    public int getKeyboardKind() {
        Keyboard keyboard = getCurrentKeyboard();
        if (keyboard == null) {
            return 0;
        }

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
        // KeyboardId decides which element ids return to the alphabet after a change; nothing
        // happens without a keyboard.
        if (keyboard != null && KeyboardId.shouldSwitchToAlphabet(keyboard.mId.mElementId)) {
            showAlphabet();
        }
    }

    @Override
    public KeyboardSession getCurrentTheme() {
        return currentTheme;
    }

    /**
     * Always false while the emoji view is shown. Otherwise it needs mainKeyboardView to exist.
     */
    public boolean isMoreKeysPanelShowing() {
        if (isEmojiShown())
            return false;
        return mainKeyboardView.isShowingMoreKeysPanel();
    }

    /**
     * Floating mode returns the manager's bounds, with top set to 0 on that returned object while
     * a more-keys panel is open. Docked mode spans the current view's width from inputViewHeight
     * minus the view height down to inputViewHeight plus 100. For example, 900 and 600 give top
     * 300 and bottom 1000, and top becomes 0 while a panel is open.
     */
    @Override
    public Rect getKeyboardRect(int inputViewHeight) {
        Rect rect;
        if (isFloatingEnabled() && this.floatingKeyboard != null) {
            rect = this.floatingKeyboard.getKeyboardBounds();
            if (isMoreKeysPanelShowing()) {
                rect.top = 0;
            }
            return rect;
        }
        int top = inputViewHeight - getCurrentView().getHeight();
        rect = new Rect(0, !isMoreKeysPanelShowing() ? top : 0, getCurrentView().getWidth(), inputViewHeight + 100);
        return rect;
    }

    @Override
    public void clearKeyboardCaches() {
        // Closes the suggestion host, then clears the pinyin session state, which must have been
        // set.
        suggestionHost.onClose();
        pinyinListener.clear();
    }

    @Override
    public void onKeyEvent(int autoCapsFlags, int recapitalizeMode) {
        this.keyboardActionHandler.onKeyEvent(autoCapsFlags, recapitalizeMode);
    }

    @Override
    public void onPressKey(int code, boolean isSinglePointer, int autoCapsFlags, int recapitalizeMode) {
        this.keyboardActionHandler.onPressKey(code, isSinglePointer, autoCapsFlags, recapitalizeMode);
    }

    /**
     * Stores the opposite of the current floating setting, then reloads through getInstance, which
     * may return the alternate controller rather than this one.
     */
    @Override
    public void onConfigChanged(Context context) {
        InputSettings.setFloatingKeyboardEnabled(context, !isFloatingEnabled());
        getInstance().reloadKeyboard();
    }

    @Override
    public void setTouchRegion(Region region) {
        // Forwarded only when a floating manager exists.
        if (this.floatingKeyboard != null) {
            this.floatingKeyboard.updateTouchRegion(region);
        }
    }

    /**
     * Builds the whole view tree into keyboardContainer: the background root, frame, emoji
     * container, strip container with the suggestion and function strips, main view and header.
     * All earlier child views are dropped, so references from an earlier call are replaced.
     */
    @Override
    public void setupKeyboardView(ViewGroup keyboardContainer, View floatingView, boolean hardwareAcceleratedDrawing) {
        // The floating manager is replaced only for a different container object and a
        // FloatingKeyboard view; the old one is disposed first. refreshKeyboard passes the same
        // container, so the existing manager is kept.
        if (this.keyboardContainer != keyboardContainer) {
            if (floatingView instanceof FloatingKeyboard) {
                FloatingKeyboard floatingKeyboard = (FloatingKeyboard) floatingView;
                if (this.floatingKeyboard != null) {
                    this.floatingKeyboard.dispose();
                }

                this.floatingKeyboard = new FloatingKeyboardManager(floatingKeyboard);
            }
        }

        this.keyboardContainer = keyboardContainer;
        this.keyboardContainer.removeAllViews();
        if (this.mainKeyboardView != null) {
            // The previous main view is closed before it is replaced below.
            this.mainKeyboardView.closing();
        }

        // The theme is refreshed before inflation so the layout is built with the current themed
        // context.
        updateTheme(this.inputMethodService, ThemeSaver.getInstance().getCurrentTheme(this.inputMethodService));
        // Only updates the split cache here; whether it changed is not used.
        refreshPreferenceState();

        // inflate the keyboard container; its root is the [backgroundLayout]
        LayoutInflater from = LayoutInflater.from(themedContext);
        View inflate = from.inflate(R.layout.main_keyboard_container_zengine, null);
        this.backgroundLayout = (KeyboardBackgroundLayout) inflate;

        // [keyboardFrame] = keyboard frame
        this.keyboardFrame = inflate.findViewById(ViewIds.main_keyboard_frame);

        // [emojiContainer] = emoji keyboard frame
        this.emojiContainer = inflate.findViewById(ViewIds.emoji_palettes_view);
        // The emoji view starts hidden; showEmojiKeyboard makes it visible.
        this.emojiContainer.setVisibility(View.GONE);

        // [stripContainer] = suggestion strip holder
        this.stripContainer = inflate.findViewById(ViewIds.main_keyboard_strip_container);

        // [oldStripView] = previously added suggestion strip
        View oldStripView = this.stripContainer.findViewById(ViewIds.suggestion_strip_view_zegine);
        if (oldStripView != null) {
            this.stripContainer.removeView(oldStripView);
        }
        // Change the StripView's ID before it's added to the root.
        View stripView = this.suggestionHost.getSuggestionStripView();
        stripView.setId(ViewIds.suggestion_strip_view_zegine);
        this.stripContainer.addView(stripView);
        // The function strip lies under the suggestion strip and shows while that is hidden.
        FunctionStripContainer functionStrip = new FunctionStripContainer(themedContext);
        // Index 0 puts the function strip before the suggestion strip among the container's
        // children.
        this.stripContainer.addView(functionStrip, 0);
        // Hands the new container to the function-strip manager and registers the new tree with
        // the widget registry on every rebuild.
        FunctionStripManager.getInstance().attachContainer(functionStrip);
        WidgetRegistry.getInstance().attach(inflate);

        // setup main keyboard
        this.mainKeyboardView = inflate.findViewById(ViewIds.keyboard_view);
        this.mainKeyboardView.setHardwareAcceleratedDrawingEnabled(hardwareAcceleratedDrawing);
        this.mainKeyboardView.setKeyboardActionListener(this.inputMethodHost);
        // Receives whatever pinyin state is set at this moment; a later setPinyinListener does not
        // reach this view until the next setup.
        this.mainKeyboardView.setPinyinKeyboardActionListener(this.pinyinListener);

        // setup emoji
        this.emojiContainer.setHardwareAcceleratedDrawingEnabled(hardwareAcceleratedDrawing);
        this.emojiContainer.setKeyboardActionListener(this.inputMethodHost);

        this.zengineBoardContainer = inflate.findViewById(ViewIds.zengine_board_container);

        this.keyboardContainer.addView(inflate);
        // A new header controller is made on each setup and bound to the new tree, replacing the
        // old one.
        this.headerController = new KeyboardHeaderController(themedContext, this.pinyinListener, new KeyboardViewHost(this));
        this.headerController.bindView(inflate);
        // The floating layout is reset here; the next switchKeyboard reapplies it through
        // updateFloatingState.
        hideFloatingKeyboard();
    }

    /**
     * Builds a new keyboard set for the editor from the display size, padding, subtype and key
     * options, then refreshes the emoji, background and strip views that exist and prepares the
     * action handler and locale texts. Switching is left to callers such as showAlphabet.
     */
    @Override
    public void loadKeyboard(EditorInfo editorInfo, InputSettingsSnapshot inputSettingsSnapshot, int autoCapsFlags, int recapitalizeMode) {

        DebugLog.log("xthkb", "KeyboardSwitcher.loadKeyboard()");
        // These four values are kept so reloadKeyboard can rebuild later with the same editor,
        // auto-caps flags and recapitalize mode.
        this.editorInfo = editorInfo;
        this.currentSettings = inputSettingsSnapshot;
        this.autoCapsFlags = autoCapsFlags;
        this.recapitalizeMode = recapitalizeMode;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.inputMethodService);
        KeyboardReloader.Builder keyboardFactoryBuilder = new KeyboardReloader.Builder(this.themedContext, editorInfo);
        // Floating state and scaling go through getInstance, so they come from whichever
        // controller it returns.
        boolean floating = getInstance().isFloatingEnabled();
        int screenWidth = DisplayUtils.getKeyboardWidth(this.themedContext, floating);
        int keyboardHeight = DisplayUtils.getKeyboardHeight(this.themedContext, floating);
        // In floating mode the width and height go through the floating controller's transform.
        if (floating) {
            screenWidth = getInstance().scaleFloatingWidth(screenWidth);
            keyboardHeight = getInstance().scaleFloatingHeight(keyboardHeight);
        }
        boolean split = InputSettings.isSplitLayoutEnabled(defaultSharedPreferences);
        // With split on, aloneInNav is false and standalone true. With split off and suggestions
        // active, aloneInNav is true and standalone false. With both off, aloneInNav is false and
        // standalone true. So standalone is always the opposite of aloneInNav.
        boolean isInContainer = suggestionHost.isSuggestionActive();
        boolean aloneInNav = (isInContainer && !split);
        boolean standalone = split || !aloneInNav;
        // Saves true for any of the three password input types, checked against the editor's
        // inputType.
        InputSettings.savePasswordInputState(defaultSharedPreferences, InputTypeUtils.isPasswordInputType(editorInfo.inputType) || InputTypeUtils.isVisiblePasswordInputType(editorInfo.inputType) || InputTypeUtils.isNumberPasswordInputType(editorInfo.inputType));
        keyboardFactoryBuilder.setKeyboardGeometry(screenWidth, keyboardHeight);
        // Left and right padding apply only when docked; floating uses 0 on both sides.
        keyboardFactoryBuilder.setHorizontalPadding(!floating ? inputSettingsSnapshot.keyboardPaddingLeft : 0, !floating ? inputSettingsSnapshot.keyboardPaddingRight : 0);
        keyboardFactoryBuilder.setSubtype(this.settings.getCurrentSubtype());
        keyboardFactoryBuilder.setVoiceInputKeyEnabled(inputSettingsSnapshot.showsVoiceInputKey);
        keyboardFactoryBuilder.setInContainer(aloneInNav);
        keyboardFactoryBuilder.setStandalone(standalone);
        keyboardFactoryBuilder.setNumberRowEnabled(inputSettingsSnapshot.numberRowEnabled);
        // The settings show either the emoji key or the language key.
        keyboardFactoryBuilder.setLanguageSwitchKeyEnabled(defaultSharedPreferences.getBoolean("pref_show_language_switch_key", false));
        this.keyboardSetFactory = keyboardFactoryBuilder.build();
        // The built set's height is stored in preferences on every load.
        Preferences.putInt(this.themedContext, "pref_zengine_keyboard_height", this.keyboardSetFactory.getKeyboardHeight());
        // These views exist only after setupKeyboardView, so each refresh is skipped until then.
        if (this.emojiContainer != null) {
            this.emojiContainer.rebuildKeyboard();
        }
        if (this.backgroundLayout != null) {
            this.backgroundLayout.refreshBackground();
        }
        if (this.stripContainer != null) {
            this.stripContainer.setPadding(DisplayUtils.getLeftPadding(getInstance().isFloatingEnabled()), this.stripContainer.getPaddingTop(), DisplayUtils.getRightPadding(getInstance().isFloatingEnabled()), this.stripContainer.getPaddingBottom());
        }
        // A LoadException is logged and not rethrown; if the handler throws, the texts are not
        // loaded, but the Chinese dictionary step below still runs.
        try {
            keyboardActionHandler.onLoadKeyboard(autoCapsFlags, recapitalizeMode);
            this.keyboardTextsLoader.load(this.settings.getCurrentLocale(), this.themedContext);
        } catch (KeyboardReloader.LoadException e) {
            Log.w(TAG, "loading keyboard failed: " + e.detail, e.getCause());
        }
        loadZhDictionary();
    }

    @Override
    public void setListener(KeyboardModeListener callback) {
        this.listener = callback;
    }

    @Override
    public void onTouchEvent(InputEvent inputEvent, int autoCapsFlags, int recapitalizeMode) {
        this.keyboardActionHandler.onTouchEvent(inputEvent, autoCapsFlags, recapitalizeMode);
    }

    @Override
    public void setPinyinListener(SessionState state) {
        this.pinyinListener = state;
    }

    /**
     * Toggling to the mode already reported closes things: suggestions and the window are hidden
     * and the alphabet is restored. Since the alphabet reports OTHER, toggling OTHER while on it
     * closes the window. Any other target enables suggestions, and then either shows emoji or
     * makes the main view visible and switches to the target's keyboardId.
     */
    @Override
    public void onToggleKeyboard(KeyboardMode keyboardToToggle) {
        KeyboardMode current = getCurrentKeyboardType();

        Log.w(TAG, "onToggleKeyboard() : Current = "
                + current + " : Toggle = " + keyboardToToggle);

        if (current == keyboardToToggle) {
            this.suggestionHost.hideSuggestions();
            this.inputMethodService.hideWindow();
            showAlphabet();
        } else {
            this.suggestionHost.setSuggestionEnabled(true);
            if (keyboardToToggle == KeyboardMode.EMOJI) {
                showEmojiKeyboard();

            } else {
                this.emojiContainer.releaseResources();
                this.emojiContainer.setVisibility(View.GONE);
                this.keyboardFrame.setVisibility(View.VISIBLE);
                this.mainKeyboardView.setVisibility(View.VISIBLE);
                switchKeyboard(keyboardToToggle.keyboardId,
                        keyboardToToggle);
            }
        }
    }

    @Override
    public void onTextChanged(String str) {

        // Text changes are forwarded only while an alphabet keyboard is current; symbols and emoji
        // ignore them.
        Keyboard keyboard = getCurrentKeyboard();
        if (keyboard != null) {
            if (keyboard.mId.isAlphabetKeyboard()) {
                keyboardActionHandler.onTextChanged(str);
            }
        }
    }

    @Override
    public void setSuggestionsEnabled(boolean isActive) {
        suggestionHost.setSuggestionVisible(isActive);
    }

    @Override
    public boolean shouldHideKeyboard(InputSettingsSnapshot inputSettingsSnapshot, KeyboardMode keyboardToToggle) {
        // True only when a hardware keyboard is present and the mode is HIDDEN.
        return inputSettingsSnapshot.hasHardwareKeyboard && keyboardToToggle == KeyboardMode.HIDDEN;
    }

    @Override
    public boolean handleEmojiText(CharSequence text) {
        return emojiContainer.isSupportedEmoji(text);
    }

    /**
     * Returns false when the main view is missing or not shown, or when no ids are passed. A shown
     * view must hold a keyboard.
     */
    public boolean isKeyboardOneOf(int... ids) {
        if (mainKeyboardView != null && mainKeyboardView.isShown()) {
            int shownKeyboard = mainKeyboardView.getKeyboard().mId.mElementId;
            for (int id : ids) {
                if (shownKeyboard == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Without a floating manager the width passes through unchanged.
     */
    @Override
    public int scaleFloatingWidth(int width) {
        if (this.floatingKeyboard != null) {
            return this.floatingKeyboard.scaleWidth(width);
        }
        return width;
    }

    @Override
    public void onKeyRelease(int autoCapsFlags, int recapitalizeMode) {
        this.keyboardActionHandler.onKeyRelease(autoCapsFlags, recapitalizeMode);
    }

    @Override
    public void onReleaseKey(int code, boolean withSliding, int autoCapsFlags,
                             int recapitalizeMode) {
        this.keyboardActionHandler.onReleaseKey(code, withSliding, autoCapsFlags,
                recapitalizeMode);
    }

    @Override
    public void updateDeformableKey(String operate) {
        Keyboard keyboard = getCurrentKeyboard();
        // Re-switches to the same element id only when the keyboard reports that its deformable
        // keys changed, notifying the listener with mode 0 first.
        if (keyboard != null && keyboard.updateKeyboardDeformableKeyAndDeformableMoreKey(operate)) {
            if (listener != null)
                this.listener.onKeyboardModeChanged(0);
            switchKeyboard(keyboard.mId.mElementId, KeyboardMode.OTHER);
        }
    }

    @Override
    public void setFloatingVisible(boolean flag) {

    }

    /**
     * Reads the live settings snapshot on each call, so it follows changes made by
     * onConfigChanged.
     */
    @Override
    public boolean isFloatingEnabled() {
        return InputSettings.getInstance().getCurrent().floatingKeyboardEnabled;
    }

    @Override
    public int scaleFloatingHeight(int height) {
        // Without a floating manager the height passes through unchanged.
        if (this.floatingKeyboard != null) {
            return this.floatingKeyboard.scaleHeight(height);
        }
        return height;
    }

    @Override
    public Context getContext() {
        return this.themedContext;
    }

    @Override
    public void onShiftKeyChange(int autoCapsFlags, int recapitalizeMode) {
        Keyboard keyboard = getCurrentKeyboard();
        // Forwarded only when the current keyboard has shift keys; no keyboard or an empty list
        // skips it.
        if (keyboard != null &&
                keyboard.mShiftKeys.size() != 0) {
            this.keyboardActionHandler.onShiftKeyChange(autoCapsFlags, recapitalizeMode);
        }
    }

    @Override
    public void setFloatingHandlesVisible(boolean shown) {
        // Applied only while floating is enabled and a manager exists.
        if (isFloatingEnabled() && this.floatingKeyboard != null) {
            this.floatingKeyboard.setHandlesVisible(shown);
        }
    }

    @Override
    public void refreshBackground() {
        if (this.backgroundLayout != null) {
            backgroundLayout.refreshBackground();
        }
    }

    @Override
    public void refreshKeyboard(boolean isForceReload) {
        // updateTheme is evaluated first, so the themed context is refreshed even when
        // isForceReload is true. The views are rebuilt only on a theme change or a forced reload,
        // and only once a main view exists.
        if ((updateTheme(this.inputMethodService, ThemeSaver.getInstance().getCurrentTheme(this.inputMethodService)) || isForceReload) && this.mainKeyboardView != null) {
            setupKeyboardView(this.keyboardContainer, floatingKeyboard == null ? null : floatingKeyboard.getKeyboard(), this.hardwareAccelerated);
        }
        // The container is re-attached to the suggestion host whether or not a rebuild happened.
        if (this.keyboardContainer != null) {
            this.suggestionHost.attachView(this.keyboardContainer);
        }
    }

    @Override
    public void showAlphabetShiftLocked() {
        // Element 3 is the shift-locked alphabet.
        switchKeyboard(3, KeyboardMode.OTHER);
    }

    @Override
    public void onWindowFocus(boolean hasFocus) {
    }

    @Override
    public boolean isEmojiShown() {
        // Uses isShown, which also needs every ancestor to be visible, unlike getCurrentKeyboard,
        // which checks only the container's own visibility.
        return this.emojiContainer != null && this.emojiContainer.isShown();
    }

    @Override
    public void startDoubleTapShiftTime() {
        MainKeyboardView mainKeyboardView = getMainKeyboardView();
        if (mainKeyboardView != null) {
            mainKeyboardView.startDoubleTapShiftTime();
        }
    }

    @Override
    public boolean isInDoubleTapShiftTime() {
        MainKeyboardView mainKeyboardView = getMainKeyboardView();
        return mainKeyboardView != null && mainKeyboardView.isInDoubleTapShiftTime();
    }

    @Override
    public void showAlphabet() {
        if (listener != null)
            this.listener.onKeyboardModeChanged(0);
        // Element 0 is the base alphabet; the listener hears mode 0 first.
        switchKeyboard(0, KeyboardMode.OTHER);
    }

    @Override
    public boolean isFullscreenMode() {
        return suggestionHost.isFullscreenMode();
    }

    @Override
    public MainKeyboardView getMainKeyboardView() {
        return mainKeyboardView;
    }

    @Override
    public Keyboard getCurrentKeyboard() {
        // A visible emoji container takes precedence over the main view.
        if (emojiContainer != null && emojiContainer.getVisibility() == View.VISIBLE) {
            return emojiContainer.getKeyboard();
        }
        if (mainKeyboardView != null) {
            return mainKeyboardView.getKeyboard();
        }
        return null;
    }

    @Override
    public void endDoubleTapShiftTime() {
        MainKeyboardView mainKeyboardView = getMainKeyboardView();
        if (mainKeyboardView != null) {
            mainKeyboardView.endDoubleTapShiftTime();
        }
    }

    @Override
    public void showAlphabetAutoShifted() {
        // Element 2 is the auto-shifted alphabet.
        switchKeyboard(2, KeyboardMode.OTHER);
    }

    @Override
    public long getProximityId() {
        // Returns 0 when there is no keyboard or it has no proximity info; otherwise returns the
        // native proximity value.
        Keyboard keyboard = getCurrentKeyboard();
        if (keyboard == null) {
            return 0;
        }
        ProximityInfo proximityInfo = keyboard.getProximityInfo();
        if (proximityInfo == null) {
            return 0;
        }
        return proximityInfo.getNativeProximityInfo();
    }

    @Override
    public void flushPending() {
        // Flushed only when some keyboard or the emoji view is present.
        if (getCurrentKeyboard() != null || isEmojiShown()) {
            keyboardActionHandler.flushPending();
        }
    }

    /**
     * Tells the header first, then the listener with mode 1. If the listener then reports that it
     * is finished, nothing is shown. Otherwise the main view and frame are hidden, and the emoji
     * view takes the alphabet label, the main view's key visuals and keyboard 0's icon set, which
     * needs a loaded set.
     */
    @Override
    public void showEmojiKeyboard() {
        if (this.headerController != null) {
            this.headerController.onEmojiKeyboardShown();
        }

        if (this.listener != null) {
            this.listener.onKeyboardModeChanged(1);
            if (this.listener.isFinished()) {
                return;
            }
        }

        DebugLog.log("xthkb", "KeyboardSwitcher.onDisplayEmojiKeyboard()");

        Keyboard keyboard = keyboardSetFactory.getKeyboard(0);

        keyboardFrame.setVisibility(View.GONE);
        mainKeyboardView.setVisibility(View.GONE);

        emojiContainer.applyKeyboardTheme(keyboardTextsLoader.getText("keylabel_to_alpha"), mainKeyboardView.getKeyVisualAttribute(), keyboard.mIconsSet);
        emojiContainer.setVisibility(View.VISIBLE);
        // Posted, so the task runs from the view's message queue after this call returns rather
        // than inline.
        emojiContainer.post(new EmojiEnterTimeTask(this));
    }

    @Override
    public void onStartInput() {
    }

    /**
     * Clears the keyboard cache, then, only when a main view exists, rebuilds with the editor,
     * auto-caps flags and recapitalize mode stored by the last loadKeyboard. That needs an earlier
     * load, because the stored editor's inputType is read.
     */
    @Override
    public void reloadKeyboard() {
        KeyboardReloader.clearCache();
        MainKeyboardView mainKeyboardView = getMainKeyboardView();
        if (mainKeyboardView != null) {
            refreshThemeIfChanged();
            loadKeyboard(this.editorInfo, InputSettings.getInstance().getCurrent(), this.autoCapsFlags, this.recapitalizeMode);
            // showAlphabet applies keyboard 0, and the preview and gesture settings below are
            // applied to the view after it.
            showAlphabet();
            if (getEmojiContainer() != null) {
                // The preview dismissal is posted to the main view's queue, so it runs after this
                // reload finishes.
                this.mainKeyboardView.post(new DismissPreviewTask(this));
            }
            refreshBackground();
            InputSettingsSnapshot settingsValues = InputSettings.getInstance().getCurrent();
            mainKeyboardView.setKeyPreviewPopupEnabled(settingsValues.keyPreviewPopupOn, settingsValues.keyPreviewPopupDismissDelay);
            mainKeyboardView.setSlidingKeyInputPreviewEnabled(settingsValues.slidingKeyInputPreviewEnabled);
            mainKeyboardView.setGestureHandlingEnabled(settingsValues.gestureInputEnabled, settingsValues.gestureTrailEnabled, settingsValues.gestureFloatingPreviewEnabled);
        }
    }

    @Override
    public void showSymbolsShifted() {
        // Element 6 is the shifted symbols page, reported as SYMBOLS_SHIFTED.
        switchKeyboard(6, KeyboardMode.SYMBOLS_SHIFTED);
    }

    @Override
    public void stopTracking() {
        MainKeyboardView mainKeyboardView = this.mainKeyboardView;
        if (mainKeyboardView != null) {
            mainKeyboardView.stopTracking();
        }
    }

    @Override
    public KeyboardActionHandler getKeyboardHandler() {
        return keyboardActionHandler;
    }

    /**
     * Cancels ongoing main-view events before freeing its memory, and releases emoji resources;
     * each view is skipped if absent.
     */
    @Override
    public void releaseMemory() {
        if (mainKeyboardView != null) {
            mainKeyboardView.cancelAllOngoingEvents();
            mainKeyboardView.deallocateMemory();
        }
        if (emojiContainer != null) {
            emojiContainer.releaseResources();
        }
    }

    @Override
    public void refreshThemeIfChanged() {
        // Checks only the split-layout preference and tells KeyboardReloader only when that
        // preference changed.
        if (refreshPreferenceState()) {
            KeyboardReloader.onPreferenceChanged();
        }
    }

    @Override
    public View getCurrentView() {
        return isEmojiShown() ? emojiContainer : keyboardFrame;
    }

    @Override
    public void showAlphabetShiftLockShifted() {
        // Element 4 is the shift-locked shifted alphabet.
        switchKeyboard(4, KeyboardMode.OTHER);
    }

    @Override
    public void initEmojiKeyboard() {
        // Initializes the emoji keyboard only once; later calls see it initialized and skip.
        if (emojiContainer != null && !emojiContainer.isInitialized()) {
            emojiContainer.initKeyboard();
        }
    }

    @Override
    public void onEmojiViewVisible() {
        // Runs the enter task at once, unlike showEmojiKeyboard, which posts it.
        new EmojiEnterTimeTask(this).run();
    }
}

/*
 * Drives the ZEngine keyboard through a single eagerly created instance. initialize() stores the
 * application context and creates the action handlers. attachKeyboard() builds a themed context
 * and inflates the container views into a caller's root. loadKeyboard() builds the keyboard set
 * that switchKeyboard() draws from by mode number. Key and touch callbacks go to one
 * KeyboardActionHandler built around this controller. Orientation and refresh requests re-enter
 * through KeyboardFacade.attachKeyboard() with the container's current parent as root.
 */
package com.zennobex.zengine.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.zennobex.KeyboardFacade;
import com.zennobex.composing.InputEvent;
import com.zennobex.callback.KeyboardModeListener;
import com.zennobex.vertex.R;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.ui.theme.ThemeSaver;
import com.zennobex.inputmethod.keyboard.ProximityInfo;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.inputmethod.latin.settings.InputSettingsSnapshot;
import com.zennobex.inputmethod.latin.session.SessionState;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.settings.PreferenceStore;
import com.zennobex.prefs.locale.SpacebarLanguageUtils;
import com.zennobex.keyboardview.keyboard.Keyboard;
import com.zennobex.keyboardview.keyboard.KeyboardActionListener;
import com.zennobex.keyboardview.keyboard.KeyboardController;
import com.zennobex.keyboardview.keyboard.KeyboardReloader;
import com.zennobex.keyboardview.keyboard.MainKeyboardView;
import com.zennobex.keyboardview.keyboard.SuggestionHost;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.keyboardview.keyboard.emoji.EmojiViewContainer;
import com.zennobex.keyboardview.keyboard.internal.KeyboardActionHandler;
import com.zennobex.keyboardview.keyboard.internal.KeyboardBackgroundLayout;
import com.zennobex.keyboardview.keyboard.internal.KeyboardSetBuilderHolder;
import com.zennobex.keyboardview.suggestions.DefaultSuggestStripView;
import com.zennobex.screen.Preferences;

/**
 * Process-wide singleton. Its state is filled in by initialize(), attachKeyboard() and
 * loadKeyboard(), in that order. Most view-dependent methods return early or return a default while
 * the views or the keyboard set are still null.
 */
public final class ZEngineKeyboardController implements KeyboardController,
        KeyboardActionHandler.HandlerCallback {

    /**
     * Created once in the static initializer, so getInstance() never returns null and every caller
     * shares the fields below.
     */
    private static final ZEngineKeyboardController INSTANCE;
    private static final String LOG_TAG = "ZEngineKeyboardController";

    static {
        INSTANCE = new ZEngineKeyboardController();
    }

    /**
     * Last split-layout preference read by refreshSettings(); comparing against it tells
     * refreshThemeIfChanged() whether the preference flipped.
     */
    private boolean cachedSetting;

    private KeyboardBackgroundLayout backgroundLayout;
    private View containerView;
    /**
     * Theme session applied by updateTheme(); it is compared with equals(), so passing an equal
     * session does not rebuild the themed context.
     */
    private KeyboardSession currentTheme;
    private View mainKeyboardFrame;
    private MainKeyboardView mainKeyboardView;
    private EmojiViewContainer emojiContainer;

    private KeyboardActionListener keyboardActionListener;
    private SuggestionHost viewCallback;
    private KeyboardActionHandler actionHandler;
    private PreferenceStore settings;
    /**
     * Replaced on each loadKeyboard(); switchKeyboard() picks keyboards from it by mode number.
     */
    private KeyboardReloader keyboardSet;

    /**
     * Set true by setupFields() and passed by attachKeyboard() as the resetCache flag of
     * setupKeyboardView().
     */
    private boolean initialized;
    private Context appContext;
    /**
     * Wraps the application context with the current theme's style and is used to inflate views
     * and build keyboards; it is null before the first updateTheme().
     */
    private Context themedContext;
    private final KeyboardSetBuilderHolder keyboardSetBuilder = new KeyboardSetBuilderHolder();

    private ZEngineKeyboardController() {
    }

    public static KeyboardController getInstance() {
        return INSTANCE;
    }

    private int getKeyboardWidth() {
        // Usable width is the display width for the current floating state minus a vertical
        // preview margin on each side; for example, a 1080 px width and a 24 px margin give 1032
        // px.
        return DisplayUtils.getKeyboardWidth(themedContext, KeyboardSwitcher.getInstance().isFloatingEnabled()) -
                themedContext.getResources().getDimensionPixelSize(R.dimen.theme_manage_preview_margin_vertical) * 2;
    }

    private boolean refreshSettings() {
        boolean oldVal = cachedSetting;
        // Reads the split-layout flag from default shared preferences and returns true only when
        // it differs from the cached value: false then true returns true, while true then true
        // returns false.
        cachedSetting = InputSettings.isSplitLayoutEnabled(PreferenceManager.getDefaultSharedPreferences(appContext));
        return cachedSetting != oldVal;
    }

    /**
     * Requires setupKeyboardView() and loadKeyboard() to have run first, because mainKeyboardView
     * and keyboardSet are dereferenced without null checks.
     */
    private void switchKeyboard(int mode, KeyboardMode emojiMode) {
        InputSettingsSnapshot currentSettings = InputSettings.getInstance().getCurrent();
        updateViewVisibility(currentSettings, emojiMode);
        MainKeyboardView mainKeyboardView = this.mainKeyboardView;
        // Captured before setKeyboard() so the subtype of the previous keyboard can be compared
        // below.
        Keyboard oldKeyboard = mainKeyboardView.getKeyboard();
        Keyboard currentKeyboard = keyboardSet.getKeyboard(mode);
        mainKeyboardView.setKeyboard(currentKeyboard);
        mainKeyboardView.setKeyPreviewPopupEnabled(currentSettings.keyPreviewPopupOn, currentSettings.keyPreviewPopupDismissDelay);
        mainKeyboardView.setKeyAppearance(currentSettings.keyStyle, currentSettings.keyLabelStyle, currentSettings.keyHintStyle, currentSettings.keyTextSize, currentSettings.keyHintTextSize, currentSettings.keyLabelOffset, currentSettings.keyBackgroundStyle);
        mainKeyboardView.setMainDictionaryAvailability(this.settings.isShortcutImeReady());
        // The spacebar language display starts when there was no earlier keyboard or the subtype
        // changed; switching between modes of the same subtype passes false.
        mainKeyboardView.startDisplayLanguageOnSpacebar(oldKeyboard == null || !currentKeyboard.mId.mSubtype.equals(oldKeyboard.mId.mSubtype), SpacebarLanguageUtils.getLanguageOnSpacebarFormatType(currentKeyboard.mId.mSubtype), this.settings.hasMultipleEnabledSubtypes(true));

    }


    private boolean updateTheme(final Context context, final KeyboardSession keyboardSession) {
        // Applies on the first call, when there is no themed context yet, or when the session is
        // not equal to the stored one; otherwise the existing context and keyboards stay in place.
        boolean doApply = themedContext == null || !keyboardSession.equals(this.currentTheme);
        if (doApply) {
            this.currentTheme = keyboardSession;
            this.themedContext = new ContextThemeWrapper(context, keyboardSession.getStyleRes());
            // KeyboardReloader is told the theme changed only when a new themed context is
            // created.
            KeyboardReloader.onThemeChanged();
        }
        return doApply;
    }


    public static void initialize(final Context context) {
        // Delegates to setupFields(), which ignores every call after the first.
        INSTANCE.setupFields(context);
    }

    private void updateViewVisibility(InputSettingsSnapshot currentSettings, KeyboardMode emojiMode) {
        int visibility;
        // Every call from this class passes OTHER or SYMBOLS_SHIFTED, so shouldHideKeyboard() is
        // false and both views become visible.
        if (shouldHideKeyboard(currentSettings, emojiMode)) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        mainKeyboardView.setVisibility(visibility);
        mainKeyboardFrame.setVisibility(visibility);
        // Switching to a main keyboard always hides the emoji container and releases its
        // resources, so isEmojiShown() turns false afterwards.
        emojiContainer.setVisibility(View.GONE);
        emojiContainer.releaseResources();
    }

    /**
     * Initializes the controller's fields once; later calls are ignored.
     */
    private void setupFields(final Context context) {
        // appContext is also the once-only guard: it is set first and never cleared in this class.
        if (appContext != null) {
            return;
        }
        appContext = context;
        // This is the fully qualified engine class, distinct from the imported
        // KeyboardActionHandler; it becomes the listener handed to both the main and emoji views.
        this.keyboardActionListener = new com.zennobex.engine.zengine.keyboard.KeyboardActionHandler();
        this.viewCallback = new EmptyKeyboardCallback();
        this.settings = PreferenceStore.getInstance();
        // Wraps this controller as its HandlerCallback; the load, key, touch and release calls
        // below go to it.
        this.actionHandler = new KeyboardActionHandler(this);
        this.initialized = true;

    }


    @Override
    public void cycleKeyboard() {
        // no-op
    }

    @Override
    public void updateFloatingState() {
        // no-op
    }

    @Override
    public KeyboardBackgroundLayout getBackgroundLayout() {
        return backgroundLayout;
    }

    @Override
    public void showSymbolsMore() {
        // no-op
    }

    @Override
    public EmojiViewContainer getEmojiContainer() {
        return emojiContainer;
    }

    @Override
    public float getFloatingKeyboardLeft() {
        return 0;
    }

    @Override
    public void showAlphabetShifted() {
        // Mode numbers passed to switchKeyboard() are looked up in keyboardSet; this and the other
        // show* methods need the views and the keyboard set to exist.
        switchKeyboard(1, KeyboardMode.OTHER);
    }

    @Override
    public void showSymbols() {
        switchKeyboard(5, KeyboardMode.OTHER);
    }

    @Override
    public int getKeyboardSetId() {
        // Returns -1 until loadKeyboard() has built a keyboard set.
        return keyboardSet == null ? -1 : keyboardSet.getKeyboardSetId();
    }

    @Override
    public KeyboardMode getCurrentKeyboardType() {
        // HIDDEN is returned when no emoji palette is shown and either no keyboard set exists, no
        // view exists, or the view is not shown on screen.
        boolean notInitialized = !isEmojiShown() && (keyboardSet == null || mainKeyboardView == null || !mainKeyboardView.isShown());
        if (notInitialized) {
            return KeyboardMode.HIDDEN;
        }
        if (isEmojiShown()) {
            return KeyboardMode.EMOJI;
        }
        // 6 is the element id of the shifted symbols keyboard
        if (isKeyboardModeIn(6)) {
            return KeyboardMode.SYMBOLS_SHIFTED;
        }
        return KeyboardMode.OTHER;
    }

    @Override
    public int getKeyboardKind() {
        Keyboard keyboard = getCurrentKeyboard();
        if (keyboard == null) {
            return 0;
        } else {
            // Maps element ids to kinds: 1 gives 1, 2 gives 5, 3 or 4 give 3, and any other id
            // gives 0, as does having no keyboard at all.
            int keyboardId = keyboard.mId.mElementId;
            if (keyboardId == 1) {
                return 1;
            }
            if (keyboardId == 2) {
                return 5;
            }
            if (keyboardId == 3 || keyboardId == 4) {
                return 3;
            }
            return 0;
        }
    }

    @Override
    public void switchOnKeyboardChange() {

    }

    @Override
    public KeyboardSession getCurrentTheme() {
        return currentTheme;
    }

    public boolean isMoreKeysPanelShowing() {
        // When the emoji palette is hidden this dereferences mainKeyboardView directly, so
        // setupKeyboardView() must have run.
        if (isEmojiShown()) return false;
        return mainKeyboardView.isShowingMoreKeysPanel();
    }

    @Override
    public Rect getKeyboardRect(final int keyboardHeight) {
        // The top is keyboardHeight minus the current view's height, or 0 when
        // isMoreKeysPanelShowing(). The bottom extends 100 px past keyboardHeight. For example, a
        // height of 800 and a view of 600 give Rect(0, 200, width, 900).
        int stripTop = keyboardHeight - getCurrentView().getHeight();
        if (isMoreKeysPanelShowing()) {
            stripTop = 0;
        }
        // Width comes from whichever view getCurrentView() picks, so the emoji palette and the
        // main keyboard can give different widths.
        return new Rect(0, stripTop, getCurrentView().getWidth(), keyboardHeight + 100);
    }

    @Override
    public void clearKeyboardCaches() {

    }

    @Override
    public void onKeyEvent(int autoCapsState, int recapitalizeState) {
        // Key, touch and release events here and below go straight to actionHandler, which exists
        // once initialize() has run.
        actionHandler.onKeyEvent(autoCapsState, recapitalizeState);
    }

    @Override
    public void onPressKey(int keyCode, boolean isSinglePointer, int pointerColumn, int pointerRow) {
        actionHandler.onPressKey(keyCode, isSinglePointer, pointerColumn, pointerRow);
    }

    @Override
    public void onConfigChanged(Context context) {

    }

    @Override
    public void setTouchRegion(Region region) {

    }


    @Override
    public void setupKeyboardView(final ViewGroup root, final View list, final boolean resetCache) {
        if (mainKeyboardView != null) {
            // Lets the previous view finish its work before the old container is removed from
            // root.
            mainKeyboardView.closing();
        }
        root.removeAllViews();
        // Brings cachedSetting up to date with the layout being inflated, so a later
        // refreshThemeIfChanged() reports only changes made after this point.
        refreshSettings();
        // Inflated with the themed context and no parent; it is attached to root only at the end,
        // after its children are wired.
        View keyboardContainer = LayoutInflater.from(themedContext).inflate(R.layout.main_keyboard_container_zengine, null);
        FrameLayout suggestionContainer = keyboardContainer.findViewById(ViewIds.main_keyboard_strip_container);
        // Any strip already in the layout under this id is replaced by a DefaultSuggestStripView
        // given the same id, so lookups by the id find the new view.
        View oldSuggestionStrip = suggestionContainer.findViewById(ViewIds.suggestion_strip_view_zegine);
        if (oldSuggestionStrip != null) {
            suggestionContainer.removeView(oldSuggestionStrip);
        }
        View appSuggestionStrip = new DefaultSuggestStripView(getContext());
        appSuggestionStrip.setId(ViewIds.suggestion_strip_view_zegine);
        suggestionContainer.addView(appSuggestionStrip);
        this.containerView = keyboardContainer;
        this.backgroundLayout = keyboardContainer.findViewById(ViewIds.keyboard_background_layout);
        this.mainKeyboardFrame = keyboardContainer.findViewById(ViewIds.main_keyboard_frame);
        this.emojiContainer = keyboardContainer.findViewById(ViewIds.emoji_palettes_view);
        mainKeyboardView = keyboardContainer.findViewById(ViewIds.keyboard_view);
        // The same flag sets hardware-accelerated drawing on both the main and emoji views.
        mainKeyboardView.setHardwareAcceleratedDrawingEnabled(resetCache);
        mainKeyboardView.setKeyboardActionListener(keyboardActionListener);
        mainKeyboardView.setPinyinKeyboardActionListener(null);

        emojiContainer.setHardwareAcceleratedDrawingEnabled(resetCache);
        emojiContainer.setKeyboardActionListener(keyboardActionListener);
        root.addView(keyboardContainer);
    }

    public void attachKeyboard(ViewGroup root, KeyboardSession keyboardSession) {
        // appContext comes from initialize(), so that call must come first; the theme is applied
        // before inflation because setupKeyboardView() inflates with themedContext.
        updateTheme(appContext, keyboardSession);
        setupKeyboardView(root, null, initialized);
    }


    @Override
    public void loadKeyboard(EditorInfo editorInfo, InputSettingsSnapshot settingsValues, int currentAutoCapsState, int currentRecapitalizeState) {
        // Each call builds a fresh keyboard set from the themed context, so a theme change is
        // picked up on the next load.
        KeyboardReloader.Builder builder = new KeyboardReloader.Builder(themedContext, editorInfo);
        builder.setKeyboardGeometry(getKeyboardWidth(), 0);
        builder.setKeyboardOptions(settingsValues.layoutOption, settingsValues.layoutVariant);
        builder.setSubtype(settings.getCurrentSubtype());
        builder.setVoiceInputKeyEnabled(settingsValues.showsVoiceInputKey);
        builder.setLanguageSwitchKeyEnabled(true);
        builder.setPopupKeyTextEnabled(false); // PopupKeyText switch
        builder.setSplitLayoutEnabled(settingsValues.splitLayoutEnabled);
        keyboardSet = builder.build();
        // The built keyboard height is stored under this key on every loadKeyboard().
        Preferences.putInt(themedContext, "pref_zengine_keyboard_height", keyboardSet.getKeyboardHeight());
        // Both views are null until setupKeyboardView() runs.
        if (emojiContainer != null) {
            emojiContainer.rebuildKeyboard();
        }

        if (backgroundLayout != null) {
            backgroundLayout.refreshBackground();
        }

        // A LoadException from either call is logged with its detail and cause and not rethrown;
        // if onLoadKeyboard() throws, the locale load is skipped.
        try {
            this.actionHandler.onLoadKeyboard(currentAutoCapsState, currentRecapitalizeState);
            this.keyboardSetBuilder.load(settings.getCurrentLocale(), themedContext);
        } catch (KeyboardReloader.LoadException exception) {
            Log.w(LOG_TAG, "loading keyboard failed: " + exception.detail, exception.getCause());
        }
    }

    @Override
    public void setListener(KeyboardModeListener callback) {

    }

    @Override
    public void onTouchEvent(InputEvent inputEvent, int autoCapsFlags, int recapitalizeMode) {
        actionHandler.onTouchEvent(inputEvent, autoCapsFlags, recapitalizeMode);
    }

    @Override
    public void setPinyinListener(SessionState tokenizedString) {

    }

    @Override
    public void onToggleKeyboard(KeyboardMode emojiMode) {
        // Only logs the current and requested modes; no view changes here.
        KeyboardMode currentMode = getCurrentKeyboardType();
        Log.w(LOG_TAG, "onToggleKeyboard() : Current = " + currentMode + " : Toggle = " + emojiMode);
    }

    @Override
    public void onTextChanged(String preTyped) {

    }

    @Override
    public void setSuggestionsEnabled(boolean settingsValues) {

    }

    @Override
    public boolean shouldHideKeyboard(InputSettingsSnapshot current, KeyboardMode currentEmojiMode) {
        // True only when a hardware keyboard is present and the requested mode is HIDDEN; any
        // other mode keeps the keyboard visible.
        return current.hasHardwareKeyboard && (currentEmojiMode == KeyboardMode.HIDDEN);
    }

    @Override
    public boolean handleEmojiText(CharSequence firstWord) {
        return false;
    }


    /**
     * Matches the displayed keyboard's element id against any of the given ids; it returns false
     * when the view is missing or hidden, when the view has no keyboard, or when no ids are
     * passed.
     */
    public boolean isKeyboardModeIn(int... modes) {
        if (mainKeyboardView == null || !mainKeyboardView.isShown()) {
            return false;
        }
        Keyboard keyboard = mainKeyboardView.getKeyboard();
        if (keyboard == null) {
            return false;
        }
        int id = keyboard.mId.mElementId;
        for (int mode : modes) {
            if (id == mode) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int scaleFloatingWidth(int width) {
        return width;
    }

    @Override
    public void onKeyRelease(int x, int y) {
        actionHandler.onKeyRelease(x, y);
    }

    @Override
    public void onReleaseKey(int keyCode, boolean withSliding, int pointerColumn, int pointerRow) {
        actionHandler.onReleaseKey(keyCode, withSliding, pointerColumn, pointerRow);
    }

    @Override
    public void updateDeformableKey(String string) {

    }

    @Override
    public void onWindowFocus(final boolean isLandscape) {
        // Nothing happens until a theme, a themed context and a container exist.
        if (themedContext == null || currentTheme == null || containerView == null)
            return;
        int keyboardId = currentTheme.getThemeId();
        // A theme id of -777 stops the reattach.
        if (keyboardId == -777) {
            return;
        }
        // Returns when landscape with orientation 1 or portrait with orientation 0; only the other
        // combinations fall through to a reattach.
        if ((isLandscape && currentTheme.getOrientation() == 1) || (!isLandscape && currentTheme.getOrientation() == 0)) {
            return;
        }
        // The container's current parent is reused as the root for the new attach; a detached
        // container leaves nowhere to attach.
        ViewGroup root = (ViewGroup) containerView.getParent();
        if (root == null) {
            return;
        }
        // The theme id is saved to default shared preferences before reattaching, so the stored id
        // matches the keyboard built next.
        ThemeSaver.getInstance().saveThemeId(keyboardId, PreferenceManager.getDefaultSharedPreferences(themedContext));
        KeyboardFacade.getInstance().attachKeyboard(root, keyboardId);
    }

    @Override
    public boolean isFloatingEnabled() {
        return false;
    }

    @Override
    public int scaleFloatingHeight(int height) {
        return height;
    }

    @Override
    public Context getContext() {
        return this.themedContext;
    }

    @Override
    public void onShiftKeyChange(int newDirectionCode, int oldDirectionCode) {

    }

    @Override
    public void setFloatingHandlesVisible(boolean b) {

    }

    @Override
    public void refreshBackground() {

    }

    @Override
    public void setFloatingVisible(boolean enabled) {

    }

    @Override
    public void showAlphabetShiftLocked() {
        switchKeyboard(3, KeyboardMode.OTHER);
    }

    @Override
    public void refreshKeyboard(boolean reset) {
        if (themedContext == null) {
            return;
        }
        if (currentTheme == null) {
            return;
        }
        if (containerView == null) {
            return;
        }
        // Same guards as onWindowFocus(), but this reattaches with the theme's default id and does
        // not save it.
        ViewGroup root = (ViewGroup) this.containerView.getParent();
        if (root == null) {
            return;
        }
        KeyboardFacade.getInstance().attachKeyboard(root, currentTheme.getDefaultThemeId());
    }

    @Override
    public boolean isEmojiShown() {
        // isShown() also requires every ancestor to be visible, so a container inside a hidden
        // parent counts as not shown.
        return emojiContainer != null && emojiContainer.isShown();
    }

    @Override
    public void showEmojiKeyboard() {

    }

    @Override
    public boolean isInDoubleTapShiftTime() {
        MainKeyboardView keyboardView = getMainKeyboardView();
        // Returns false, not an exception, before setupKeyboardView() has created the view.
        return keyboardView != null && keyboardView.isInDoubleTapShiftTime();
    }

    @Override
    public void showAlphabet() {
        switchKeyboard(0, KeyboardMode.OTHER);
    }

    @Override
    public boolean isFullscreenMode() {
        return false;
    }

    @Override
    public MainKeyboardView getMainKeyboardView() {
        return mainKeyboardView;
    }

    @Override
    public Keyboard getCurrentKeyboard() {
        // Checks the container's own visibility, unlike isEmojiShown(), which uses isShown().
        if (this.emojiContainer != null && this.emojiContainer.getVisibility() == View.VISIBLE) {
            return this.emojiContainer.getKeyboard();
        } else if (mainKeyboardView != null) {
            return mainKeyboardView.getKeyboard();
        } else {
            return null;
        }
    }

    @Override
    public void endDoubleTapShiftTime() {
        if (mainKeyboardView != null) {
            mainKeyboardView.endDoubleTapShiftTime();
        }
    }

    @Override
    public void showAlphabetAutoShifted() {
        switchKeyboard(2, KeyboardMode.OTHER);
    }

    @Override
    public long getProximityId() {
        Keyboard keyboard = getCurrentKeyboard();
        if (keyboard == null) {
            return 0;
        }
        ProximityInfo proximityInfo = keyboard.getProximityInfo();
        // Returns the native proximity handle of whichever keyboard getCurrentKeyboard() picks, or
        // 0 when there is no keyboard or no proximity info.
        return proximityInfo == null ? 0 : proximityInfo.getNativeProximityInfo();
    }

    @Override
    public void flushPending() {
        // Skipped when neither a keyboard nor a shown emoji palette exists.
        if (getCurrentKeyboard() != null || isEmojiShown()) {
            this.actionHandler.flushPending();
        }
    }

    @Override
    public void onStartInput() {

    }

    @Override
    public void stopTracking() {

    }

    @Override
    public void showSymbolsShifted() {
        // The only show* call that passes SYMBOLS_SHIFTED; that mode reaches shouldHideKeyboard()
        // but is not HIDDEN.
        switchKeyboard(6, KeyboardMode.SYMBOLS_SHIFTED);
    }

    @Override
    public void showAlphabetShiftLockShifted() {

    }

    @Override
    public void reloadKeyboard() {
        MainKeyboardView mainKeyboardView = this.mainKeyboardView;
        if (mainKeyboardView != null) {
            // Only redraws the keys of the current keyboard; no new keyboard set is built.
            mainKeyboardView.invalidateAllKeys();
        }
    }

    @Override
    public KeyboardActionHandler getKeyboardHandler() {
        return actionHandler;
    }

    @Override
    public void releaseMemory() {
        MainKeyboardView mainKeyboardView = this.mainKeyboardView;
        if (mainKeyboardView != null) {
            // Ongoing touch events are cancelled before the view frees its memory.
            mainKeyboardView.cancelAllOngoingEvents();
            mainKeyboardView.deallocateMemory();
        }
        EmojiViewContainer emojiContainer = this.emojiContainer;
        if (emojiContainer != null) {
            emojiContainer.releaseResources();
        }
    }

    @Override
    public void refreshThemeIfChanged() {
        // KeyboardReloader is notified only when the cached setting actually changed.
        if (refreshSettings()) {
            KeyboardReloader.onPreferenceChanged();
        }
    }

    @Override
    public View getCurrentView() {
        // Returns null before setupKeyboardView() when no emoji palette exists, since
        // mainKeyboardView is still null then.
        if (isEmojiShown()) {
            return emojiContainer;
        } else {
            return mainKeyboardView;
        }
    }

    @Override
    public void startDoubleTapShiftTime() {
        if (mainKeyboardView != null) {
            mainKeyboardView.startDoubleTapShiftTime();
        }
    }

    @Override
    public void initEmojiKeyboard() {
        if (emojiContainer != null) {
            // Initializes the palette keyboard at most once; later calls find it initialized and
            // do nothing.
            if (!emojiContainer.isInitialized()) {
                emojiContainer.initKeyboard();
            }
        }
    }


    @Override
    public void onEmojiViewVisible() {
    }
}

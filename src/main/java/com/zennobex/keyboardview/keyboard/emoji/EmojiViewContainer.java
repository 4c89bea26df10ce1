/*
 * Hosts the emoji palette: a tab host of categories and a ViewPager of emoji pages kept in step, a
 * page indicator, a bottom row with delete, alphabet and GIF buttons, and a popup of long-press
 * variants. initKeyboard reads the styled attributes, builds the EmojiRegistry and EmojiMetrics,
 * then calls setupViews; until it has run, emojiPalettes is null and the public methods that check
 * it return early or return false or null. Key events from the pages arrive through the
 * OnKeyEventListener and EmojiMoreKeysContainer callbacks and are forwarded to the
 * KeyboardActionListener given to setKeyboardActionListener. Tab changes and page swipes both go
 * through selectCategory, and variant choices are kept in a map persisted through InputSettings.
 */
package com.zennobex.keyboardview.keyboard.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zennobex.common.util.MapSerializer;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.keyboardtrace.KeyboardTrace;
import com.zennobex.keyboardview.keyboard.Key;
import com.zennobex.keyboardview.keyboard.Keyboard;
import com.zennobex.keyboardview.keyboard.KeyboardActionListener;
import com.zennobex.keyboardview.keyboard.KeyboardReloader;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.keyboardview.keyboard.ThemeDrawables;
import com.zennobex.keyboardview.keyboard.internal.IconKey;
import com.zennobex.keyboardview.keyboard.internal.KeyboardStyle;
import com.zennobex.keyboardview.keyboard.internal.KeyboardTheme;
import com.zennobex.keyboardview.keyboard.internal.MoreKeySpec;
import com.zennobex.vertex.R;
import com.zennobex.ui.theme.ThemeSaver;
import com.zennobex.subtype.InputSubtype;

import java.util.HashMap;
import java.util.List;

/**
 * The view is its own tab, page, click, touch, key-event and more-keys listener; setupViews
 * registers it on each of the child views and containers.
 */
public final class EmojiViewContainer extends RelativeLayout implements TabHost.OnTabChangeListener,
		ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener,
        EmojiPageView.OnKeyEventListener, EmojiMoreKeysContainer.Listener {

    /** category tabs */
    private TabHost categoryTabHost;
    /** view pages */
	private ViewPager emojiPager;
    /** page indicator */
    private EmojiCategoryPageIndicatorView categoryIndicator;
    /** keep current page */
	private int currentPage = 0;
	/** view adapter */
	private EmojiPagerAdapter emojiPagerAdapter;
    /** base emoji keyboard */
    private EmojiKeyboard emojiKeyboard;

	/**
	 * Starts as NO_OP so events raised before setKeyboardActionListener is called go nowhere
	 * instead of needing null checks.
	 */
	private KeyboardActionListener keyboardActionListener = KeyboardActionListener.NO_OP;
    /** popup window view */
	private PopupWindow moreKeysPopup;
    /**
     * Handler subclass that shows the variants popup from a posted message; the dismiss listener
     * removes that message.
     */
    private PopupPositioner popupShower = new PopupPositioner();
	/** emoji categories and their keyboards */
    private EmojiRegistry emojiPalettes;
	/**
	 * Colours and resource ids read in initKeyboard; setupViews and addCategoryTab apply them, so
	 * they must be read first.
	 */
	private boolean categoryIndicatorEnabled;
    private int categoryIndicatorDrawable;
    private int categoryIndicatorBackground;
	private int categoryPageIndicatorColor;
	private int categoryPageIndicatorBackground;
	private int functionContainerBackground;
	private int separatorColor;
	private int categoryIconBackground;
	private ImageButton alphabetButton;
	private ImageButton deleteButton;
	private LinearLayout categoryContainer;
	private View functionContainer;
	/** emoji more keys container */
	private EmojiMoreKeysContainer moreKeysContainer;
	/** view metrics */
    private EmojiMetrics emojiMetrics;
	private View separator1;
	private View separator2;
	/** delete listener */
    private DeleteKeyTouchHandler deleteTouchListener;
	/** store emoji history */
	private HashMap<Object, Object> emojiHistory = new HashMap<>();
	private int functionalKeyBackgroundId;
	/** whether initKeyboard has set up the views */
	private boolean initialized;
	/**
	 * Kept from the constructor so initKeyboard can read styled attributes later; initKeyboard
	 * sets it to null once it succeeds, so a second call reads only the default style.
	 */
	private AttributeSet attrs;
	private int defStyleAttrValue;
	/** The sending panel's GIF page, shown in the pager's place; null while the emoji pages show. */
	private View gifPage;

    /**
     * Uses the emojiPalettesViewStyle theme attribute as the default style.
     */
    public EmojiViewContainer(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.emojiPalettesViewStyle);
	}

	public EmojiViewContainer(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.attrs = attrs;
		this.defStyleAttrValue = defStyle;
		// Created here rather than in setupViews so setKeyboardActionListener can pass it a
		// listener before initKeyboard runs.
		deleteTouchListener = new DeleteKeyTouchHandler();
	}

	/**
	 * The palette width in pixels. When floating it is the floating keyboard width
	 * derived from the full width. Measuring and popup clamping both use it.
	 */
	private int getKeyboardWidth(final boolean isMainKeyboardFloating) {
		final int width = DisplayUtils.getKeyboardWidth(getContext(), isMainKeyboardFloating);
		// note: if main keyboard is floating, return keyboard width
		return isMainKeyboardFloating
				? KeyboardSwitcher.getInstance().scaleFloatingWidth(width)
				: width;
	}

	/**
	 * The registry's category id is set before the pager and tabs move, so the onPageSelected or
	 * onTabChanged call that moving them triggers re-enters here, sees an equal id and returns.
	 * Example: a swipe to page 3 calls onPageSelected(3), the id changes, the pager already shows
	 * 3, the tab moves to 3, and that tab change returns at once. Leaving category 0 first updates
	 * the adapter's recent keys.
	 */
	private void selectCategory(final int categoryId, final boolean forceChange) {
		final int oldCategoryId = emojiPalettes.getCurrentCategoryId();
		if (oldCategoryId == categoryId && !forceChange) {
			return;
		}
		if (oldCategoryId == 0) {
			emojiPagerAdapter.updateRecentKeys();
		}
		emojiPalettes.setCurrentCategoryId(categoryId);
		final int page = emojiPalettes.getPageIndexOfCategory(categoryId);
		if (forceChange || emojiPager.getCurrentItem() != page) {
			emojiPager.setCurrentItem(page, false /* smoothScroll */);
		}
		if (forceChange || categoryTabHost.getCurrentTab() != page) {
			categoryTabHost.setCurrentTab(page);
		}
		clearPageState();
	}

    private void clearPageState() {
	}

    // adds one category tab to the host
	private void addCategoryTab(final TabHost host, final int categoryId) {
        // The tag comes from getCategoryTag, which onTabChanged maps back to a category id through
        // getCategoryIdForTag; the tab content is a dummy because the pager shows the emojis.
        TabHost.TabSpec spec = host.newTabSpec(EmojiRegistry.getCategoryTag(categoryId, 0));
        spec.setContent(R.id.emoji_keyboard_dummy);
		final LayoutInflater inflater = LayoutInflater.from(getContext());
        ImageView iconView = (ImageView) inflater.inflate(R.layout.emoji_keyboard_tab_icon, null);
        iconView.setBackgroundColor(categoryIconBackground);
        iconView.setImageResource(emojiPalettes.getCategoryIcon(categoryId));
		iconView.setContentDescription(emojiPalettes.getCategoryDescription(categoryId));
		ThemeSaver.getInstance().applyTheme(iconView);
        spec.setIndicator(iconView);
        host.addTab(spec);
    }

	/**
	 * Picking the base output itself removes its entry; any other variant is stored under the base
	 * text. Example: output "A" with secondText "B" stores A to B, and picking "A" later removes
	 * it. The whole map is saved on each call.
	 */
	private void updateEmojiHistory(String input, String secondText) {
		if (input.equals(secondText)) {
			emojiHistory.remove(input);
		} else {
			emojiHistory.put(input, secondText);
		}
		saveEmojiHistory();
	}

	private void setupViews() {
        // Tabs are added before this view becomes their listener, so tab changes raised while
        // building them cannot reach selectCategory before the pager exists.
        categoryTabHost = findViewById(R.id.emoji_category_tabhost);
        categoryTabHost.setup();
		for (final EmojiRegistry.CategoryProperties category : emojiPalettes.getShownCategories()) {
            addCategoryTab(categoryTabHost, category.categoryId);
        }
        categoryTabHost.setOnTabChangedListener(this);
        final TabWidget tabWidget = categoryTabHost.getTabWidget();
        tabWidget.setStripEnabled(categoryIndicatorEnabled);
		if (categoryIndicatorEnabled) {
			tabWidget.setBackgroundResource(categoryIndicatorDrawable);
			tabWidget.setLeftStripDrawable(categoryIndicatorBackground);
			tabWidget.setRightStripDrawable(categoryIndicatorBackground);
		}

        // init core view && adapter && listener
        emojiKeyboard = emojiPalettes.getCategoryKeyboard(0, 0);
		emojiPagerAdapter = new EmojiPagerAdapter(emojiPalettes, this, emojiKeyboard);
		emojiPager = findViewById(R.id.emoji_keyboard_pager);
        emojiPager.setAdapter(emojiPagerAdapter);
        emojiPager.setOnPageChangeListener(this);
        // the number of pages to the left and right of the current screen should be kept off screen
		emojiPager.setOffscreenPageLimit(0);
		emojiPager.setPersistentDrawingCache(ViewPager.PERSISTENT_NO_CACHE);
        emojiMetrics.setPagerProperties(emojiPager);

		categoryContainer = findViewById(R.id.emoji_category_container);
		emojiMetrics.setCategoryContainerProperties(categoryContainer);
        // init page indicator
        categoryIndicator = findViewById(R.id.emoji_category_page_id_view);
        categoryIndicator.setColors(categoryPageIndicatorColor, categoryPageIndicatorBackground);
        categoryIndicator.setCategoryPageSize(emojiPalettes.getShownCategories().size());
        emojiMetrics.setIndicatorProperties(categoryIndicator);

        // Forced so the pager and the tabs both show the stored category even when its id has not
        // changed; it runs only after the pager, tabs and indicator exist.
        selectCategory(emojiPalettes.getCurrentCategoryId(), true /* forceChange */);
		functionContainer = findViewById(R.id.emoji_function_container);
		functionContainer.setBackgroundColor(functionContainerBackground);
		emojiMetrics.setFunctionContainerProperties(functionContainer);

		separator1 = findViewById(R.id.emoji_separator1);
		separator1.setBackgroundColor(separatorColor);
		emojiMetrics.setSeparatorProperties(separator1);

		separator2 = findViewById(R.id.emoji_separator2);
		separator2.setBackgroundColor(separatorColor);
		emojiMetrics.setSeparatorProperties(separator2);

		// init delete key view
        deleteButton = findViewById(R.id.emoji_keyboard_delete);
        deleteButton.setTag(Integer.valueOf(-5));
        deleteButton.setOnTouchListener(deleteTouchListener);
        // init switch ABC key view
        alphabetButton = findViewById(R.id.emoji_keyboard_alphabet_left);
		// onTouch reads this tag for the press event and onClick for the code input and the
		// release.
		alphabetButton.setTag(Integer.valueOf(-14));
		alphabetButton.setOnTouchListener(this);
		alphabetButton.setOnClickListener(this);
		findViewById(R.id.emoji_keyboard_gif).setOnClickListener(v -> toggleGifPage());

        // init more keys view
        moreKeysContainer = (EmojiMoreKeysContainer) LayoutInflater.from(getContext())
				.inflate(R.layout.emoji_morekeys_view_container, null);
        moreKeysContainer.setEmojiMoreKeysContainerListener(this);

        // init popup window view
        moreKeysPopup = new PopupWindow(getContext());
        // With clipping off the popup can be placed above the keyboard window; touches outside it
        // dismiss it.
        moreKeysPopup.setClippingEnabled(false /* clippingEnabled */);
        moreKeysPopup.setOutsideTouchable(true);
        moreKeysPopup.setFocusable(true);
        moreKeysPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		moreKeysPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        moreKeysPopup.setContentView(moreKeysContainer);
		// Removing the pending positioner message keeps a queued run from showing the popup again
		// after dismissal.
		moreKeysPopup.setOnDismissListener(() -> {
            popupShower.removeCallbacks(popupShower);
            moreKeysContainer.removeAllViews();
		});

		// A palette that is already gone frees its pages and bitmaps at once; a visible one tells
		// the switcher it is showing.
		if (getVisibility() == GONE) {
			releaseResources();
		} else if (getVisibility() == VISIBLE) {
			KeyboardSwitcher.getInstance().onEmojiViewVisible();
		}
	}

	/** Shows the GIF page over the emoji pages, or the emoji pages again. */
	private void toggleGifPage() {
		// A second press removes the GIF page and shows the pager again.
		if (gifPage != null) {
			removeView(gifPage);
			gifPage = null;
			emojiPager.setVisibility(VISIBLE);
			return;
		}
		// The page's tab strip needs an AppCompat theme, which keyboard themes are not.
		gifPage = LayoutInflater.from(new ContextThemeWrapper(getContext(), R.style.Theme_AppCompat))
				.inflate(R.layout.gif_page, this, false);
		// Height 0 with top and bottom aligned to the pager gives the GIF page the pager's exact
		// area; the pager turns INVISIBLE, not GONE, so it keeps the bounds these rules align to.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.addRule(ALIGN_TOP, R.id.emoji_keyboard_pager);
		params.addRule(ALIGN_BOTTOM, R.id.emoji_keyboard_pager);
		addView(gifPage, params);
		emojiPager.setVisibility(INVISIBLE);
	}

	/**
	 * A null result from deserialize, such as for missing or unreadable data, leaves an empty map.
	 */
	private void loadEmojiHistory() {
	    String data = InputSettings.readEmojiHistory(PreferenceManager.getDefaultSharedPreferences(getContext()));
		emojiHistory = MapSerializer.deserialize(data);
		if (emojiHistory == null) {
			emojiHistory = new HashMap<>();
		}
	}

	/**
	 * Serializes every entry and writes it to the default shared preferences.
	 */
	private void saveEmojiHistory() {
		String json = MapSerializer.serialize(emojiHistory);
		InputSettings.writeEmojiHistory(PreferenceManager.getDefaultSharedPreferences(getContext()), json);
	}

	/**
	 * Reads the styled attributes and sets up the emoji views.
	 */
	public void initKeyboard() {
	    Context context = getContext();
	    AttributeSet attributeSet = attrs;
	    int style = this.defStyleAttrValue;

	    // While the theme saver is saving nothing is set up and initialized stays false.
	    if (ThemeSaver.getInstance().isSaving()) {
	        return;
        }

        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.KeyboardView,
                style, R.style.KeyboardView);
        int keyBgId = a.getResourceId(R.styleable.KeyboardView_keyBackground, 0);
        // Falls back to the key background id when the functional key background is not styled.
        functionalKeyBackgroundId = a.getResourceId(R.styleable.KeyboardView_functionalKeyBackground, keyBgId);
        a.recycle();

		// init view/resources
        final KeyboardReloader.Builder builder = new KeyboardReloader.Builder(context, null /* parser */);
        final Resources res = context.getResources();
        emojiMetrics = new EmojiMetrics(context);
		builder.setSubtype(InputSubtype.getEmojiSubtype());

		final boolean isFloating = KeyboardSwitcher.getInstance().isFloatingEnabled();
		final int width = getKeyboardWidth(isFloating);
		final int leftPadding = DisplayUtils.getLeftPadding(isFloating);
		final int rightPadding = DisplayUtils.getRightPadding(isFloating);
		// The height passed here is 0; the real height is set from EmojiMetrics once the reloader
		// is built.
		builder.setKeyboardGeometry(width, 0);
		builder.setPadding(leftPadding, rightPadding);
		final KeyboardReloader params = builder.build();
        params.setKeyboardHeight(emojiMetrics.keyboardHeight);
        final TypedArray emojiPalettesView = context.obtainStyledAttributes(attributeSet,
                R.styleable.EmojiViewContainer, style, R.style.EmojiPalettesView);

        ThemeDrawables keyboardResources = new ThemeDrawables();
        // The registry receives the styled array, which is recycled only after the colours below
        // have been read.
        emojiPalettes = new EmojiRegistry(PreferenceManager.getDefaultSharedPreferences(context), res, params, emojiPalettesView);

        categoryIndicatorEnabled = emojiPalettesView
                .getBoolean(R.styleable.EmojiViewContainer_categoryIndicatorEnabled, false);
        categoryIndicatorDrawable = emojiPalettesView
                .getResourceId(R.styleable.EmojiViewContainer_categoryIndicatorDrawable, 0);
		categoryIndicatorBackground = emojiPalettesView
				.getResourceId(R.styleable.EmojiViewContainer_categoryIndicatorBackground, 0);
		// Each colour goes through ThemeDrawables.getColorOrDefault with the styled attribute
		// colour, or 0 when it is absent, as the second argument.
		categoryPageIndicatorColor = keyboardResources.getColorOrDefault(35,
				emojiPalettesView.getColor(R.styleable.EmojiViewContainer_categoryPageIndicatorColor, 0), 0);
		categoryPageIndicatorBackground = keyboardResources.getColorOrDefault(17,
				emojiPalettesView.getColor(R.styleable.EmojiViewContainer_categoryPageIndicatorBackground, 0), 0);
		separatorColor = keyboardResources.getColorOrDefault(34,
				emojiPalettesView.getColor(R.styleable.EmojiViewContainer_categoryPageIndicatorBackground, 0), 0);
		categoryIconBackground = keyboardResources.getColorOrDefault(32,
				emojiPalettesView.getColor(R.styleable.EmojiViewContainer_categoryIconBackground, 0), 0);
		functionContainerBackground = keyboardResources.getColorOrDefault(33,
				emojiPalettesView.getColor(R.styleable.EmojiViewContainer_functionContainerBackground, 0), 0);
		emojiPalettesView.recycle();

        setupViews();
		// Set only after setupViews has finished, so isInitialized reports true once the views
		// exist.
		initialized = true;
		attrs = null;
	}

	@Override
	public void onPressKey(Key key) {
		final int primaryCode = key.getCode();
		// Forwards the key code with a repeat count of 0.
		keyboardActionListener.onPressKey(primaryCode, 0 /* repeatCount */, true /* isSoftwareRepeatable */);
	}

    @Override
    public void onLongPressKey(final Key key, final View parentView) {
        // Keys without variants show no popup.
        final MoreKeySpec[] moreKeys = key.getEmojiMoreKeys();
        if (moreKeys == null) {
            return;
        }
        // The container is filled before showPopup, because showPopup measures it to size the
        // popup.
        moreKeysContainer.setMoreKeys(key, moreKeys);
        popupShower.showPopup(parentView);
    }

	@Override
	public void onMoreKeySelected(final Key key,
			final String output, final String secondText, final int code) {
		// The chosen variant text is sent, then the release of the key's code.
		keyboardActionListener.onTextInput(secondText);

		keyboardActionListener.onReleaseKey(code, false);

		final int currentPage = emojiPager.getCurrentItem();
		// Finds the page view whose tag is the current position, boxed as an Integer, so its list
		// can redraw with the new variant.
		final RecyclerView currentView = emojiPager.findViewWithTag(currentPage);
		if (currentView.getAdapter() != null) {
			currentView.getAdapter().notifyDataSetChanged();
		}
		popupShower.dismissPopup();

		updateEmojiHistory(output, secondText);

		emojiPagerAdapter.onKeyUsed(key, false);
	}

	@Override
	public void onReleaseKey(final Key key, final boolean pressed) {
		// While the variants popup is showing only the release is sent, so the key's press does
		// not type an emoji. Otherwise a key whose emoji code is -4 sends its output text and any
		// other code goes out as a code input.
		final int code = key.getEmojiCode();
		if (!moreKeysPopup.isShowing()) {
			emojiPagerAdapter.onKeyUsed(key, pressed);
			emojiPalettes.onEmojiTyped();

			if (code == -4) {
				keyboardActionListener.onTextInput(key.getEmojiOutputText());
			}
			else {
				KeyboardTrace.onEmojiKeyEntrance();
				keyboardActionListener.onCodeInput(key.getEmojiCode(),
						-1 /* x */, -1 /* y */,
						false /* isKeyRepeat */);
			}
		}
		keyboardActionListener.onReleaseKey(code, false);
	}

	/**
	 * Reloads the history, sets the delete icon from the theme or the bundled drawable, then sets
	 * the same adapter again so the pager rebuilds its pages, and returns to the saved page.
	 */
	public void applyKeyboardTheme(String name, KeyboardTheme type, IconKey keyIcon) {
        if (emojiPalettes == null) {
            return;
        }

		loadEmojiHistory();

		ThemeDrawables res = new ThemeDrawables();
        Drawable drawable = res.getDrawableByNameOr("delete_key",
                getResources().getDrawable(R.drawable.ic_emoji_delete));
		deleteButton.setImageDrawable(drawable);
		ThemeSaver.getInstance().applyTheme(deleteButton);
		// Update keyboard view theme
		new KeyboardStyle().applyTheme(emojiMetrics.getRowHeight(), type);

		ThemeSaver.getInstance().applyTheme(alphabetButton);

		emojiPager.setAdapter(emojiPagerAdapter);
		emojiPager.setCurrentItem(currentPage);
	}

	/**
	 * False before initKeyboard, since no registry exists yet.
	 */
	public boolean isSupportedEmoji(CharSequence text) {
		return emojiPalettes != null && emojiPalettes.isSupported(text);
	}

	/** Closes the long-press variants popup. */
	public void dismissPreview() {
		popupShower.dismissPopup();
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Closes the GIF page, saves recent keys and detaches the adapter; applyKeyboardTheme and
	 * rebuildKeyboard set an adapter again.
	 */
	public void releaseResources() {
        if (emojiPalettes == null) {
			return;
		}
		if (gifPage != null) {
			toggleGifPage();
		}
		emojiPagerAdapter.updateRecentKeys();
		emojiPager.setAdapter(null /* adapter */);

        // Skipping null and already recycled bitmaps avoids recycling a bitmap twice before the
        // cache is emptied.
        for (Bitmap s : EmojiImageCache.cachedBitmaps) {
            if (null != s && !s.isRecycled()) {
                s.recycle();
            }
        }
        EmojiImageCache.cachedBitmaps.clear();

        moreKeysContainer.release();
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Recomputes width, padding and height the same way initKeyboard does and passes the new
	 * parameters to the reset registry, then rebuilds the base keyboard, the adapter and the
	 * layout metrics of each part.
	 */
	public void rebuildKeyboard() {
        if (emojiPalettes == null) {
			return;
		}

        // reload  core data
		final Context context = getContext();
		emojiPalettes.reset();
		final KeyboardReloader.Builder builder = new KeyboardReloader.Builder(context, null /* params */);
        emojiMetrics = new EmojiMetrics(context);
		builder.setSubtype(InputSubtype.getEmojiSubtype());
		final boolean isFloating = KeyboardSwitcher.getInstance().isFloatingEnabled();
		final int width = getKeyboardWidth(isFloating);
		final int leftPadding = DisplayUtils.getLeftPadding(isFloating);
		final int rightPadding = DisplayUtils.getRightPadding(isFloating);
		builder.setKeyboardGeometry(width, 0);
		builder.setPadding(leftPadding, rightPadding);
		final KeyboardReloader params = builder.build();
        params.setKeyboardHeight(emojiMetrics.keyboardHeight);
        emojiPalettes.setKeyboardParams(params);

        // update core view, keeping the keys of the old keyboard
		final List<Key> sortedKeys = emojiKeyboard.getSortedKeys();
		emojiKeyboard = emojiPalettes.getCategoryKeyboard(0, 0);
		for (Key key : sortedKeys) {
			emojiKeyboard.addKey(key);
		}
		emojiPagerAdapter = new EmojiPagerAdapter(emojiPalettes, this, emojiKeyboard);
        // reload view metrics
        emojiMetrics.setCategoryContainerProperties(categoryContainer);
        emojiMetrics.setIndicatorProperties(categoryIndicator);
		emojiPager.setAdapter(emojiPagerAdapter);
		emojiMetrics.setPagerProperties(emojiPager);
		emojiMetrics.setFunctionContainerProperties(functionContainer);
		emojiMetrics.setSeparatorProperties(separator1);
		emojiMetrics.setSeparatorProperties(separator2);
	}

	public Keyboard getKeyboard() {
		// Uses the page recorded by onPageSelected; null before initKeyboard.
		return emojiPalettes == null ? null : emojiPalettes.getKeyboardForPage(currentPage);
	}

	@Override
	public void onClick(final View view) {
		final Object tag = view.getTag();
		// Only views tagged with an Integer code, here the alphabet button, send a code input
		// followed by its release.
		if (!(tag instanceof Integer)) {
			return;
		}
		final int code = (Integer)tag;
		keyboardActionListener.onCodeInput(code, -1, -1,
				false /* isKeyRepeat */);
		keyboardActionListener.onReleaseKey(code, false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final Resources res = getContext().getResources();
		final boolean isFloating = KeyboardSwitcher.getInstance().isFloatingEnabled();
		// The width ignores the measure specs and is the keyboard width. The height sums the
		// metric parts, the suggestion strip and the padding, for example 600 pager + 6 indicator
		// + 120 bottom bar + 120 strip + 0 padding = 846.
		final int width = getKeyboardWidth(isFloating);
		final int palettesHeight = emojiMetrics.pagerHeight + emojiMetrics.indicatorHeight
				+ emojiMetrics.bottomBarHeight
				+ res.getDimensionPixelSize(R.dimen.config_suggestions_strip_height)
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width,
                palettesHeight);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// The tab moves first, so the indicator synced next reads the new tab; the position is
		// stored for getKeyboard and applyKeyboardTheme.
		selectCategory(emojiPalettes.getCategoryIdForPage(position), false /* forceChange */);
		syncCategoryIndicator();
		currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	// Synchronize category page indicator color with category tabs.
	private void syncCategoryIndicator() {
        if (categoryIndicator == null) {
			return;
        }
        // The indicator follows the tab host's current tab, not the pager position.
        final int categoryPageId = categoryTabHost.getCurrentTab();
        categoryIndicator.setCategoryPageId(categoryPageId);
	}

	@Override
	public void onTabChanged(final String tag) {
		// Maps the tag made in addCategoryTab back to its category id.
		selectCategory(emojiPalettes.getCategoryIdForTag(tag), false /* forceChange */);
		syncCategoryIndicator();
	}

	/**
     * Sends the press event of a tagged function key.
     */
	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
	    // send onPressKey message
		if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
			return false;
		}
        final Object tag = view.getTag();
        if (!(tag instanceof Integer)) {
            return false;
        }

        // Returns false in every case, so the alphabet button's click listener still runs and
        // sends the code input and release after this press.
        final int code = (Integer)tag;
        keyboardActionListener.onPressKey(code, 0 /* repeatCount */, true /* isSoftwareRepeatable */);
		return false;
	}

	public void setHardwareAcceleratedDrawingEnabled(final boolean enabled) {
		// Passing false leaves the current layer type unchanged.
		if (!enabled) {
			return;
		}
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	public void setKeyboardActionListener(final KeyboardActionListener listener) {
		keyboardActionListener = listener;
		// The delete handler keeps its own reference, so it must be updated here as well.
		deleteTouchListener.setListener(listener);
	}

	/** Handles touches on the delete key and repeats deletion while it is held. */
    private static class DeleteKeyTouchHandler implements View.OnTouchListener {
        private KeyboardActionListener listener = KeyboardActionListener.NO_OP;
        /**
         * Bound to the looper of the thread that builds the view.
         */
        private Handler handler = new Handler();
        private RepeatDeleteRunnable repeatRunnable = new RepeatDeleteRunnable();

        private class RepeatDeleteRunnable implements Runnable {
            @Override
            public void run() {
                KeyboardTrace.onEmojiDeleteEntrance();
                listener.onCodeInput(-5, -1,
                        -1, true /* isKeyRepeat */);
                // Reposts itself, so repeats go on until stopRepeat removes it.
                handler.postDelayed(this, 50);
            }
        }

        private void pressDeleteKey(View v) {
            KeyboardTrace.onEmojiDeleteEntrance();
            listener.onPressKey(-5,
                    0 /* repeatCount */, true /* isSoftwareRepeatable */);
            v.setPressed(true);
            startRepeat();
        }

        private void tapDeleteKey(View v) {
            KeyboardTrace.onEmojiDeleteEntrance();
            listener.onCodeInput(-5, -1,
                    -1, false /* isKeyRepeat */);
            listener.onReleaseKey(-5, false /* withSliding */);
            v.setPressed(false);
            stopRepeat();
        }

        private void releaseDeleteKey(View v) {
            // Leaving the key clears its background and stops repeats; the pressed state stays
            // until up or cancel.
            v.setBackgroundColor(Color.TRANSPARENT);
            stopRepeat();
        }

        private void startRepeat() {
            // Clearing first keeps a second down from queuing a second repeat chain.
            handler.removeCallbacks(repeatRunnable);
            handler.postDelayed(repeatRunnable, 300);
        }

        private void stopRepeat() {
            handler.removeCallbacks(repeatRunnable);
        }

        public void setListener(final KeyboardActionListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    pressDeleteKey(v);
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tapDeleteKey(v);
                    return true;

                case MotionEvent.ACTION_MOVE:
                    final float x = event.getX();
                    final float y = event.getY();
                    // Compares the touch point with the view's own bounds in view coordinates.
                    if (x < 0.0f || v.getWidth() < x || y < 0.0f || v.getHeight() < y) {
                        releaseDeleteKey(v);
                    }
                    return true;
            }
            return false;
        }
	}

	/** Positions and shows the more keys popup. */
    private class PopupPositioner extends Handler implements Runnable {
        /**
         * Reused for the anchor's window location on each run.
         */
        private int[] anchorXy = new int[2];
        private View anchorView;

        void dismissPopup() {
            // Dismiss more keys panel if it is shown
            if (moreKeysPopup != null && moreKeysPopup.isShowing()) {
                moreKeysPopup.dismiss();
            }
        }

        void showPopup(final View view) {
            anchorView = view;
            // Measured after setMoreKeys has filled the container, so the popup takes the size of
            // the current variants.
            moreKeysContainer.measure(-2, -2);

            // the popup takes the measured size of the more keys container
            moreKeysPopup.setWidth(moreKeysContainer.getMeasuredWidth());
            moreKeysPopup.setHeight(moreKeysContainer.getMeasuredHeight());
            post(this);
        }

        @Override
        public void run() {
            if (moreKeysPopup == null) {
                return;
            }

            anchorView.getLocationInWindow(anchorXy);
            final boolean isFloating = KeyboardSwitcher.getInstance().isFloatingEnabled();
            int mainKeyboardLeft = (int) KeyboardSwitcher.getInstance().getFloatingKeyboardLeft();
            // note: mainKeyboardLeft is only used when the main keyboard is floating.
            int borderX = getKeyboardWidth(isFloating);
            // When floating, the popup is bounded by the floating keyboard's left edge and width;
            // when docked, by the width minus the side padding. Example: docked width 1080 with 20
            // padding on each side gives edges 20 and 1060.
            int leftEdge = isFloating ? mainKeyboardLeft
                    : DisplayUtils.getLeftPadding(isFloating);
            int rightEdge = isFloating ? borderX + mainKeyboardLeft
                    : borderX - DisplayUtils.getRightPadding(isFloating);

            float popupX;
            // An anchor at least as wide as the popup centres it with no clamping. A narrower
            // anchor centres it and then clamps it inside the edges; for example, popup 400 wide
            // on a 100-wide anchor at x 900 gives 750, which would end at 1150, so it moves to
            // 1060 - 400 = 660.
            if (anchorView.getWidth() >= moreKeysPopup.getWidth()) {
                // pos on middle
                popupX = anchorXy[0]
                        + (anchorView.getWidth() - moreKeysPopup.getWidth()) / 2;
            } else {
                // pos on left alignment, right alignment
                popupX = anchorXy[0]
                        - (moreKeysPopup.getWidth() - anchorView.getWidth()) / 2;

                if (popupX < leftEdge) {
                    popupX = leftEdge;
                } else if (popupX + moreKeysPopup.getWidth() > rightEdge) {
                    popupX = rightEdge - moreKeysPopup.getWidth();
                }
            }

            // Puts the popup's bottom at the anchor's top edge.
            float popupY = anchorXy[1] - moreKeysPopup.getHeight();
            // A popup already showing is not moved to the newly computed position.
            if (!moreKeysPopup.isShowing()) {
                moreKeysPopup.showAtLocation(anchorView,
                        Gravity.START | Gravity.TOP, (int)popupX, (int)popupY);
            }
        }
    }
}

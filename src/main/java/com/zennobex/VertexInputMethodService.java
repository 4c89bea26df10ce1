/*
 * An abstract input method service that hosts the keyboard view and suggestion strip, forwards its
 * lifecycle callbacks to KeyboardFacade, and computes window insets from the keyboard's current
 * view. Suggestions flow from updateSuggestions or showDefaultSuggestions into showSuggestions,
 * which hands the words to the input logic, sets the strip's visibility, and switches
 * FunctionStripManager between tool items and no tool items. The suggestion strip is looked up by
 * view id in setInputView or attachView, and inputLogic and preferenceStore are set together in
 * setInputLogic, called from KeyboardFacade.start. Until those calls happen, the strip-dependent
 * methods return early and the logic-dependent ones have no logic to call.
 */
package com.zennobex;

import com.zennobex.widget.WidgetRegistry;
import com.zennobex.functionstrip.FunctionStripManager;
import com.zennobex.functionstrip.StripItemType;
import android.content.Context;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.zennobex.agent.InputServiceHost;
import com.zennobex.composing.InputEvent;
import com.zennobex.settings.PreferenceStore;
import com.zennobex.inputmethod.latin.SuggestedWords;
import com.zennobex.inputmethod.latin.inputlogic.InputLogic;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.inputmethod.latin.settings.InputSettingsSnapshot;
import com.zennobex.keyboardview.keyboard.KeyboardController;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.keyboardview.keyboard.SuggestionHost;
import com.zennobex.keyboardview.keyboard.header.KeyboardHeader;
import com.zennobex.keyboardview.keyboard.header.KeyboardHeaderView;
import com.zennobex.keyboardview.suggestions.DefaultSuggestStripView;
import com.zennobex.keyboardview.suggestions.SuggestionStripView;
import com.zennobex.vertex.R;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.ui.suggestion.SuggestionDispatcher;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.ui.theme.ThemeSaver;

public abstract class VertexInputMethodService extends InputMethodService
    implements SuggestionHost, InputServiceHost, SuggestionStripView.SuggestionStripViewListener {
  /**
   * Null until setInputView or attachView finds the strip in a view; hasSuggestionStrip tests
   * exactly this.
   */
  private SuggestionStripView suggestionStrip;
  /**
   * Assigned only in setInputView; onComputeInsets does nothing extra while it is null.
   */
  private View inputView;
  private InputLogic inputLogic;

  private InputSettings runtimeSettings = InputSettings.getInstance();

  /**
   * Package-private so SuggestStripListenerAdapter can reach it; assigned in setInputLogic.
   */
  PreferenceStore preferenceStore;

  @Override
  public void dismissMoreSuggestions() {
    // Only the default strip type has a more-suggestions panel to close.
    if (suggestionStrip instanceof DefaultSuggestStripView) {
      ((DefaultSuggestStripView) suggestionStrip).dismissMoreSuggestionsPanel();
    }
  }

  @Override
  public void attachView(View view) {
    suggestionStrip = view.findViewById(ViewIds.suggestion_strip_view_zegine);

    if (hasSuggestionStrip()) {
      suggestionStrip.setSuggestionStripViewListener(this, view);
    }
  }

  @Override
  public void updateSuggestions(SuggestedWords result) {
    // While the emoji panel is shown the result is dropped entirely, including the dispatch below.
    if (!isKeyboardBusy()) {
      // A result with zero or one word counts as nothing to show; for example, a single typed word
      // hides the strip and falls back to the default suggestions.
      if (result.size() <= 1) {
        onKeyboardShown();
      } else {
        showSuggestions(result);
      }
      // Listeners get the result from both branches.
      SuggestionDispatcher.getInstance().dispatch(result);
    }
  }

  /** A picked word goes to the input logic as a picked suggestion; a punctuation mark as its key. */
  @Override
  public void pickSuggestionManually(SuggestedWords suggestedWords, int index) {
    SuggestedWords.SuggestedWordInfo info = suggestedWords.getInfo(index);
    inputLogic.onInputEvent(suggestedWords.isPunctuationSuggestions()
        ? InputEvent.createSuggestionPicked(info) : InputEvent.createSuggestionPickedNoCode(info), -2, -2);
  }

  /**
   * Called from KeyboardFacade.start; the preference store is fetched here as well, so the voice
   * button and the RTL lookup in showSuggestions depend on this call.
   */
  public void setInputLogic(InputLogic inputLogic) {
    this.inputLogic = inputLogic;
    this.preferenceStore = PreferenceStore.getInstance();
  }

  @Override
  public void setSuggestionVisible(boolean visible) {
    updateFullscreenMode();
  }

  @Override
  public void onDisplayStateChanged(boolean transparent, boolean suggestionsHidden) {
    // In the transparent state the strip is hidden and the empty hook runs; otherwise a hidden
    // strip is shown again and refilled with the default suggestions.
    if (transparent) {
      hideSuggestStrip();
      onSuggestionStripShown();
    } else {
      if (suggestionsHidden) {
        showSuggestStrip();
      }
      showDefaultSuggestions();
    }
  }

  @Override
  public KeyboardHeader createComposingView() {
    return (KeyboardHeader)
        LayoutInflater.from(getThemedContext())
            .inflate(R.layout.chinese_default_composing_view, null);
  }

  public void showSuggestions(SuggestedWords suggestedWords) {
    // The settings snapshot is read once, so every decision below uses the same values.
    InputSettingsSnapshot currentSettingsValues = runtimeSettings.getCurrent();
    // The logic keeps the words even when the strip is absent or nothing is drawn.
    inputLogic.setSuggestedWords(suggestedWords);

    // Without a strip, or while the framework reports the input view as not shown, nothing visible
    // changes.
    if (hasSuggestionStrip() && onEvaluateInputViewShown()) {
      onSuggestionStripShown();

      final boolean noSuggestionsFromDictionaries =
          suggestedWords.isEmpty() || suggestedWords.isPunctuationSuggestions();
      final boolean showingInlineSuggestions =
          currentSettingsValues.inputAttributes.shouldShowSuggestions
              && currentSettingsValues.isSuggestionsEnabled();
      final boolean hasGestureOrTypedCandidates =
          currentSettingsValues.showsVoiceInputKey
              || showingInlineSuggestions
              || currentSettingsValues.isApplicationSpecifiedCompletionsOn();

      // The strip stays hidden in password fields.
      final boolean showSuggestStrip =
          hasGestureOrTypedCandidates && !currentSettingsValues.inputAttributes.isPasswordField;
      // Visibility is applied before the early returns so that a hidden strip really goes hidden.
      // A strip with no words gives way to the function strip's tools.
      final boolean showWords = showSuggestStrip && !noSuggestionsFromDictionaries;
      suggestionStrip.updateVisibility(showWords, isFullscreenMode());
      FunctionStripManager.getInstance()
          .setMode(showWords ? StripItemType.NO_TOOL_ITEMS : StripItemType.TOOL_ITEMS);

      // In a password field, showSuggestStrip is false, so the strip was just hidden, the function
      // strip was given tool items, and nothing is filled.
      if (!showSuggestStrip) {
        return;
      }

      final boolean isEmptyApplicationSpecifiedCompletions =
          currentSettingsValues.isApplicationSpecifiedCompletionsOn()
              && suggestedWords.isEmpty();

      // Example: with the voice key on, suggestions off, no application completions and three
      // dictionary words, the strip was made visible above but is left unfilled here.
      if (!currentSettingsValues.isSuggestionsEnabled()
          && !currentSettingsValues.isApplicationSpecifiedCompletionsOn()
          && !noSuggestionsFromDictionaries
          && !isEmptyApplicationSpecifiedCompletions) {
        return;
      }

      // The current subtype's RTL flag sets the strip's word direction.
      suggestionStrip.setSuggestions(
          suggestedWords,
          preferenceStore.getCurrentSubtype().isRtlLanguage());
    }
  }

  @Override
  public SuggestionStripView getSuggestionStripView() {
    // A new strip is built on every call, and its voice button routes through the adapter to
    // preferenceStore.
    DefaultSuggestStripView stripView = new DefaultSuggestStripView(getThemedContext());
    stripView.setDefaultSuggestStripViewListener(new SuggestStripListenerAdapter(this));
    return stripView;
  }

  @Override
  public KeyboardHeaderView createCandidateView() {
    return (KeyboardHeaderView)
        LayoutInflater.from(getThemedContext())
            .inflate(R.layout.chinese_default_suggest_view, null);
  }

  @Override
  public InputMethodService getInputService() {
    return this;
  }

  @Override
  public void onKeyboardShown() {
    // Hides the strip and refills it with the default suggestions unless the emoji panel is
    // showing.
    if (!isKeyboardBusy()) {
      hideSuggestStrip();
      showDefaultSuggestions();
    }
  }

  /**
   * Builds a new wrapper on every call with the style of the theme current at that moment.
   */
  public Context getThemedContext() {
    KeyboardSession theme = ThemeSaver.getInstance().getCurrentTheme(this);
    return new ContextThemeWrapper(this, theme.getStyleRes());
  }

  public boolean hasSuggestionStrip() {
    return suggestionStrip != null;
  }

  /**
   * Hiding also gives the function strip its tool items and closes any open more-suggestions
   * panel.
   */
  public void hideSuggestStrip() {
    if (suggestionStrip != null) {
      suggestionStrip.setVisibility(View.GONE);
      FunctionStripManager.getInstance().setMode(StripItemType.TOOL_ITEMS);

      suggestionStrip.dismissMoreSuggestionsPanel();
    }
  }

  protected boolean isTouchRegionHidden() {
    final KeyboardController keyboardController = KeyboardSwitcher.getInstance();
    // The touch region counts as hidden only when the input view is not shown and the controller
    // says the current keyboard type should hide under the current settings.
    return !onEvaluateInputViewShown()
        && keyboardController.shouldHideKeyboard(
            runtimeSettings.getCurrent(), keyboardController.getCurrentKeyboardType());
  }

  @Override
  public void onComputeInsets(Insets outInsets) {
    super.onComputeInsets(outInsets);

    // Before setInputView, the insets stay as the framework computed them.
    if (inputView == null) {
      return;
    }

    View visibleKeyboardView = KeyboardSwitcher.getInstance().getCurrentView();
    if (visibleKeyboardView == null || !hasSuggestionStrip()) {
      return;
    }
    // Example: an input height of 900 and a keyboard view height of 700 give a suggestionsHeight
    // of 200, so the top insets become 200, or stay at 900 when the keyboard is floating.
    final int inputHeight = inputView.getHeight();
    int visibleTopY = inputHeight;
    // This block is skipped only when the touch region is hidden and the keyboard view is not
    // shown; in that case both top insets equal the full input height.
    if (!isTouchRegionHidden() || visibleKeyboardView.isShown()) {
      final int suggestionsHeight = inputHeight -
                                    (KeyboardSwitcher.getInstance().getCurrentView().getHeight());
      if (visibleKeyboardView.isShown()) {
        // Only a shown keyboard view narrows touches to the keyboard rectangle for this input
        // height.
        Rect touchRect = KeyboardSwitcher.getInstance().getKeyboardRect(inputHeight);
        outInsets.touchableInsets = Insets.TOUCHABLE_INSETS_REGION;
        outInsets.touchableRegion.set(touchRect);
      }

      // The switcher receives the region even when it was not narrowed above.
      KeyboardSwitcher.getInstance().setTouchRegion(outInsets.touchableRegion);
      // Widgets shown beside the keys take touches too.
      WidgetRegistry.getInstance().updateTouchableRegion(outInsets);
      // A floating keyboard keeps the full input height as the top inset.
      if (!KeyboardSwitcher.getInstance().isFloatingEnabled()) {
        visibleTopY = suggestionsHeight;
      }
    }
    outInsets.contentTopInsets = visibleTopY;
    outInsets.visibleTopInsets = visibleTopY;
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    // The agent is released before the framework's own teardown.
    KeyboardFacade.getInstance().release();
    super.onDestroy();
  }

  @Override
  public void onDisplayCompletions(CompletionInfo[] completions) {
    KeyboardFacade.getInstance().displayCompletions(completions);
  }

  @Override
  public void onFinishInput() {
    KeyboardFacade.getInstance().finishInput();
  }

  @Override
  public void onFinishInputView(boolean finishingInput) {
    // The finishingInput flag becomes the agent's suggestions-enabled value.
    KeyboardFacade.getInstance().setSuggestionsEnabled(finishingInput);
  }

  @Override
  public void onStartInput(EditorInfo attribute, boolean restarting) {
    KeyboardFacade.getInstance().startInput(attribute, restarting);
  }

  @Override
  public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
    KeyboardFacade.getInstance().startInputView(editorInfo, restarting);
  }

  @Override
  public void onUpdateSelection(
      int oldSelStart,
      int oldSelEnd,
      int newSelStart,
      int newSelEnd,
      int candidatesStart,
      int candidatesEnd) {
    // The framework updates first, then the agent receives only the new selection bounds.
    super.onUpdateSelection(
        oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
    KeyboardFacade.getInstance().updateSelection(newSelStart, newSelEnd);
  }

  @Override
  public void onWindowHidden() {
    super.onWindowHidden();
    KeyboardFacade.getInstance().hideWindow();
    // Default widgets are registered again on every hide.
    WidgetRegistry.getInstance().registerDefaultWidgets();
  }

  @Override
  public void onWindowShown() {
    super.onWindowShown();
    KeyboardFacade.getInstance().showWindow();
    // The background refresh follows the agent's resume.
    KeyboardSwitcher.getInstance().refreshBackground();
  }

  public boolean isKeyboardBusy() {
    KeyboardController keyboardSwitcher = KeyboardSwitcher.getInstance();
    // Busy means only that the emoji panel is shown.
    return keyboardSwitcher.isEmojiShown();
  }

  /**
   * An empty hook for subclasses, run when the strip is shown and when the display turns
   * transparent.
   */
  public void onSuggestionStripShown() {}

  public void showDefaultSuggestions() {
    final SuggestedWords suggestedWords;

    // With bigram prediction on, an empty list is shown, which showSuggestions treats as having no
    // dictionary words, so the function strip gets its tool items.
    if (runtimeSettings.getCurrent().bigramPredictionEnabled) {
      suggestedWords = SuggestedWords.getEmptyInstance();
    } else {
      // Needs inputLogic to be set, or this throws NullPointerException.
      suggestedWords = inputLogic.getSuggestionState().defaultSuggestions;
    }
    showSuggestions(suggestedWords);
  }

  public void showSuggestStrip() {
    if (suggestionStrip != null) {
      suggestionStrip.setVisibility(View.VISIBLE);
      FunctionStripManager.getInstance().setMode(StripItemType.NO_TOOL_ITEMS);
    }
  }

  @Override
  public void setInputView(View view) {
    super.setInputView(view);
    inputView = view;
    // The same lookup as attachView; each new input view replaces the strip reference and
    // registers this service as its listener.
    suggestionStrip = view.findViewById(ViewIds.suggestion_strip_view_zegine);
    if (hasSuggestionStrip()) {
      suggestionStrip.setSuggestionStripViewListener(this, view);
    }
  }
}

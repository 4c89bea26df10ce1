/*
 * A process-wide singleton through which a host input method service drives the keyboard; it keeps
 * no state of its own and forwards each call to other singletons: Agent, KeyboardSwitcher,
 * ThemeSaver, ZEngineKeyboardController, PreferenceStore and LayoutRegistry. setup initializes the
 * agent, preference store and engine controller from a context, and start then binds a running
 * service and its input logic to the agent and keyboard switcher. The remaining methods map
 * service lifecycle events (start and finish input, window shown or hidden, destroy) onto agent
 * calls. attachKeyboard and resetKeyboard switch ThemeSaver's preview mode on and off around
 * showing a themed keyboard.
 */
package com.zennobex;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.zennobex.agent.Agent;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.input.LayoutRegistry;
import com.zennobex.settings.PreferenceStore;
import com.zennobex.input.SubtypeListener;
import com.zennobex.callback.KeyboardModeListener;
import com.zennobex.zengine.keyboard.ZEngineKeyboardController;
import com.zennobex.inputmethod.latin.DictionaryFacilitator;
import com.zennobex.inputmethod.latin.inputlogic.InputLogic;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.keyboardview.theme.external.ExternalThemeManager;
import com.zennobex.keyboardview.theme.external.ExternalThemeResources;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.ui.theme.ThemeSaver;

import java.util.List;

public class KeyboardFacade {
  /**
   * Created eagerly when the class loads; the private constructor leaves this as the only
   * instance.
   */
  private static final KeyboardFacade instance = new KeyboardFacade();

  private KeyboardFacade() {}

  public static KeyboardFacade getInstance() {
    return instance;
  }

  /**
   * Loads the theme session for styleId and wraps the context with that session's style resource.
   */
  public Context getThemedContext(Context context, int styleId) {
    return ThemeSaver.createThemedContext(
        context, ThemeSaver.getInstance().loadTheme(context, styleId).getStyleRes());
  }

  public void addThemes(Context context, ExternalThemeResources... themes) {
    ExternalThemeManager.getInstance().addThemes(context, themes);
  }

  /**
   * Runs the three initializations in this order, each with the same context.
   */
  public void setup(Context context) {
    Agent.getInstance().init(context);
    PreferenceStore.init(context);
    ZEngineKeyboardController.initialize(context);
  }

  /**
   * The agent receives the service, logic and subtype listener, and the keyboard switcher takes
   * the logic's mode listener.
   */
  public void start(
      InputMethodService service, InputLogic logic, SubtypeListener subtypeListener) {
    Agent.getInstance().attach(service, logic, subtypeListener);
    // This replaces any listener set earlier through setKeyboardModeListener, and a later call
    // to that method replaces this one.
    KeyboardSwitcher.getInstance().setListener(logic.getKeyboardModeListener());
    // Only a VertexInputMethodService receives the logic here, and setInputLogic also fills its
    // preferenceStore; other service types get neither.
    if (service instanceof VertexInputMethodService) {
      ((VertexInputMethodService) service).setInputLogic(logic);
    }
  }

  public void attachKeyboard(ViewGroup container, int themeId) {
    // Preview mode stays on after this call until resetKeyboard turns it off.
    ThemeSaver.getInstance().setPreviewMode(true);
    KeyboardSession session = ThemeSaver.getInstance().loadTheme(container.getContext(), themeId);
    // The cast requires the controller returned by getInstance to be a ZEngineKeyboardController,
    // or it throws ClassCastException.
    ZEngineKeyboardController controller =
        (ZEngineKeyboardController) ZEngineKeyboardController.getInstance();
    controller.attachKeyboard(container, session);
    controller.refreshThemeIfChanged();
    InputSettings runtimeSettings = InputSettings.getInstance();

    // The keyboard is loaded with a new empty EditorInfo and the current settings snapshot.
    controller.loadKeyboard(new EditorInfo(), runtimeSettings.getCurrent(), 0, -1);
  }

  public void attachKeyboardOverlay(
      ViewGroup baseInputView, View wrapperInputView, boolean isFullscreen) {
    KeyboardSwitcher.getInstance()
        .setupKeyboardView(baseInputView, wrapperInputView, isFullscreen);
  }

  public void startInput(EditorInfo editorInfo, boolean restarting) {
    Agent.getInstance().onStartInput(editorInfo, restarting);
  }

  public void setKeyboardModeListener(KeyboardModeListener listener) {
    KeyboardSwitcher.getInstance().setListener(listener);
  }

  public void setEventListener(ImeEventListener eventListener) {
    Agent.getInstance().setListener(eventListener);
  }

  public void setLayout(LanguageSubtype subtype, String layout) {
    Agent.getInstance().setLayout(subtype, layout);
  }

  public void updateSelection(int newSelStart, int newSelEnd) {
    Agent.getInstance().updateSelection(newSelStart, newSelEnd);
  }

  public void displayCompletions(CompletionInfo[] completions) {
    Agent.getInstance().onCompletions(completions);
  }

  public void startInputView(EditorInfo editorInfo, boolean restarting) {
    Agent.getInstance().onStartInputView(editorInfo, restarting);
  }

  public DictionaryFacilitator.DictionaryProvider getDictionaryProvider() {
    return Agent.getInstance().getDictionaryProvider();
  }

  /**
   * Called from VertexInputMethodService.onDestroy before the framework's own teardown.
   */
  public void release() {
    Agent.getInstance().onDestroy();
  }

  public void finishInput() {
    Agent.getInstance().onFinishInput();
  }

  /**
   * Hiding the window maps to the agent's onUpdateKeyboard, and showWindow below maps to its
   * onResume.
   */
  public void hideWindow() {
    Agent.getInstance().onUpdateKeyboard();
  }

  public void showWindow() {
    Agent.getInstance().onResume();
  }

  public List<String> getLayoutNames(LanguageSubtype subtype) {
    return LayoutRegistry.getInstance().getLayoutNames(subtype);
  }

  /**
   * Leaves preview mode first so the forced refresh (true) draws with preview off.
   */
  public void resetKeyboard() {
    ThemeSaver.getInstance().setPreviewMode(false);
    KeyboardSwitcher.getInstance().refreshKeyboard(true);
  }

  /**
   * VertexInputMethodService.onFinishInputView passes its finishingInput flag here as the enabled
   * value.
   */
  public void setSuggestionsEnabled(boolean enabled) {
    Agent.getInstance().onKeyboardReset(enabled);
  }
}

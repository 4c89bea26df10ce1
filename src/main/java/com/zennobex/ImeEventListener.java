/*
 * Callbacks for committed text, key presses and resets, registered through
 * KeyboardFacade.setEventListener.
 */
package com.zennobex;

public interface ImeEventListener {
  public void onTextCommitted(String string);

  public void onKeyPressed(String string);

  void onReset();
}

/*
 * Declares no methods, so implementing it only marks a type.
 */
package com.zennobex.inputmethod.latin.inputlogic;

public interface InputLogicListener {
}

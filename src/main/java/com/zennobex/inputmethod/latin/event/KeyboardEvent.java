package com.zennobex.inputmethod.latin.event;

/**
 * The pointer data of a batch (gesture) input, handed on to the composer unread.
 */
public final class KeyboardEvent {
}

/*
 * Acts as a Kotlin zero-argument function that builds a fresh LangDetector with a null argument on
 * each call.
 */
package com.zennobex.function.langdetect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ItemSupplier extends Lambda<LangDetector> implements Function0<LangDetector> {
    public static final ItemSupplier instance = new ItemSupplier();

    ItemSupplier() {
        // The 0 is the arity Kotlin's Lambda base records for a function with no parameters.
        super(0);
    }

    @Override
    public final LangDetector invoke() {
        // Each call returns a new object; nothing is cached.
        return new LangDetector(null);
    }
}

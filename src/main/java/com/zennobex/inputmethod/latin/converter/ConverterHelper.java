/*
 * Feeds one typed code point through the shared TelexConverter and rewrites the caller's buffer
 * with the result.
 */
package com.zennobex.inputmethod.latin.converter;

public final class ConverterHelper {

    public static final Companion companion = new Companion();

    public final static class Companion {
        private Companion() {

        }

        public final void appendConvertedChar(int codePoint, StringBuilder builder) {
            if (builder == null) {
                return;
            }
            TelexConverter converter = TelexConverter.Companion.getInstance(false);
            String s = builder.toString();
            String converted = converter.convert(s, (char) codePoint);
            // A non-empty result replaces the whole buffer rather than being appended; a null or
            // empty result falls back to appending the code point cast to a single char.
            if (converted != null && converted.length() > 0) {
                builder.setLength(0);
                builder.append(converted);
            } else {
                builder.append((char) codePoint);
            }
        }
    }
}

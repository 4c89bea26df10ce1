/*
 * Wraps parsed header attributes and the format version, and checks that the locale, version and
 * dictionary ID attributes are present, throwing FormatException for the first one missing.
 */
package com.zennobex.inputmethod.latin.dictformat;

public final class FileHeader {

    public final HeaderAttributes attributes;

    public final FormatVersion formatInfo;

    public final int bodyOffset;

    public final String locale;

    public final String versionString;

    public final String dictionaryId;

    public FileHeader(int length, HeaderAttributes attributes, FormatVersion formatInfo) throws FormatException
    {
        this.attributes = attributes;
        this.formatInfo = formatInfo;
        // Versions of 403 or later give a body offset of 0; earlier ones take the header length,
        // so version 402 with length 64 gives 64.
        this.bodyOffset = (formatInfo.version >= 403) ? 0 : length;
        String locale = attributes.attributes.get("locale");
        if (locale == null) {
            throw new FormatException("Cannot create a FileHeader without a locale");
        }
        String versionString = attributes.attributes.get("version");
        if (versionString == null) {
            throw new FormatException("Cannot create a FileHeader without a version");
        }
        String id = attributes.attributes.get("dictionary");
        if (id == null) {
            throw new FormatException("Cannot create a FileHeader without an ID");
        }
        this.locale = locale;
        this.versionString = versionString;
        this.dictionaryId = id;
    }
}

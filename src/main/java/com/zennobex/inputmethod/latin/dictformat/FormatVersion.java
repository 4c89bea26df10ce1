package com.zennobex.inputmethod.latin.dictformat;

/**
 * FileHeader compares version against 403 to choose bodyOffset.
 */
public final class FormatVersion {
    public final int version;
    public final boolean isExtended;

    public FormatVersion(int version, boolean isExtended) {
        this.version = version;
        this.isExtended = isExtended;
    }
}

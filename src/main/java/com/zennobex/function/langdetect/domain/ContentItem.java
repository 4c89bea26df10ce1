/*
 * Describes one content entry by id, url and md5, with equality over all three fields and a hash
 * that combines them; only the url has a getter.
 */
package com.zennobex.function.langdetect.domain;

import kotlin.jvm.internal.Intrinsics;

public final class ContentItem {
    private int id;
    private String url;
    private String md5;

    public final String getUrl() {
        return this.url;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ContentItem) {
                ContentItem item = (ContentItem)other;
                if (this.id == item.id && Intrinsics.areEqual(this.url, item.url) && Intrinsics.areEqual(this.md5, item.md5)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The hash is (id * 31 + urlHash) * 31 + md5Hash, with a null string counting as 0. For id 2
     * with both strings null it gives 62 * 31 = 1922.
     */
    public int hashCode() {
        int idHash = this.id * 31;
        String value = this.url;
        int md5Hash = 0;
        int urlHash;
        if (value != null) {
            urlHash = value.hashCode();
        } else {
            urlHash = 0;
        }

        value = this.md5;
        if (value != null) {
            md5Hash = value.hashCode();
        }

        return (idHash + urlHash) * 31 + md5Hash;
    }

    public String toString() {
        return "LangDetectorApiContentItem(id=" + this.id + ", url=" + this.url + ", md5=" + this.md5 + ")";
    }
}

/*
 * Holds a list of content items and gives it value semantics. Two ApiItem objects are equal when
 * their content lists are equal, compared null-safely, and the hash follows the list's own hash.
 */
package com.zennobex.function.langdetect.domain;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ApiItem {
    private List<ContentItem> content;

    public final List<ContentItem> getContent() {
        return this.content;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ApiItem) {
                ApiItem item = (ApiItem)other;
                if (Intrinsics.areEqual(this.content, item.content)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * A null content list hashes to 0, which keeps the hash consistent with equals, where two null
     * lists compare equal.
     */
    public int hashCode() {
        List<ContentItem> items = this.content;
        int result;
        if (items != null) {
            result = items.hashCode();
        } else {
            result = 0;
        }

        return result;
    }

    public String toString() {
        return "LangDetectorApiItem(content=" + this.content + ")";
    }
}

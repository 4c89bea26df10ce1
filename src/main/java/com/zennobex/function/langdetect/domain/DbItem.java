/*
 * Mutable record with a fixed id plus a settable index and label. Identity rests on the id alone,
 * so equals, hashCode and toString ignore index and label.
 */
package com.zennobex.function.langdetect.domain;

public final class DbItem {
    private int id;
    private int index;
    private String label;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final int getId() {
        return this.id;
    }

    public DbItem() {
        this(0);
    }

    /**
     * The label starts as a non-null string rather than null; the no-argument constructor gives id
     * 0.
     */
    public DbItem(int id) {
        this.id = id;
        this.label = "";
    }

    /**
     * Two items with the same id are equal even when their index or label differ, so a set keeps
     * only one of them.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DbItem) {
                DbItem item = (DbItem)other;
                if (this.id == item.id) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return this.id;
    }

    public String toString() {
        return "LangDetectorDbItem(id=" + this.id + ")";
    }
}

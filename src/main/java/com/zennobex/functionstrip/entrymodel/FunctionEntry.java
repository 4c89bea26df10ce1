/*
 * Holds one function strip entry: its type and an icon resource id. Outside code can only read
 * these, and the private constructor means instances come only from Builder.
 */
package com.zennobex.functionstrip.entrymodel;

public class FunctionEntry {
    private EntryType type;
    private int iconRes;

    private FunctionEntry(EntryType type) {
        this.type = type;
    }

    public EntryType getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * The factory builds entries and controllers for every kind except ENTRY_TMP.
     */
    public enum EntryType {
        ENTRY_MORE_OPTION,
        ENTRY_SELECTOR,
        ENTRY_CLIPBOARD,
        ENTRY_VOICE,
        ENTRY_CONTENT_SENDING,
        ENTRY_CONTENT_SEARCH,
        ENTRY_TMP,
    }

    public static class Builder {
        private EntryType type;
        private int iconRes;

        public Builder(EntryType type){
            this.type = type;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /**
         * An icon that was never set stays 0.
         */
        public FunctionEntry build(){
            FunctionEntry entry = new FunctionEntry(type);
            entry.iconRes = iconRes;
            return entry;
        }
    }
}

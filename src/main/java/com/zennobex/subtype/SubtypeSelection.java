package com.zennobex.subtype;

/**
 * One row of the language lists: a single language (type 0) or a multi-typing group (type 1).
 * Entries inside a group carry the type they were made with.
 */
public class SubtypeSelection {
    private final int type;
    private LanguageSubtype subtype;
    private SubtypeGroup group;

    public SubtypeSelection(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void add(LanguageSubtype subtype) {
        this.subtype = subtype;
    }

    public LanguageSubtype getSubtype() {
        return subtype;
    }

    public void setSubtype(LanguageSubtype subtype) {
        this.subtype = subtype;
    }

    public SubtypeGroup getGroup() {
        return group;
    }

    public void setGroup(SubtypeGroup group) {
        this.group = group;
    }
}

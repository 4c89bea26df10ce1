package com.zennobex.subtype;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The languages typed together on one keyboard in multi-typing, in the order they were added. */
public class SubtypeGroup {
    private final List<SubtypeSelection> entries = new ArrayList<>();

    public void addSelection(SubtypeSelection selection) {
        entries.add(selection);
    }

    public List<SubtypeSelection> getSelections() {
        return entries;
    }

    public List<SubtypeSelection> getEntries() {
        return entries;
    }

    public List<LanguageSubtype> getSubtypes() {
        List<LanguageSubtype> subtypes = new ArrayList<>();
        for (SubtypeSelection selection : entries) {
            subtypes.add(selection.getSubtype());
        }
        return subtypes;
    }

    public void removeSubtype(LanguageSubtype subtype) {
        Iterator<SubtypeSelection> it = entries.iterator();
        while (it.hasNext()) {
            if (subtype.equals(it.next().getSubtype())) {
                it.remove();
            }
        }
    }

    /** The key of an overflow group: its first language's full locale. */
    public String getKey() {
        return entries.isEmpty() ? "" : entries.get(0).getSubtype().getFullLanguage();
    }

    /** The key of a language's first group: its first language's code. */
    public String getDefaultKey() {
        return entries.isEmpty() ? "" : entries.get(0).getSubtype().getLanguage();
    }

    public String getTitle() {
        return entries.isEmpty() ? "" : entries.get(0).getSubtype().getDisplayLanguage();
    }

    /** The names of the group's languages, comma separated. */
    public String getName() {
        StringBuilder name = new StringBuilder();
        for (LanguageSubtype subtype : getSubtypes()) {
            name.append(name.length() == 0 ? "" : ", ").append(subtype.getDisplayName());
        }
        return name.toString();
    }
}

package com.zennobex.input;

import com.zennobex.subtype.LanguageSubtype;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Turns layout ids into the names the layout lists show, and back. */
public class LayoutRegistry {
    private static final LayoutRegistry INSTANCE = new LayoutRegistry();

    public static LayoutRegistry getInstance() {
        return INSTANCE;
    }

    /** The names of the layouts the subtype offers, its default first. */
    public List<String> getLayoutNames(LanguageSubtype subtype) {
        return resolveLayouts(subtype.getCompatibleLayouts());
    }

    /** The shown name of each id; an id the catalogue does not list stays as it is. */
    public List<String> resolveLayouts(List<String> layouts) {
        Map<String, String> names = SubtypeRegistry.getLayoutNames();
        List<String> resolved = new ArrayList<>();
        for (String layout : layouts) {
            String name = names.get(layout);
            resolved.add(name != null ? name : layout);
        }
        return resolved;
    }

    /** The id of a layout given by id or shown name, case-insensitively; unknown names stay as they are. */
    public String resolveLayout(String layout) {
        for (Map.Entry<String, String> entry : SubtypeRegistry.getLayoutNames().entrySet()) {
            if (entry.getKey().equalsIgnoreCase(layout) || entry.getValue().equalsIgnoreCase(layout)) {
                return entry.getKey();
            }
        }
        return layout;
    }
}

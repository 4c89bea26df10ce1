/*
 * Keeps the user's chosen input languages, the current one and, in multi-typing mode, their
 * grouping by language, and hands them to an input method as InputMethodSubtype lists. State lives
 * in static fields shared by every caller. subtypeList mirrors the ";"-separated locale string in
 * preferences, groups maps a language key to a SubtypeGroup, and two lazily rebuilt caches hold
 * platform subtypes for the plain and the grouped view. setContext must run before getInstance,
 * which calls reload to rebuild everything from preferences whenever the list is empty. Add,
 * remove and reorder update the list, the groups and the stored string together, while selection
 * methods persist the current locale and layout key and notify listeners.
 */
package com.zennobex.input.language;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodSubtype;

import com.zennobex.screen.DebugLog;
import com.zennobex.screen.Preferences;
import com.zennobex.input.InputState;
import com.zennobex.input.LayoutRegistry;
import com.zennobex.input.ResourceIds;
import com.zennobex.input.SubtypeListener;
import com.zennobex.input.SubtypeRegistry;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.subtype.SubtypeGroup;
import com.zennobex.subtype.SubtypeSelection;
import com.zennobex.input.subtype.SubtypeUtils;
import com.zennobex.keyboardtrace.KeyboardTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Apart from the listener list, all state is static, so the single instance mostly serves as a
 * handle once getInstance has checked the context and loaded the list.
 */
public class InputLanguageManager {
    /**
     * Each entry contains "-". When the current locale equals one of them exactly, the text before
     * "-" is reported as an extra locale; for example "hi!latin-devanagari" also yields
     * "hi!latin".
     */
    private static final String[] transliterableLocales = {"bn!latin-bengali", "gu!latin-gujarati", "hi!latin-devanagari", "kn!latin-kannada", "ml!latin-malayalam", "mr!latin-devanagari", "pa!latin-gurmukhi", "ta!latin-tamil", "te!latin-telugu", "ur!latin-arabic"};
    private static final InputLanguageManager INSTANCE = new InputLanguageManager();
    private static Context context;
    private static List<LanguageSubtype> subtypeList = new ArrayList<>();
    /**
     * Platform subtypes for subtypeList, in the same order. Every edit clears it, and
     * getCachedSubtypes refills it when it is found empty.
     */
    private static List<InputMethodSubtype> subtypeCache = new ArrayList<>();
    /**
     * Read only by getSubtypeCount, which subtracts its length when it is not null.
     */
    private static InputMethodSubtype[] enabledSubtypes;
    /**
     * reload sets this to null and applyMode fills it from the list; savePrefs dereferences it.
     */
    private static LanguageSubtype currentSubtype;
    /**
     * Keyed by a language, or by the full language for subtypes beyond a language's fifth. Each
     * group's first subtype represents it to the input method and in selectGroup.
     */
    private static Map<String, SubtypeGroup> groups = new HashMap<>();
    /**
     * One platform subtype per group, built from the group's first subtype.
     * getCachedGroupedSubtypes rebuilds it whenever its size differs from the number of groups.
     */
    private static List<InputMethodSubtype> groupedSubtypeCache = new ArrayList<>();
    /**
     * Layout key: a key of groups in multi-typing, and "" after setCurrent in single-subtype mode.
     */
    private static String currentLayout;
    /**
     * Serves as the seed for an empty stored list, the fallback for an empty serialization, and
     * the replacement after an emptying removal. updateDefaultLanguage may overwrite it with the
     * system locale.
     */
    public static String defaultLanguage = "en_US";
    /**
     * Mirrored into InputState and persisted under "pref_multi_typing". It decides between group
     * and single-subtype behaviour throughout.
     */
    private static boolean multiTyping;
    /**
     * Iteration works on a snapshot, so a listener that adds or removes listeners during a
     * notification does not disturb the loop in progress.
     */
    private CopyOnWriteArrayList<SubtypeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Copies the locale, the layout read through SubtypeUtils, whether the "AsciiCapable" extra
     * key is present, the name resource and the extra value.
     */
    public static LanguageSubtype fromSubtype(InputMethodSubtype subtype) {
        return new LanguageSubtype(subtype.getLocale(), SubtypeUtils.layoutFrom(subtype), subtype.containsExtraValueKey("AsciiCapable"), subtype.getNameResId(), subtype.getExtraValue());
    }

    /** The languages are read from this context's preferences at the next getInstance. */
    public static void setContext(Context appContext) {
        context = appContext;
        SubtypeRegistry.init(appContext);
        subtypeList.clear();
    }

    /**
     * position must lie within 0..subtypeList.size(), or List.add throws before anything is
     * stored. The caches are cleared first, and getCachedGroupedSubtypes later rebuilds the
     * grouped cache once its size no longer matches groups.
     */
    private void insertSubtype(LanguageSubtype subtype, int position) {
        subtypeCache.clear();
        groupedSubtypeCache.clear();
        subtypeList.add(position, subtype);
        addToGroups(subtype);
        saveSubtypeOrder(subtype, position);
    }

    /**
     * Rebuilds the stored list with the locale placed at token index position. Stored
     * "en_US;fr_FR;de_DE" with position 1 and locale "es_ES" becomes "en_US;es_ES;fr_FR;de_DE;".
     * Empty tokens and any earlier copy of the locale are dropped.
     */
    private void saveSubtypeOrder(LanguageSubtype addedSubtype, int position) {
        String str = loadAddedLanguages();
        String[] tokens = str.split(";");
        String locale = addedSubtype.getLocale();
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < tokens.length; i++) {
            if (i == position) {
                buf.append(locale).append(";");
            }
            if (!tokens[i].equals("") && !locale.equals(tokens[i])) {
                buf.append(tokens[i]).append(";");
            }
        }
        // The loop never reaches index tokens.length, so inserting after the last token is handled
        // here.
        if (tokens.length == position) {
            buf.append(locale + ";");
        }
        DebugLog.log("xthkb", "VertexInputMethodManager.saveDisk() str = " + str);
        saveAddedLanguages(buf.toString());
    }

    /**
     * The group's first subtype becomes current. The layout key is the group's own key when groups
     * holds it, otherwise the group's default key, and savePrefs persists both.
     */
    private static void selectGroup(SubtypeGroup group) {
        currentSubtype = group.getSubtypes().get(0);
        currentLayout = groups.containsKey(group.getKey()) ? group.getKey() : group.getDefaultKey();
        savePrefs();
    }

    /**
     * Returns the layouts supported by every subtype in the list, in the first subtype's order.
     * For example, [qwerty, azerty] and [qwerty] give [qwerty]. A null or empty list gives an
     * empty list.
     */
    private List<String> commonLayouts(List<LanguageSubtype> list) {
        List<String> ret = new ArrayList<>();
        if (list != null && list.size() >= 1) {
            ret = new ArrayList<>(list.get(0).getLayouts());
            for (int i = 1; i < list.size(); i++) {
                // Removing through the iterator lets ret be pruned while it is being scanned
                // without a ConcurrentModificationException.
                Iterator<String> it = ret.iterator();
                while (it.hasNext()) {
                    String layout = it.next();
                    if (!list.get(i).getLayouts().contains(layout)) {
                        it.remove();
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Returns the text before the first "-", or the whole string when there is none;
     * "ta!latin-tamil" gives "ta!latin".
     */
    private String baseLanguage(String fullLanguage) {
        return fullLanguage.split("-")[0];
    }

    /**
     * Stores the locales as "a;b;" in list order. An empty list stores defaultLanguage instead,
     * because saveAddedLanguages ignores an empty string.
     */
    private void saveSubtypes(List<LanguageSubtype> addedList) {
        StringBuilder buf = new StringBuilder();
        for (LanguageSubtype subtype : addedList) {
            buf.append(subtype.getLocale() + ";");
        }
        saveAddedLanguages(buf.length() == 0 ? defaultLanguage : buf.toString());
    }

    // A language group holds at most five subtypes; further ones get a group keyed by the full language.
    private static void addToGroups(LanguageSubtype subtype) {
        SubtypeGroup group;
        if (groups.containsKey(subtype.getLanguage())) {
            if (groups.get(subtype.getLanguage()).getSubtypes().size() < 5) {
                // Each subtype is wrapped in its own selection before being added to a group.
                SubtypeSelection selection = new SubtypeSelection(3);
                selection.add(subtype);
                groups.get(subtype.getLanguage()).addSelection(selection);
                return;
            }
            group = new SubtypeGroup();
            SubtypeSelection selection2 = new SubtypeSelection(3);
            selection2.add(subtype);
            group.addSelection(selection2);
            groups.put(subtype.getFullLanguage(), group);
        } else {
            group = new SubtypeGroup();
            SubtypeSelection selection3 = new SubtypeSelection(3);
            selection3.add(subtype);
            group.addSelection(selection3);
            groups.put(subtype.getLanguage(), group);
        }
        // Reached only when a new group was created, so the grouped cache gains one entry per new
        // group. Joining an existing group returns early above.
        groupedSubtypeCache.add(toInputMethodSubtype(subtype));
    }

    private boolean isTransliterable(String locale) {
        // Every entry of transliterableLocales contains "-", so this test only shortcuts the scan.
        if (!locale.contains("-")) {
            return false;
        }
        for (String localeRight : transliterableLocales) {
            if (localeRight.equals(locale)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to the first remaining subtype and uses its language as the layout key, which is
     * the group key in multi-typing. With no subtype left, the next getInstance reloads the stored
     * list, which then holds defaultLanguage.
     */
    private void fallbackIfCurrent(LanguageSubtype removedSubtype) {
        // Because of the equals check, nothing changes when the removed subtype was not current.
        if (removedSubtype.equals(currentSubtype) && !subtypeList.isEmpty()) {
            currentSubtype = subtypeList.get(0);
            currentLayout = currentSubtype.getLanguage();
            savePrefs();
        }
    }

    private static void saveAddedLanguages(String str) {
        // An empty string is ignored so the stored list is never blanked; callers substitute
        // defaultLanguage themselves.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Preferences.putString(context, "pref_language_selected", str);
    }

    /**
     * Single-subtype selection: clears the layout key to "" and persists the locale.
     */
    private static void setCurrent(LanguageSubtype subtype) {
        currentSubtype = subtype;
        currentLayout = "";
        savePrefs();
    }

    /**
     * synchronized keeps two first calls from loading at once. An empty subtypeList, whether after
     * setContext or after every subtype has been removed, triggers a full reload.
     */
    public static synchronized InputLanguageManager getInstance() {
        if (context == null) {
            throw new RuntimeException("Missing context. Do you forget to call Agent.init() ?");
        }
        if (subtypeList.size() == 0) {
            reload();
        }
        return INSTANCE;
    }

    /**
     * Drops every token equal to the removed locale and keeps the rest in order; "en_US;fr_FR"
     * minus fr_FR stores "en_US;". An empty result stores defaultLanguage. InputState is cleared
     * when it still names the removed locale.
     */
    private void removeLocaleFromPrefs(LanguageSubtype removedSubtype) {
        String str = loadAddedLanguages();
        String[] tokens = str.split(";");
        StringBuilder locales = new StringBuilder();
        String locale = removedSubtype.getLocale();
        for (String language : tokens) {
            if (!locale.equals(language)) {
                locales.append(language).append(";");
            }
        }
        String str2 = locales.toString();
        if (TextUtils.isEmpty(str2)) {
            str2 = defaultLanguage;
        }
        DebugLog.log("xthkb", "VertexInputMethodManager.removeLocale() str = " + str2);
        saveAddedLanguages(str2);
        if (locale.equals(InputState.getSubtypeName())) {
            InputState.clear();
        }
    }

    /**
     * Rebuilds every list, group and cache from preferences. updateDefaultLanguage must run before
     * loadAddedLanguages, because an empty stored list is seeded with defaultLanguage. subtypeList
     * follows the stored token order, matched case-insensitively against the registry, and stored
     * locales with no registry match are skipped; if none matches, defaultLanguage is stored and
     * loaded. The saved current subtype is kept only if it is in the list. applyMode runs last
     * because it reads both the list and the groups.
     */
    public static void reload() {
        // Everything is cleared first, so a recursive reload also starts from empty state.
        currentSubtype = null;
        subtypeList.clear();
        subtypeCache.clear();
        groups.clear();
        groupedSubtypeCache.clear();
        updateDefaultLanguage();
        String str = loadAddedLanguages();
        String[] tokens = str.split(";");
        // The saved current locale falls back to defaultLanguage, so a fresh install selects the
        // default when it is in the list.
        String currentName = Preferences.getString(context, "pref_current_subtype", defaultLanguage);
        boolean found = false;
        for (String language : tokens) {
            Iterator<LanguageSubtype> it = SubtypeRegistry.getAll().iterator();
            while (it.hasNext()) {
                LanguageSubtype subtype = it.next();
                String locale = subtype.getLocale();
                // Only the first registry subtype matching a token is taken, because of the break.
                if (language.equalsIgnoreCase(locale)) {
                    // found keeps the first match, so a later entry matching the name
                    // case-insensitively cannot replace it.
                    if (!found && currentName.equalsIgnoreCase(locale)) {
                        found = true;
                        currentSubtype = subtype;
                    }
                    subtypeList.add(subtype);
                    subtypeCache.add(toInputMethodSubtype(subtype));
                    break;
                }
            }
        }
        // After defaultLanguage is stored, the stored string equals it, so this recursion runs at
        // most once.
        if (subtypeList.isEmpty() && !defaultLanguage.equals(str)) {
            saveAddedLanguages(defaultLanguage);
            reload();
            return;
        }
        // Groups are built in list order, so the first five subtypes of a language share its
        // group.
        for (LanguageSubtype subtype2 : subtypeList) {
            addToGroups(subtype2);
        }
        multiTyping = Preferences.getBoolean(context, "pref_multi_typing", false);
        InputState.setMultiTyping(multiTyping);
        applyMode();
    }

    /** Re-reads the languages from preferences, e.g. after they were restored from a backup. */
    public void reset() {
        reload();
    }

    /**
     * Persists the flipped mode and selects again. Entering multi-typing picks the saved layout
     * key's group, or else the first subtype's language group. Leaving it keeps currentSubtype and
     * clears the layout key.
     */
    public static void toggleMultiTyping() {
        multiTyping = !multiTyping;
        InputState.setMultiTyping(multiTyping);
        Preferences.putBoolean(context, "pref_multi_typing", multiTyping);
        applyMode();
    }

    /**
     * Seeds an empty stored list with defaultLanguage, so callers always get a non-empty string to
     * split.
     */
    private static String loadAddedLanguages() {
        String str = Preferences.getString(context, "pref_language_selected", "");
        if (TextUtils.isEmpty(str)) {
            saveAddedLanguages(defaultLanguage);
            str = defaultLanguage;
        }
        DebugLog.log("xthkb", "VertexInputMethodManager.getAddedLangFromDisk() str = " + str);
        return str;
    }

    /**
     * Both paths carry the same name resource, switcher icon, locale, mode "keyboard" and extra
     * value, and both are non-auxiliary and override implicitly enabled subtypes. Only the KITKAT
     * builder also sets ASCII capability.
     */
    public static InputMethodSubtype toInputMethodSubtype(LanguageSubtype subtype) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeNameResId(subtype.getNameResId()).setSubtypeIconResId(ResourceIds.ic_ime_switcher_dark).setSubtypeLocale(subtype.getLocale()).setSubtypeMode("keyboard").setSubtypeExtraValue(subtype.getExtraValue()).setIsAuxiliary(false).setOverridesImplicitlyEnabledSubtype(true).setIsAsciiCapable(subtype.isAsciiCapable()).build();
        }
        return new InputMethodSubtype(subtype.getNameResId(), ResourceIds.ic_ime_switcher_dark, subtype.getLocale(), "keyboard", subtype.getExtraValue(), false, true);
    }

    /**
     * The rebuild follows HashMap key order, not the stored list order.
     */
    private List<InputMethodSubtype> getCachedGroupedSubtypes() {
        if (groupedSubtypeCache.size() == 0 || groupedSubtypeCache.size() != groups.size()) {
            groupedSubtypeCache.clear();
            for (String layout : groups.keySet()) {
                LanguageSubtype subtype = groups.get(layout).getSubtypes().get(0);
                groupedSubtypeCache.add(toInputMethodSubtype(subtype));
            }
        }
        return groupedSubtypeCache;
    }

    /**
     * Built from subtypeList only when empty. Every edit clears it, so the next read reflects the
     * new order.
     */
    private List<InputMethodSubtype> getCachedSubtypes() {
        if (subtypeCache.size() == 0) {
            for (LanguageSubtype subtype : subtypeList) {
                subtypeCache.add(toInputMethodSubtype(subtype));
            }
        }
        return subtypeCache;
    }

    /**
     * Requires a non-null currentSubtype. The locale goes to InputState and
     * "pref_current_subtype", and the layout key goes to "pref_current_layout".
     */
    private static void savePrefs() {
        InputState.setSubtypeName(currentSubtype.getLocale());
        Preferences.putString(context, "pref_current_subtype", currentSubtype.getLocale());
        Preferences.putString(context, "pref_current_layout", currentLayout);
    }

    /**
     * In multi-typing the layout key is read from preferences rather than currentLayout, so
     * reload, which never restores currentLayout, returns to the previously saved group. Single
     * mode keeps the subtype reload found, or takes the first list entry.
     */
    private static void applyMode() {
        if (multiTyping) {
            String savedLayout = Preferences.getString(context, "pref_current_layout", "");
            if (!groups.containsKey(savedLayout)) {
                selectGroup(groups.get(subtypeList.get(0).getLanguage()));
                return;
            } else {
                selectGroup(groups.get(savedLayout));
                return;
            }
        }
        if (currentSubtype == null) {
            currentSubtype = subtypeList.get(0);
        }
        setCurrent(currentSubtype);
    }

    // Picks the system locale as default when a matching subtype exists.
    private static void updateDefaultLanguage() {
        // With a system locale of fr_FR, language is "fr" and languageLong is "fr_FR". The first
        // registry locale equal to either becomes the default, while "fr_CA" starts with "fr" but
        // is skipped. With no match, defaultLanguage stays unchanged.
        String language = Locale.getDefault().getLanguage();
        String languageLong = language + "_" + Locale.getDefault().getCountry();
        if (defaultLanguage.equals(language) || defaultLanguage.equals(languageLong)) {
            return;
        }
        for (LanguageSubtype subtype : SubtypeRegistry.getAll()) {
            if (subtype.getLocale().startsWith(language)) {
                if (subtype.getLocale().equals(language)) {
                    defaultLanguage = language;
                    return;
                } else if (subtype.getLocale().equals(languageLong)) {
                    defaultLanguage = languageLong;
                    return;
                }
            }
        }
    }

    /**
     * position indexes the plain cached list, even in multi-typing; an out-of-range position
     * throws.
     */
    public InputMethodSubtype getSubtype(int position) {
        return getCachedSubtypes().get(position);
    }

    /**
     * A null group gives an empty list; otherwise the layouts shared by all of the group's
     * subtypes are resolved through LayoutRegistry.
     */
    public List<String> getLayoutNames(SubtypeGroup group) {
        List<String> list = new ArrayList<>();
        if (group == null) {
            return list;
        }
        List<String> layouts = commonLayouts(group.getSubtypes());
        return LayoutRegistry.getInstance().resolveLayouts(layouts);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * removeSubtype runs first so the locale is gone from the stored list, and insertSubtype then
     * writes it back at to. So to indexes the list after removal. An out-of-range from throws
     * before the null check is reached. The current subtype and layout key stay as they were.
     */
    public void reorderSubtype(int from, int to) {
        LanguageSubtype subtype = subtypeList.get(from);
        if (subtype == null) {
            return;
        }
        // Saved because removeSubtype can move currentSubtype to the first remaining subtype
        // through fallbackIfCurrent.
        LanguageSubtype current = currentSubtype;
        String layout = currentLayout;
        removeSubtype(subtype);
        insertSubtype(subtype, to);
        currentSubtype = current;
        currentLayout = layout;
        savePrefs();
    }

    /**
     * Puts the subtype first in both the list and the stored string; the current subtype is
     * unchanged.
     */
    public void addSubtype(LanguageSubtype subtype) {
        insertSubtype(subtype, 0);
    }

    /**
     * A layout that the subtype does not support after resolution is ignored. Otherwise the
     * resolved name is stored per locale, the requested name is stored per resolved name, and
     * reload rebuilds all state from preferences.
     */
    public void setLayout(LanguageSubtype subtype, String layout) {
        if (subtype == null) {
            return;
        }
        String resolved = LayoutRegistry.getInstance().resolveLayout(layout);
        if (!subtype.supportsLayout(resolved)) {
            return;
        }
        Preferences.putString(context, "pref_locale_charset_" + subtype.getLocale(), resolved);
        Preferences.putString(context, "pref_layout_set_" + resolved, layout);
        reload();
    }

    /**
     * Type 1 selects a whole group; any other type is treated as a single subtype. Afterwards
     * KeyboardTrace gets the active locales and each listener gets a freshly built platform
     * subtype.
     */
    public void applySelection(SubtypeSelection selection) {
        if (selection.getType() == 1) {
            selectGroup(selection.getGroup());
        } else {
            setCurrent(selection.getSubtype());
        }
        KeyboardTrace.onSubtypeChangeEvent(getActiveLocales());
        Iterator<SubtypeListener> it = listeners.iterator();
        while (it.hasNext()) {
            SubtypeListener listener = it.next();
            listener.onSubtypeChanged(getCurrentInputMethodSubtype());
        }
    }

    /**
     * For a group selection, the group's first subtype is checked and keyed. applySelection runs
     * before reload because it writes "pref_current_subtype" and "pref_current_layout", which
     * reload reads back to restore the same selection.
     */
    public void setLayoutFor(SubtypeSelection selection, String layout) {
        if (selection == null) {
            return;
        }
        LanguageSubtype subtype;
        if (selection.getType() == 1) {
            subtype = selection.getGroup().getSubtypes().get(0);
        } else {
            subtype = selection.getSubtype();
        }
        String resolved = LayoutRegistry.getInstance().resolveLayout(layout);
        if (!subtype.supportsLayout(resolved)) {
            return;
        }
        Preferences.putString(context, "pref_locale_charset_" + subtype.getLocale(), resolved);
        Preferences.putString(context, "pref_layout_set_" + resolved, layout);
        applySelection(selection);
        reload();
    }

    public void addListener(SubtypeListener listener) {
        listeners.add(listener);
    }

    /**
     * Adds the first registry subtype with exactly this locale at the front, unless the locale is
     * already added. An unknown locale is ignored, and the current subtype is not changed.
     */
    public void selectSubtypeByName(String locale) {
        if (containsSubtype(locale)) {
            return;
        }
        for (LanguageSubtype subType : SubtypeRegistry.getAll()) {
            if (subType.getLocale().equals(locale)) {
                addSubtype(subType);
                return;
            }
        }
    }

    /**
     * Every selection contributes its group's subtypes, whatever its type, flattened in order. The
     * groups are rebuilt and the list is saved, while the current subtype and layout key are left
     * untouched.
     */
    public void replaceSubtypes(List<SubtypeSelection> list) {
        subtypeCache.clear();
        groupedSubtypeCache.clear();
        subtypeList.clear();
        groups.clear();
        for (SubtypeSelection selection : list) {
            subtypeList.addAll(selection.getGroup().getSubtypes());
        }
        for (LanguageSubtype subtype : subtypeList) {
            addToGroups(subtype);
        }
        saveSubtypes(subtypeList);
    }

    public Context getContext() {
        return context;
    }

    /**
     * In multi-typing the layout key becomes the subtype's language, the key of its language
     * group; otherwise it is "". Listeners are then notified as in applySelection.
     */
    public void selectSystemSubtype(InputMethodSubtype subtype) {
        currentSubtype = fromSubtype(subtype);
        currentLayout = "";
        if (multiTyping) {
            currentLayout = currentSubtype.getLanguage();
        }
        savePrefs();
        KeyboardTrace.onSubtypeChangeEvent(getActiveLocales());
        Iterator<SubtypeListener> it = listeners.iterator();
        while (it.hasNext()) {
            SubtypeListener listener = it.next();
            listener.onSubtypeChanged(getCurrentInputMethodSubtype());
        }
    }

    /**
     * The groups are built again from the remaining subtypes. An empty list just clears the
     * caches.
     */
    public void removeSubtypes(List<LanguageSubtype> list) {
        subtypeCache.clear();
        groupedSubtypeCache.clear();
        if (list.size() == 0) {
            return;
        }
        // Removal uses LanguageSubtype.equals. Rebuilding the groups from scratch lets remaining
        // subtypes move into freed language groups.
        subtypeList.removeAll(list);
        groups.clear();
        for (LanguageSubtype subtype : subtypeList) {
            addToGroups(subtype);
        }
        // Each removed locale is dropped from the stored list, and the current subtype falls back
        // if it was one of them.
        for (LanguageSubtype subtype : list) {
            removeLocaleFromPrefs(subtype);
            fallbackIfCurrent(subtype);
        }
    }

    public void setEnabledSubtypes(InputMethodSubtype[] list) {
    }

    /**
     * Exact, case-sensitive comparison, unlike the case-insensitive matching in reload.
     */
    public boolean containsSubtype(String locale) {
        for (LanguageSubtype subtype : subtypeList) {
            if (subtype.getLocale().equals(locale)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Case-insensitive registry lookup that returns the language of the first match, or "" when
     * none matches.
     */
    public String getGroupName(String languageCode) {
        for (LanguageSubtype subType : SubtypeRegistry.getAll()) {
            if (languageCode.equalsIgnoreCase(subType.getLocale())) {
                return subType.getLanguage();
            }
        }
        return "";
    }

    /**
     * Multi-typing gives the layouts common to the current group, or an empty list if
     * currentLayout is not a group key. Single mode resolves the current subtype's compatible
     * layouts.
     */
    public List<String> getCurrentLayouts() {
        return isMultiTyping() ? getLayoutNames(groups.get(currentLayout)) : LayoutRegistry.getInstance().resolveLayouts(currentSubtype.getCompatibleLayouts());
    }

    /**
     * Membership relies on LanguageSubtype.equals.
     */
    public boolean isAdded(LanguageSubtype newSubtype) {
        return subtypeList.contains(newSubtype);
    }

    /**
     * Multi-typing lists every locale of the current group, or nothing when currentLayout is not a
     * group key. Single mode gives, for example, ["ta!latin-tamil", "ta!latin"] for a
     * transliterable locale.
     */
    public List<String> getActiveLocales() {
        List<String> ret = new ArrayList<>();
        if (isMultiTyping()) {
            SubtypeGroup group = groups.get(currentLayout);
            if (group == null) {
                return ret;
            }
            for (LanguageSubtype subtype : group.getSubtypes()) {
                ret.add(subtype.getLocale());
            }
        } else {
            ret.add(currentSubtype.getLocale());
            if (isTransliterable(currentSubtype.getLocale())) {
                ret.add(baseLanguage(currentSubtype.getLocale()));
            }
        }
        return ret;
    }

    /**
     * The full-language key is checked first because overflow subtypes are stored there. A group
     * is dropped once it has no entries, then the stored list is updated and the current subtype
     * falls back if needed.
     */
    public void removeSubtype(LanguageSubtype removedSubtype) {
        subtypeCache.clear();
        groupedSubtypeCache.clear();
        subtypeList.remove(removedSubtype);
        if (groups.containsKey(removedSubtype.getFullLanguage())) {
            groups.get(removedSubtype.getFullLanguage()).removeSubtype(removedSubtype);
            if (groups.get(removedSubtype.getFullLanguage()).getEntries().size() == 0) {
                groups.remove(removedSubtype.getFullLanguage());
            }
        } else if (groups.containsKey(removedSubtype.getLanguage())) {
            groups.get(removedSubtype.getLanguage()).removeSubtype(removedSubtype);
            if (groups.get(removedSubtype.getLanguage()).getEntries().size() == 0) {
                groups.remove(removedSubtype.getLanguage());
            }
        }
        removeLocaleFromPrefs(removedSubtype);
        fallbackIfCurrent(removedSubtype);
    }

    public LanguageSubtype getCurrentSubtype() {
        return currentSubtype;
    }

    /**
     * Builds a new platform subtype on each call.
     */
    public InputMethodSubtype getCurrentInputMethodSubtype() {
        return toInputMethodSubtype(currentSubtype);
    }

    /**
     * Multi-typing returns one entry per group; otherwise one entry per added subtype.
     */
    public List<InputMethodSubtype> getSubtypeListForIme() {
        if (multiTyping) {
            return getCachedGroupedSubtypes();
        }
        return getCachedSubtypes();
    }

    /**
     * Returns the live map, so changes made by callers alter the manager's state without clearing
     * any cache.
     */
    public Map<String, SubtypeGroup> getGroups() {
        return groups;
    }

    /**
     * Returns the live list, so changes made by callers bypass the stored string and the caches.
     */
    public List<LanguageSubtype> getSubtypes() {
        return subtypeList;
    }

    public List<LanguageSubtype> getAllSubtypes() {
        return SubtypeRegistry.getAll();
    }

    public int getSubtypeCount() {
        // For example, 4 cached subtypes and an enabledSubtypes array of length 1 give 3.
        int disabled = (enabledSubtypes != null ? -enabledSubtypes.length : 0);
        return getCachedSubtypes().size() + disabled;
    }

    public boolean isChineseSelected() {
        if (currentSubtype == null) {
            return false;
        }
        return "zh_CN".equals(currentSubtype.getLocale());
    }

    /**
     * Always false in multi-typing, even when the current subtype is transliterable.
     */
    public boolean isTransliterationSelected() {
        if (multiTyping) {
            return false;
        }
        if (currentSubtype == null) {
            return false;
        }
        for (String locale : transliterableLocales) {
            if (locale.equals(currentSubtype.getLocale())) {
                return true;
            }
        }
        return false;
    }

    public boolean isVietnameseTelexSelected() {
        if (currentSubtype == null) {
            return false;
        }
        return "vi_TELEX".equals(currentSubtype.getLocale());
    }

    public boolean isMultiTyping() {
        return multiTyping;
    }

    /**
     * In multi-typing, true when the group named by currentLayout holds vi_TELEX.
     */
    public boolean hasTelexLayout() {
        if (!multiTyping) {
            return false;
        }
        SubtypeGroup group = groups.get(currentLayout);
        if (group == null) {
            return false;
        }
        for (LanguageSubtype subtype : group.getSubtypes()) {
            if ("vi_TELEX".equals(subtype.getLocale())) {
                return true;
            }
        }
        return false;
    }

    // Groups are separated by ";", locales within a group by "~".
    public String serializeSubtypes() {
        // Multi-typing joins each group's locales with "~" and ends each group with ";" in HashMap
        // key order, such as "en_US~en_GB;fr_FR". Single mode lists each locale, followed by its
        // base for transliterable ones.
        StringBuilder buf = new StringBuilder();
        if (isMultiTyping()) {
            for (String key : groups.keySet()) {
                SubtypeGroup group = groups.get(key);
                for (int i = 0; i < group.getSubtypes().size(); i++) {
                    LanguageSubtype subtype = group.getSubtypes().get(i);
                    buf.append(subtype.getLocale());
                    if (i < group.getSubtypes().size() - 1) {
                        buf.append("~");
                    }
                }
                buf.append(";");
            }
        } else {
            for (LanguageSubtype subtype2 : subtypeList) {
                buf.append(subtype2.getLocale()).append(";");
                if (isTransliterable(subtype2.getLocale())) {
                    buf.append(baseLanguage(subtype2.getLocale())).append(";");
                }
            }
        }
        String result = buf.toString();
        // A result of one character or less, such as a lone ";", falls back to defaultLanguage.
        if (TextUtils.isEmpty(result) || result.length() <= 1) {
            return defaultLanguage;
        }
        // Only one trailing ";" is removed.
        return result.endsWith(";") ? result.substring(0, result.length() - 1) : result;
    }
}

// Stand-in for the mapper that data binding generates: the binding class of each layout, by the tag on the layout's root.
package androidx.databinding;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class DataBinderMapperImpl {
    private static final String PACKAGE = "com.zennobex.inputmethod.latin.binding.";
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        BINDINGS.put("layout/a2_0", "SwitchListBindingImpl");
        BINDINGS.put("layout/a4_0", "RecyclerSwitchBindingImpl");
        BINDINGS.put("layout/a5_0", "RecyclerToolbarBindingImpl");
        BINDINGS.put("layout/a7_0", "ProfileBindingImpl");
        BINDINGS.put("layout/am_0", "SearchBarBindingImpl");
        BINDINGS.put("layout/dm_0", "IconTextRowBindingImpl");
        BINDINGS.put("layout/dp_0", "IconContainerBindingImpl");
        BINDINGS.put("layout/ds_0", "IconTwoTextBindingImpl");
        BINDINGS.put("layout/dt_0", "IconTwoTextAltBindingImpl");
        BINDINGS.put("layout/du_0", "ThemeItemBindingImpl");
        BINDINGS.put("layout/gif_page_0", "GifPageBindingImpl");
        BINDINGS.put("layout/gif_recycler_0", "GifRecyclerBindingImpl");
        BINDINGS.put("layout/language_item_0", "SingleTextBinding");
        BINDINGS.put("layout/language_progress_item_0", "ProgressRowBindingImpl");
        BINDINGS.put("layout/locale_group_item_0", "LocaleGroupItemBinding");
        BINDINGS.put("layout/locale_item_0", "ItemBinding");
        BINDINGS.put("layout/recent_page_0", "RecentPageBindingImpl");
        BINDINGS.put("layout/settings_0", "SettingsBinding");
        BINDINGS.put("layout/tab_pager_0", "TabPagerBindingImpl");
        BINDINGS.put("layout/title_icon_0", "TitleIconBindingImpl");
        BINDINGS.put("layout/viewholder_content_search_0", "GifItemBindingImpl");
    }

    private DataBinderMapperImpl() {
    }

    /**
     * Makes the binding for a root view tagged "layout/NAME_0", or returns null for an unknown tag.
     */
    static ViewDataBinding getDataBinder(DataBindingComponent component, View root, String tag) {
        // Unlike the generated mapper, which gets a layout id, checks the root's tag and calls the
        // binding constructor directly, this looks up the tag alone and builds the class by
        // reflection.
        String className = BINDINGS.get(tag);
        if (className == null) {
            return null;
        }
        try {
            return (ViewDataBinding) Class.forName(PACKAGE + className)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind " + tag, e);
        }
    }
}

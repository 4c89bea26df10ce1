// Stand-in for the data-binding runtime (androidx.databinding, not served by any registry): finds the binding class of a layout by its root tag.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private DataBindingUtil() {
    }

    /**
     * No binding component is set in this app.
     */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(getDefaultComponent(), root);
    }

    /**
     * Returns the binding already held by the root, else makes the one its "layout/…_0" tag names.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding == null) {
            Object tag = root.getTag();
            if (!(tag instanceof String)) {
                throw new IllegalArgumentException("View is not a binding layout");
            }
            binding = DataBinderMapperImpl.getDataBinder(component, root, (String) tag);
            if (binding == null) {
                throw new IllegalArgumentException("Unknown binding layout " + tag);
            }
        }
        return (T) binding;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1));
    }
}

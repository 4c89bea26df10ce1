/*
 * Shows and hides keyboard widgets inside a host view, at most one per class, keyed by class name.
 * A widget to show comes from pausedWidgets if one was kept, or is built by reflection and taken
 * through onCreate, performCreateView and onViewCreated. Its view goes into the extension or the
 * main container, and it then gets onResume. Removal pauses a widget, detaches its view and either
 * keeps it for reuse or destroys it. attach must run before any widget is built, since building
 * reads container's context, and active-set changes are reported to updateFloatingState.
 */
package com.zennobex.widget;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Region;
import android.inputmethodservice.InputMethodService;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.vertex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WidgetHost {
    public static final String TAG = "WidgetHost";

    /**
     * Null until attach; setHorizontalPadding does nothing while it is null.
     */
    private ViewGroup container;
    /** Where widgets that the floating keyboard grows to hold show: beside the keys, above them. */
    private ViewGroup extension;
    private Map<String, KeyboardWidget> activeWidgets = new HashMap<>();
    private Map<String, KeyboardWidget> pausedWidgets = new HashMap<>();

    /**
     * The view must have a parent here or the cast fails. Only type 1 widgets are kept, found
     * again by class name in obtainWidget.
     */
    private void recycleWidget(KeyboardWidget widget) {
        widget.onPause();
        ((ViewGroup) widget.getView().getParent()).removeView(widget.getView());

        // type 1 widgets are kept for reuse
        if (widget.getType() == 1) {
            String name = widget.getClass().getName();
            pausedWidgets.put(name, widget);
        } else {
            widget.onDestroy();
        }
    }

    private KeyboardWidget obtainWidget(Class<? extends KeyboardWidget> widgetClass, Intent intent) {
        KeyboardWidget result;
        String name = widgetClass.getName();

        // A reused widget gets onNewIntent instead of the creation calls and leaves the paused
        // map.
        if ((result = pausedWidgets.get(name)) != null) {
            result.onNewIntent(intent);
            pausedWidgets.remove(name);
        } else {
            try {
                // Needs an accessible no-argument constructor; any failure is logged and gives
                // null, which showWidget ignores.
                result = widgetClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Log.e(TAG, "New instance class of KeyboardWidget exception = " + e
                        .toString());
                return null;
            }

            result.onCreate(intent);
            result.performCreateView(LayoutInflater.from(container.getContext()), container);
            result.onViewCreated(intent);
        }

        // A recycled view was removed from its parent, so it is added back here.
        if (result.getView().getParent() == null) {
            (result.isExtendedInFloatingKeyboard() ? extension : container).addView(result.getView());
        }

        return result;
    }

    public void destroy() {
        // hideAll first moves active widgets to the paused map or destroys them, so the loop then
        // destroys every remaining one.
        hideAll();

        for (KeyboardWidget widget : pausedWidgets.values()) {
            widget.onDestroy();
        }

        pausedWidgets.clear();
    }

    public void setHorizontalPadding(int paddingLeft, int paddingRight) {
        if (container == null) {
            return;
        }

        container.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    public void updateTouchableRegion(InputMethodService.Insets outInsets) {
        // Unions each active widget's rect into the region so touches there reach it; map order
        // does not matter for a union.
        List<KeyboardWidget> list = getActiveWidgets();
        for (int i = 0; i < list.size(); i++) {
            Rect touchableRect = list.get(i).getViewTouchableRect();
            outInsets.touchableRegion.op(touchableRect.left, touchableRect.top, touchableRect
                    .right, touchableRect.bottom, Region.Op.UNION);
        }
    }

    public void attach(View parentView) {
        // Tears down widgets tied to the previous view before looking up the new containers.
        destroy();
        container = parentView.findViewById(R.id.hy);
        extension = parentView.findViewById(R.id.widget_extension_container);
        updatePadding();
    }

    public void removeWidget(Class<? extends KeyboardWidget> widgetClass) {
        KeyboardWidget widget = findWidget(widgetClass);
        if (widget == null) {
            return;
        }

        recycleWidget(widget);
        String name = widgetClass.getName();
        activeWidgets.remove(name);

        KeyboardSwitcher.getInstance().updateFloatingState();
    }

    public void showWidget(Class<? extends KeyboardWidget> widgetClass, Intent intent) {
        // An already shown widget keeps its state and does not receive the new intent.
        if (findWidget(widgetClass) != null) {
            return;
        }

        String name = widgetClass.getName();
        KeyboardWidget result = obtainWidget(widgetClass, intent);

        if (result != null) {
            activeWidgets.put(name, result);
        }

        if (result != null) {
            KeyboardSwitcher.getInstance().updateFloatingState();
            result.onResume();
        }
    }

    public void onVisibilityChanged(boolean visibility) {
        // Hides everything whether the view became visible or not.
        hideAll();
    }

    public KeyboardWidget findWidget(Class<? extends KeyboardWidget> widgetClass) {
        String name = widgetClass.getName();
        return activeWidgets.get(name);
    }

    public void hideAll() {
        // recycleWidget never touches activeWidgets, so this iteration is not disturbed; the map
        // is cleared afterwards.
        for (Map.Entry<String, KeyboardWidget> entry : activeWidgets.entrySet()) {
            recycleWidget(entry.getValue());
        }
        activeWidgets.clear();

        KeyboardSwitcher.getInstance().updateFloatingState();
    }

    public List<KeyboardWidget> getActiveWidgets() {
        // A fresh list, so callers can't change the map through it; its order follows the HashMap.
        List<KeyboardWidget> list = new ArrayList<>();
        for (Map.Entry<String, KeyboardWidget> entry : activeWidgets.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    public boolean isWidgetShown(Class<? extends KeyboardWidget> widgetClass) {
        return findWidget(widgetClass) != null;
    }

    public void openWidget(Class<? extends KeyboardWidget> widgetClass) {
        showWidget(widgetClass, null);
    }

    public boolean hasActiveWidgets() {
        return !activeWidgets.isEmpty();
    }

    public boolean hasFloatingExtension() {
        for (KeyboardWidget widget : getActiveWidgets()) {
            if (widget.isExtendedInFloatingKeyboard()) {
                return true;
            }
        }
        return false;
    }

    public void updatePadding() {
        final boolean isFloating = KeyboardSwitcher.getInstance().isFloatingEnabled();
        setHorizontalPadding(
                DisplayUtils.getLeftPadding(isFloating),
                DisplayUtils.getRightPadding(isFloating));
    }
}

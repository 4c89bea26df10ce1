/*
 * Holds the views of a theme list item together with the three values it binds: the ThemeItem, its
 * position and an action listener. Subclasses implement the setters, and the static inflate
 * methods build the layout through the data binding library and cast the result to this type.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennobex.function.theme.theme_manage.ThemeAdapter;
import com.zennobex.function.theme.theme_manage.ThemeItem;
import com.zennobex.vertex.R;

public abstract class ThemeItemBinding extends ViewDataBinding {
    /**
     * These are written only by the subclass setters. The item feeds the title and two
     * visibilities, while position and listener are read when the apply button is clicked.
     */
    protected int position;
    protected ThemeAdapter.ThemeActionListener listener;
    protected ThemeItem item;
    public final LinearLayout rootLayout;
    public final RelativeLayout container;
    public final ImageView previewImage;
    public final ImageView selectedIcon;
    public final TextView titleText;
    public final RelativeLayout statusContainer;
    public final ImageView thumbnail;
    public final ImageView applyButton;

    /**
     * The eight views arrive in a fixed order from the subclass's bindings array, so changing this
     * list means changing those casts too.
     */
    protected ThemeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rootLayout, RelativeLayout container,
        ImageView previewImage, ImageView selectedIcon,
        TextView titleText, RelativeLayout statusContainer, ImageView thumbnail,
        ImageView applyButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.container = container;
        this.previewImage = previewImage;
        this.selectedIcon = selectedIcon;
        this.titleText = titleText;
        this.statusContainer = statusContainer;
        this.thumbnail = thumbnail;
        this.applyButton = applyButton;
    }
    public abstract void setItem(ThemeItem item);
    public abstract void setPosition(int position);
    public abstract void setListener(ThemeAdapter.ThemeActionListener listener);
    /**
     * Delegates with DataBindingUtil's default component.
     */
    public static ThemeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast fails with ClassCastException if the layout does not produce a binding of this
     * type.
     */
    @Deprecated
    public static ThemeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ThemeItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.du, root, attachToRoot, component);
    }
}

/*
 * Exposes fifteen views of one layout as public final fields: text views, image views, relative
 * layouts, a RecyclerView and a VtCircleImageView. Nothing here sets text or images. Callers read
 * the fields and fill the views themselves, while the ViewDataBinding base holds the root and the
 * rebind state.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.ui.VtCircleImageView;

public abstract class ProfileBinding extends ViewDataBinding {

    /**
     * The parameter order is the contract with subclasses, because each argument is stored in the
     * field of the same name. A subclass that passes two views of the same type in swapped
     * positions still compiles but wires the wrong view to each field.
     */
    protected ProfileBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, TextView nameView, TextView statusView, ImageView iconView, RelativeLayout badgeLayout, ImageView badgeIcon, TextView badgeText, RecyclerView listView, ImageView arrowIcon, RelativeLayout actionLayout, ImageView actionIcon, TextView actionText, RelativeLayout footerLayout, TextView footerText, VtCircleImageView avatarView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.nameView = nameView;
        this.statusView = statusView;
        this.iconView = iconView;
        this.badgeLayout = badgeLayout;
        this.badgeIcon = badgeIcon;
        this.badgeText = badgeText;
        this.listView = listView;
        this.arrowIcon = arrowIcon;
        this.actionLayout = actionLayout;
        this.actionIcon = actionIcon;
        this.actionText = actionText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.avatarView = avatarView;
    }

    public final RelativeLayout rootLayout;

    public final TextView nameView;

    public final TextView statusView;

    public final ImageView iconView;

    public final RelativeLayout badgeLayout;

    public final ImageView badgeIcon;

    public final TextView badgeText;

    public final RecyclerView listView;

    public final ImageView arrowIcon;

    public final RelativeLayout actionLayout;

    public final ImageView actionIcon;

    public final TextView actionText;

    public final RelativeLayout footerLayout;

    public final TextView footerText;

    public final VtCircleImageView avatarView;
}

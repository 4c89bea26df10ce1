/*
 * Gives typed access to the image and container views of a list item that shows one GifItem, and
 * declares the three values the item binds: the GifItem, its list position and a click listener.
 * Subclasses implement the setters, and the inflate methods build the layout through the data
 * binding library and cast the result to this type.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.function.contentsending.search.GifListAdapter;
import com.zennobex.ui.VtRatioImageView;
import com.zennobex.vertex.R;

public abstract class GifItemBinding extends ViewDataBinding {
    public final VtRatioImageView image;
    public final RelativeLayout container;
    /**
     * These are set only through the abstract setters and are read by the subclass when the image
     * is clicked. Until a setter runs they hold null or 0.
     */
    protected GifItem gifItem;
    protected int position;
    protected GifListAdapter.OnGifClickListener clickListener;

    protected GifItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        VtRatioImageView image, RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.container = container;
    }
    public abstract void setGifItem(GifItem gifItem);
    public abstract void setPosition(int position);
    public abstract void setClickListener(GifListAdapter.OnGifClickListener clickListener);
    /**
     * Passes DataBindingUtil's default component so callers need not supply one.
     */
    public static GifItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GifItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (GifItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_content_search, root, attachToRoot, component);
    }
}

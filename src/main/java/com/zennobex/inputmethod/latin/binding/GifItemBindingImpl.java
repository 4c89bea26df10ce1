/*
 * Binds the GIF list item: it maps three views out of the inflated layout, stores the item,
 * position and click listener, and sends clicks on the image to that listener. Setters only record
 * a value, set a dirty bit and request a rebind. executeBindings then takes and clears the bits
 * and attaches the click handler only on a full rebind. onPositionClick reads the fields at click
 * time, so a new item or position needs no new handler.
 */
package com.zennobex.inputmethod.latin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.function.contentsending.search.GifListAdapter;
import com.zennobex.inputmethod.latin.ui.listeners.PositionClickListener;
import com.zennobex.ui.VtRatioImageView;

public class GifItemBindingImpl extends GifItemBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final CardView cardView;
    // listeners
    private final View.OnClickListener mCallback0;

    public GifItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns three slots: 0 is the card root, 1 the container and 2 the image.
        // The casts in the private constructor rely on that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GifItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (VtRatioImageView) bindings[2]
            , (RelativeLayout) bindings[1]
            );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.image.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // This is the single click handler. Its source id 1 comes back to onPositionClick, which
        // does not check it because no other handler exists.
        mCallback0 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending setter bits are replaced by the
                // full-rebind bit 0x8, which alone makes executeBindings attach the handler.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given a local field count of 0, so no observable field is
        // watched and no change here calls for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids match those the setters pass to notifyPropertyChanged: 1 for the item, 4 for the
        // position and 2 for the listener. Any other id returns false and stores nothing.
        if (1 == variableId) {
            setGifItem((GifItem) variable);
        }
        else if (4 == variableId) {
            setPosition((int) variable);
        }
        else if (2 == variableId) {
            setClickListener((GifListAdapter.OnGifClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGifItem(GifItem GifItem) {
        this.gifItem = GifItem;
        synchronized(this) {
            // The bit only keeps hasPendingBindings true until the next pass, because the item is
            // read at click time in onPositionClick, not by executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setClickListener(GifListAdapter.OnGifClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        GifItem gifItem = this.gifItem;
        int position = this.position;
        GifListAdapter.OnGifClickListener clickListener = this.clickListener;
        // With no listener the click is dropped; a null item is passed on as it is.
        if (clickListener != null) {
            clickListener.onItemClick(callbackArg_0, gifItem, position);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under one lock means a setter that runs during this
            // pass sets a fresh bit and requests its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        GifItem gifItem = this.gifItem;
        int position = this.position;
        GifListAdapter.OnGifClickListener clickListener = this.clickListener;
        // Example: after only setPosition the flags are 0x2, and 0x2 & 0x8 is 0, so the handler is
        // left alone. After invalidateAll they are 0x8 and the handler is set.
        if ((dirtyFlags & 0x8L) != 0) {
            this.image.setOnClickListener(mCallback0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gifItem
        flag 1 (0x2L): position
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): full rebind
    flag mapping end*/
}

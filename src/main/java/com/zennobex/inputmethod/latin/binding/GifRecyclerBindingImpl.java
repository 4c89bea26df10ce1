/*
 * Binds a GifRecyclerViewLayout layout to a RecyclerBinding and exposes its RelativeLayout and
 * RecyclerView as the base class's rootLayout and listView. mapBindings fills a three-slot array
 * from the tree: slot 0 is the root GifRecyclerViewLayout, slot 1 the tagged RelativeLayout and
 * slot 2 the view with id n6. No variable or observed field exists, so invalidateAll and
 * executeBindings only set and clear a dirty flag.
 */
package com.zennobex.inputmethod.latin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennobex.function.contentsending.send.gif.GifRecyclerViewLayout;
import com.zennobex.vertex.R;

public class GifRecyclerBindingImpl extends RecyclerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.n6, 2);
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    @NonNull
    private final GifRecyclerViewLayout mGifRecycler;

    public GifRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GifRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.mGifRecycler = (com.zennobex.function.contentsending.send.gif.GifRecyclerViewLayout) bindings[0];
        // Slots 0 and 1 are the two views that carried binding tags, so both tags are cleared
        // here. That leaves only the tag that setRootTag puts on the root, through which the
        // binding is found again from its view.
        this.mGifRecycler.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

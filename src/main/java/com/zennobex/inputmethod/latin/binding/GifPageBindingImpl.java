/*
 * Binds a GifPage layout to a PagerTabBinding. The constructor walks the inflated view tree once
 * and gathers four views into a four-slot array: the root GifPage, a RelativeLayout container, a
 * TabLayout and a ViewPager. It hands the last three to the base class as public final fields. The
 * layout has no variables and no observed fields, so the dirty flag is the only state:
 * invalidateAll marks it dirty and requests a rebind, and executeBindings just clears it.
 */
package com.zennobex.inputmethod.latin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennobex.function.contentsending.send.gif.GifPage;
import com.zennobex.vertex.R;

public class GifPageBindingImpl extends PagerTabBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill fixed slots: the view with id pq goes to slot 2 and becomes the
        // TabLayout, and h7 goes to slot 3 and becomes the ViewPager. Slots 0 and 1 are not in
        // this table, so they are filled from the layout's binding tags instead.
        sViewsWithIds.put(R.id.pq, 2);
        sViewsWithIds.put(R.id.h7, 3);
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    @NonNull
    private final GifPage mGifPage;

    public GifPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GifPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.viewpager.widget.ViewPager) bindings[3]
                , (android.widget.RelativeLayout) bindings[1]
                , (com.google.android.material.tabs.TabLayout) bindings[2]
        );
        this.mGifPage = (com.zennobex.function.contentsending.send.gif.GifPage) bindings[0];
        this.mGifPage.setTag(null);
        this.container.setTag(null);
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

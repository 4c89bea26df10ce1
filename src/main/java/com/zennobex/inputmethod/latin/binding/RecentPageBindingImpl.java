/*
 * Binds a RecentPage layout to a SimpleRecyclerBinding whose only exposed view is the
 * RecyclerView. mapBindings fills a two-slot array: slot 0 is the root RecentPage, reached through
 * its binding tag, and slot 1 is the view with id n6. The constructor clears the root's binding
 * tag, tags the root with this binding and calls invalidateAll. As a result, hasPendingBindings
 * reports true until the first executeBindings clears the flag.
 */
package com.zennobex.inputmethod.latin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennobex.function.contentsending.send.recent.RecentPage;
import com.zennobex.vertex.R;

public class RecentPageBindingImpl extends SimpleRecyclerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.n6, 1);
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    @NonNull
    private final RecentPage mRecentPage;

    public RecentPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RecentPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.mRecentPage = (com.zennobex.function.contentsending.send.recent.RecentPage) bindings[0];
        this.mRecentPage.setTag(null);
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
        // Any variable id is accepted and ignored, and nothing is stored.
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

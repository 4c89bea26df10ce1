/*
 * Builds the switch-and-list binding from an inflated tree whose root is a CoordinatorLayout.
 * mapBindings fills eight slots: slot 0 is the root, found by its binding tag, and slots 1 to 7
 * are the views listed by id. The private constructor casts each slot and passes them in the base
 * class's parameter order, which differs from slot order. It then tags the root with this binding
 * and requests the first rebind.
 */
package com.zennobex.inputmethod.latin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennobex.vertex.R;

public class RecyclerSwitchBindingImpl extends RecyclerSwitchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Example of slot order versus argument order: id qd fills slot 1 and becomes toolbar, the
        // last base argument. Id ap fills slot 5 and becomes rootLayout, the first base argument.
        sViewsWithIds.put(R.id.qd, 1);
        sViewsWithIds.put(R.id.fu, 2);
        sViewsWithIds.put(R.id.fv, 3);
        sViewsWithIds.put(R.id.lp, 4);
        sViewsWithIds.put(R.id.ap, 5);
        sViewsWithIds.put(R.id.cg, 6);
        sViewsWithIds.put(R.id.n5, 7);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public RecyclerSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecyclerSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.Switch) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        // Only slot 0 carried a binding tag, so only the root's tag is cleared. The root is
        // reached through the inherited coordinatorLayout field, so no private root field is kept.
        this.coordinatorLayout.setTag(null);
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

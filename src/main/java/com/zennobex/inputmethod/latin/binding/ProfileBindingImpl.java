/*
 * Builds the profile binding from an inflated view tree whose root is a RelativeLayout. The public
 * constructor has mapBindings walk the tree into a sixteen-slot array. The private one casts each
 * slot to the type the base constructor expects and passes them in base-parameter order. It then
 * clears the root's binding tag, tags the root with this binding and requests the first rebind.
 * With no variables or observed fields, the rebind cycle only sets and clears a dirty flag.
 */
package com.zennobex.inputmethod.latin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennobex.vertex.R;

public class ProfileBindingImpl extends ProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this id table, not base-parameter order. For example, id m fills
        // slot 1, which becomes rootLayout, while id la fills slot 14, which becomes statusView,
        // the third base argument.
        sViewsWithIds.put(R.id.m, 1);
        sViewsWithIds.put(R.id.r3, 2);
        sViewsWithIds.put(R.id.r5, 3);
        sViewsWithIds.put(R.id.l_, 4);
        sViewsWithIds.put(R.id.r4, 5);
        sViewsWithIds.put(R.id.lk, 6);
        sViewsWithIds.put(R.id.p8, 7);
        sViewsWithIds.put(R.id.p9, 8);
        sViewsWithIds.put(R.id.p_, 9);
        sViewsWithIds.put(R.id.p7, 10);
        sViewsWithIds.put(R.id.n2, 11);
        sViewsWithIds.put(R.id.n3, 12);
        sViewsWithIds.put(R.id.n4, 13);
        sViewsWithIds.put(R.id.la, 14);
        sViewsWithIds.put(R.id.n5, 15);
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mRoot;

    public ProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (com.zennobex.ui.VtCircleImageView) bindings[3]
        );
        // Slot 0 is the layout root and is not in the id table. It is kept in a private field and
        // is a different view from the public rootLayout, which comes from slot 1.
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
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
        // No observable fields are registered, since the base gets a count of 0, so there is never
        // a change to react to.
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

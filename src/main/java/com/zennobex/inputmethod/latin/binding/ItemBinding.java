/*
 * Finds an item row's views by id and exposes them through the ItemBaseBinding fields. The public
 * constructor asks ViewDataBinding.mapBindings for a five-slot array, with slot 0 for the root and
 * slots 1 to 4 filled from the id table. The private constructor then casts each slot to its
 * field. A dirty flag tracks whether a binding pass is pending, though the row has no variables to
 * apply.
 */
package com.zennobex.inputmethod.latin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennobex.vertex.R;

/**
 * Uses ids es, n8 and kg like LocaleGroupItemBinding, but maps them to icon, subicon and subtitle.
 */
public class ItemBinding extends ItemBaseBinding {

    private final LinearLayout mRoot;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so hasPendingBindings reports true before the first executeBindings pass.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot numbers here must match the casts in the private constructor; em gets slot 3, which
        // becomes title.
        sViewsWithIds.put(R.id.es, 1);
        sViewsWithIds.put(R.id.n8, 2);
        sViewsWithIds.put(R.id.em, 3);
        sViewsWithIds.put(R.id.kg, 4);
    }

    public ItemBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds)
        );
    }
    
    private ItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (TextView)bindings[3],
                (ImageView)bindings[1],
                (TextView)bindings[4],
                (ImageView)bindings[2]
        );
        mRoot = (LinearLayout)bindings[0];
        // Clears the root's tag; setRootTag then stores this binding on the root so it can be
        // fetched from the view later.
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it, since this binding has no variables to set.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step makes hasPendingBindings false
            // until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

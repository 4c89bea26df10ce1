/*
 * Finds a row's views by id and exposes them through the RecyclerBaseBinding fields, including a
 * nested RecyclerView. mapBindings fills a five-slot array with the root in slot 0, and the
 * private constructor casts slots 1 to 4 to icon, badge, list and label. Dirty flags only record
 * whether a binding pass is pending, because the row binds no variables.
 */
package com.zennobex.inputmethod.latin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.vertex.R;

public class LocaleGroupItemBinding extends RecyclerBaseBinding {

    private final LinearLayout mRoot;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // Shares ids es, n8 and kg with ItemBinding, but here es becomes icon, n8 becomes badge
        // and kg becomes label, while slot 3 holds n5, which is cast to RecyclerView.
        sViewsWithIds.put(R.id.es, 1);
        sViewsWithIds.put(R.id.n8, 2);
        sViewsWithIds.put(R.id.n5, 3);
        sViewsWithIds.put(R.id.kg, 4);
    }

    public LocaleGroupItemBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds)
        );
    }
    
    private LocaleGroupItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (ImageView)bindings[1],
                (TextView)bindings[4],
                (RecyclerView)bindings[3],
                (ImageView)bindings[2]
        );
        mRoot = (LinearLayout)bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        
        return false;
    }

    public void invalidateAll() {
        // Setting the flag under the lock keeps it from interleaving with the swap in
        // executeBindings.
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
        // Reports every variable id as accepted while storing nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

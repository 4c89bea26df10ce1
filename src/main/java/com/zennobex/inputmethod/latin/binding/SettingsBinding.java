/*
 * Binds a settings screen with a RelativeLayout root, finding twelve views by id and handing them
 * to the SettingsBaseBinding fields. mapBindings returns a thirteen-slot array, with slot 0 for
 * the root and slots 1 to 12 from the id table. The private constructor casts each slot to the
 * type its field expects. Dirty flags record only whether a binding pass is pending, since the
 * screen binds no variables.
 */
package com.zennobex.inputmethod.latin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennobex.vertex.R;

public class SettingsBinding extends SettingsBaseBinding {

    private final RelativeLayout mRoot;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // Slots are not in field order, so each number must match its cast below; for example gq
        // gets slot 11, cast to Button as resetButton, and h0 gets slot 3, which becomes
        // thirdIcon.
        sViewsWithIds.put(R.id.gp, 1);
        sViewsWithIds.put(R.id.gs, 2);
        sViewsWithIds.put(R.id.h0, 3);
        sViewsWithIds.put(R.id.gy, 4);
        sViewsWithIds.put(R.id.gz, 5);
        sViewsWithIds.put(R.id.gx, 6);
        sViewsWithIds.put(R.id.gw, 7);
        sViewsWithIds.put(R.id.gu, 8);
        sViewsWithIds.put(R.id.gv, 9);
        sViewsWithIds.put(R.id.gt, 10);
        sViewsWithIds.put(R.id.gq, 11);
        sViewsWithIds.put(R.id.gr, 12);
    }

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds)
        );
    }
    
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (RelativeLayout)bindings[1],
                (Button)bindings[11],
                (ImageButton)bindings[12],
                (RelativeLayout)bindings[2],
                (Switch)bindings[10],
                (RelativeLayout)bindings[8],
                (TextView)bindings[9],
                (ImageButton)bindings[7],
                (Switch)bindings[6],
                (RelativeLayout)bindings[4],
                (TextView)bindings[5],
                (ImageView)bindings[3]
        );

        mRoot = (RelativeLayout)bindings[0];
        // Clears the root's tag before setRootTag records this binding on it.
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
            // Setting the flag under the lock keeps it from interleaving with the swap in
            // executeBindings.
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
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapping to zero under the lock makes hasPendingBindings false until the next
            // invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}

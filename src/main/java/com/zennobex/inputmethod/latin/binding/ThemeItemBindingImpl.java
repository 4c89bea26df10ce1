/*
 * Binds a theme list item: it maps nine view slots from the layout, shows the item's name and two
 * visibility values, and forwards clicks on the apply button with the current item and position.
 * Setters store a value, set its dirty bit and request a rebind. executeBindings takes and clears
 * the bits, applies item values when the item bit or the full-rebind bit is set, and attaches the
 * click handler only on a full rebind. Position and listener are read at click time, so changing
 * them updates no view.
 */
package com.zennobex.inputmethod.latin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zennobex.function.theme.theme_manage.ThemeAdapter;
import com.zennobex.function.theme.theme_manage.ThemeItem;
import com.zennobex.inputmethod.latin.ui.listeners.PositionClickListener;
import com.zennobex.vertex.R;

public class ThemeItemBindingImpl extends ThemeItemBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id slots 5 to 8 hold rootLayout, selectedIcon, thumbnail and previewImage. Slots 0 to 4
        // hold the card, titleText, statusContainer, container and applyButton, whose tags are
        // cleared below.
        sViewsWithIds.put(R.id.r_, 5);
        sViewsWithIds.put(R.id.rc, 6);
        sViewsWithIds.put(R.id.rf, 7);
        sViewsWithIds.put(R.id.rb, 8);
    }
    // views
    private final CardView card;
    // listeners
    private final View.OnClickListener callback;

    public ThemeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots, indices 0 to 8; every cast in the private constructor depends on its index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ThemeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[8]
            , (ImageView) bindings[6]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[7]
            , (ImageView) bindings[4]
            );
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.statusContainer.setTag(null);
        this.applyButton.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to onPositionClick, which ignores it because this is the only
        // handler.
        callback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x8 passes both the 0x9 test and the 0x8 test in
                // executeBindings, so the first pass sets the name, both visibilities and the
                // handler.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids mirror those the setters pass to notifyPropertyChanged: 5 for the item, 4 for
        // the position and 2 for the listener. Any other id returns false and changes nothing.
        if (5 == variableId) {
            setItem((ThemeItem) variable);
        }
        else if (4 == variableId) {
            // The cast unboxes an Integer, so a null value throws NullPointerException.
            setPosition((int) variable);
        }
        else if (2 == variableId) {
            setListener((ThemeAdapter.ThemeActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(ThemeItem Item) {
        this.item = Item;
        synchronized(this) {
            // 0x1 is the only setter bit that executeBindings tests, through its 0x9 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        this.position = Position;
        synchronized(this) {
            // Bit 0x2 is never tested in executeBindings; the new position takes effect at the
            // next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setListener(ThemeAdapter.ThemeActionListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Like the position, the listener is only read in onPositionClick, so bit 0x4 changes
            // no view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ThemeItem item = this.item;
        // Each field is read once into a local so the null check and the call use the same values.
        int position = this.position;
        ThemeAdapter.ThemeActionListener listener = this.listener;
        // With no listener the click does nothing; a null item is passed through.
        if (listener != null) {
            listener.onThemeClick(callbackArg_0, item, position);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to 0 under the lock lets a setter that runs during this pass set
            // a new bit and trigger another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ThemeItem item = this.item;
        // item.themeName
        String itemThemeName = null;
        int position = this.position;
        ThemeAdapter.ThemeActionListener listener = this.listener;
        // item.kind1Visibility
        int itemKind1Visibility = 0;
        // item.kind0Visibility
        int itemKind0Visibility = 0;

        // The 0x9 mask is the item bit (0x1) plus full rebind (0x8). Example: after only
        // setPosition the flags are 0x2, and 0x2 & 0x9 is 0, so nothing is read. After setItem
        // they are 0x1, and the values are read.
        if ((dirtyFlags & 0x9L) != 0) {
            // A null item leaves the name null and both visibilities at 0, which is View.VISIBLE,
            // so both views are shown and the title is set to null.
            if (item != null) {
                itemThemeName = item.getThemeName();
                itemKind1Visibility = item.getKind1Visibility();
                itemKind0Visibility = item.getKind0Visibility();
            }
        }
        // The same mask applies the values read above. The container follows kind1 visibility and
        // statusContainer follows kind0.
        if ((dirtyFlags & 0x9L) != 0) {
            this.container.setVisibility(itemKind1Visibility);
            TextViewBindingAdapter.setText(this.titleText, itemThemeName);
            this.statusContainer.setVisibility(itemKind0Visibility);
        }
        // Only a full rebind sets the handler, since it is created once and never replaced.
        if ((dirtyFlags & 0x8L) != 0) {
            this.applyButton.setOnClickListener(callback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): position
        flag 2 (0x4L): listener
        flag 3 (0x8L): full rebind
    flag mapping end*/
}

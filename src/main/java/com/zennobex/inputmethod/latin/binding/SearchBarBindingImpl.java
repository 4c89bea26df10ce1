/*
 * Connects the search bar layout to a ContentSearchModel, so that once a model is set, each change
 * to the edit text reaches the model's onTextChanged. The constructor maps twenty slots, creates a
 * text-change callback that points back at this binding, and calls invalidateAll. The first
 * executeBindings then installs that callback as the edit text's watcher. setSearchModel only
 * swaps the stored model, and onIndexedTextChanged reads the field on every change. A model set
 * later therefore takes effect on the next change without reattaching the watcher.
 */
package com.zennobex.inputmethod.latin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zennobex.function.contentsending.search.ContentSearchModel;
import com.zennobex.inputmethod.latin.ui.listeners.TextChangeListener;
import com.zennobex.vertex.R;

public class SearchBarBindingImpl extends SearchBarBinding implements TextChangeListener.IndexedTextChangeCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 3 to 19, while slots 0 to 2 come from binding tags: the root
        // secondLayout, editText and fourthLayout. That is why exactly those three views have
        // their tags cleared below. For example, id d2 fills slot 3 and becomes searchIcon.
        sViewsWithIds.put(R.id.d2, 3);
        sViewsWithIds.put(R.id.d9, 4);
        sViewsWithIds.put(R.id.d4, 5);
        sViewsWithIds.put(R.id.d3, 6);
        sViewsWithIds.put(R.id.d6, 7);
        sViewsWithIds.put(R.id.d5, 8);
        sViewsWithIds.put(R.id.dk, 9);
        sViewsWithIds.put(R.id.dj, 10);
        sViewsWithIds.put(R.id.d7, 11);
        sViewsWithIds.put(R.id.di, 12);
        sViewsWithIds.put(R.id.dg, 13);
        sViewsWithIds.put(R.id.de, 14);
        sViewsWithIds.put(R.id.dd, 15);
        sViewsWithIds.put(R.id.df, 16);
        sViewsWithIds.put(R.id.da, 17);
        sViewsWithIds.put(R.id.d_, 18);
        sViewsWithIds.put(R.id.db, 19);
    }

    /**
     * Bridges the text watcher to onIndexedTextChanged. It is built once in the constructor, so
     * every full rebind passes the same callback object.
     */
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mCallback;

    public SearchBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private SearchBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.ImageButton) bindings[11]
                , (com.zennobex.ui.VtImeEditText) bindings[1]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.TextView) bindings[19]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.TextView) bindings[16]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.RelativeLayout) bindings[9]
        );
        this.editText.setTag(null);
        this.secondLayout.setTag(null);
        this.fourthLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the callback is in place by the time the rebind that
        // call schedules reads it.
        mCallback = new TextChangeListener(this, 1);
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
            // Bit 0x2 marks a full rebind and bit 0x1 a model change. Setting exactly 2 drops any
            // pending model bit, and the model itself is read from the field wherever it is used.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setSearchModel(@Nullable com.zennobex.function.contentsending.search.ContentSearchModel SearchModel) {
        // The field is written before the flag and the rebind request, so a rebind triggered here
        // already sees the new model.
        this.searchModel = SearchModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding that property id 3, the same id
        // setVariable accepts, has changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the search model; any other id returns false.
        if (3 == variableId) {
            setSearchModel((ContentSearchModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zennobex.function.contentsending.search.ContentSearchModel SearchModel = searchModel;
        // the text watcher is attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // Example: the constructor leaves the flags at 2, so the first rebind installs
            // mCallback. A later setSearchModel sets the flags to 1; 1 & 2 is 0, so the watcher is
            // left as it is. The null arguments leave the other three hooks unset, and the adapter
            // replaces any watcher it installed before, so a second full rebind does not stack
            // watchers.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, mCallback, null, null);
        }
    }

    @Override
    public final void onIndexedTextChanged(int variableId, CharSequence newValue, int start,
            int before, int count) {
        // localize variables for thread safety
        // searchModel != null
        boolean searchModelJavaLangObjectNull = false;
        // searchModel
        com.zennobex.function.contentsending.search.ContentSearchModel searchModel = this.searchModel;

        searchModelJavaLangObjectNull = (searchModel) != (null);
        if (searchModelJavaLangObjectNull) {
            // With no model set, the change is ignored, and nothing is kept for a model set later.
            searchModel.onTextChanged(((java.lang.CharSequence) (newValue)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

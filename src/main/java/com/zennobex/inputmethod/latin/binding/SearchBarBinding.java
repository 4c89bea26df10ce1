/*
 * Declares the search bar binding: twenty views exposed as public final fields, one bindable
 * search model, and static factories that inflate the layout. The model is the only data-bound
 * part. The concrete subclass stores it in searchModel through setSearchModel and forwards text
 * changes from editText to it.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.function.contentsending.search.ContentSearchModel;
import com.zennobex.ui.VtImeEditText;
import com.zennobex.vertex.R;

public abstract class SearchBarBinding extends ViewDataBinding {

    /**
     * Each argument is stored by position in the field of the same name. Several share a type
     * (seven RelativeLayouts, five ImageViews), so a swapped argument compiles without warning.
     */
    protected SearchBarBinding(Object bindingComponent, View root, int localFieldCount, ImageView searchIcon, ImageButton clearButton, RelativeLayout inputLayout, ImageView micIcon, RelativeLayout voiceLayout, ImageButton voiceButton, VtImeEditText editText, RelativeLayout sendLayout, ImageView sendIcon, LinearLayout firstTabLayout, TextView firstTabText, RelativeLayout secondLayout, ImageView secondIcon, LinearLayout secondTabLayout, TextView secondTabText, RelativeLayout thirdLayout, RelativeLayout fourthLayout, RecyclerView resultList, ImageView resultIcon, RelativeLayout resultLayout) {
        super(bindingComponent, root, localFieldCount);
        this.searchIcon = searchIcon;
        this.clearButton = clearButton;
        this.inputLayout = inputLayout;
        this.micIcon = micIcon;
        this.voiceLayout = voiceLayout;
        this.voiceButton = voiceButton;
        this.editText = editText;
        this.sendLayout = sendLayout;
        this.sendIcon = sendIcon;
        this.firstTabLayout = firstTabLayout;
        this.firstTabText = firstTabText;
        this.secondLayout = secondLayout;
        this.secondIcon = secondIcon;
        this.secondTabLayout = secondTabLayout;
        this.secondTabText = secondTabText;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.resultList = resultList;
        this.resultIcon = resultIcon;
        this.resultLayout = resultLayout;
    }

    public final ImageView searchIcon;

    public final ImageButton clearButton;

    public final RelativeLayout inputLayout;

    public final ImageView micIcon;

    public final RelativeLayout voiceLayout;

    public final ImageButton voiceButton;

    public final VtImeEditText editText;

    public final RelativeLayout sendLayout;

    public final ImageView sendIcon;

    public final LinearLayout firstTabLayout;

    public final TextView firstTabText;

    public final RelativeLayout secondLayout;

    public final ImageView secondIcon;

    public final LinearLayout secondTabLayout;

    public final TextView secondTabText;

    public final RelativeLayout thirdLayout;

    public final RelativeLayout fourthLayout;

    public final RecyclerView resultList;

    public final ImageView resultIcon;

    public final RelativeLayout resultLayout;

    /**
     * Read by the subclass on each edit-text change, so it may be null until setSearchModel is
     * called. While it is null, typed text is not passed anywhere.
     */
    protected ContentSearchModel searchModel;
    /**
     * The implementation in this package stores the model, marks it dirty and requests a rebind;
     * null is accepted.
     */
    public abstract void setSearchModel(@Nullable ContentSearchModel contentSearch);

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default DataBindingComponent, which is null if none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates layout am with no parent and attachToParent false, so the returned binding's
        // root is detached and must be added to a view hierarchy by the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.am
                , null, false, bindingComponent);
    }
}

/*
 * RecyclerView whose measured height is capped. Every measure passes an AT_MOST spec of maxHeight,
 * which starts at half the usable screen height and can be changed with setMaxHeight.
 */
package com.zennobex.function.languagesetting.langswitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.inputmethod.latin.utils.DisplayUtils;

public final class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.maxHeight = DisplayUtils.getUsableHeight(context) / 2;
    }

    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced rather than combined, so the cap applies even under
        // an EXACTLY spec. For example, a usable height of 1600 px gives a default cap of 800 px.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    public final void setMaxHeight(int value) {
        maxHeight = value;
        // requestLayout makes the new cap take effect on the next measure.
        requestLayout();
    }
}

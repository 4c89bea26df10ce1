/*
 * Measures as a plain ImageView would, then, once a positive ratio is set, replaces the height
 * with the width divided by the ratio. A 300-pixel width at ratio 1.5 gives a height of 200.
 */
package com.zennobex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose height follows its width by a set aspect ratio (width / height).
 */
public class VtRatioImageView extends ImageView {
    /**
     * Starts at zero, and any value that is not positive keeps the plain ImageView measurement.
     */
    private float aspectRatio;

    public VtRatioImageView(Context context) {
        this(context, null);
    }

    public VtRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // requestLayout makes a new ratio take effect on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) {
            setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredWidth() / aspectRatio));
        }
    }
}

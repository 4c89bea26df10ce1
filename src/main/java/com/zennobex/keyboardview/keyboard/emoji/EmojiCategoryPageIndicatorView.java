/*
 * Paints a background fill and one foreground bar. The bar's width is the view's width divided by
 * the page count, and it sits at the current page's slot.
 */
package com.zennobex.keyboardview.keyboard.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar under the category tabs marking the current category. */
public class EmojiCategoryPageIndicatorView extends View {
    private final Paint paint = new Paint();
    private int background;
    private int pageSize = 1;
    private int pageId;

    public EmojiCategoryPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setColors(int foreground, int background) {
        paint.setColor(foreground);
        this.background = background;
        invalidate();
    }

    void setCategoryPageSize(int size) {
        // The count is clamped to at least 1 so onDraw never divides by zero; a count of 0 or less
        // draws one bar across the whole width.
        pageSize = Math.max(1, size);
        invalidate();
    }

    void setCategoryPageId(int id) {
        pageId = id;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(background);
        // With a width of 800 and 4 pages, each slot is 200 wide, so page 2 spans 400 to 600.
        float width = getWidth() / (float) pageSize;
        canvas.drawRect(width * pageId, 0, width * (pageId + 1), getHeight(), paint);
    }
}

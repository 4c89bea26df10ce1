/*
 * A horizontal scroll row that snaps between a closed and an open offset, where the gap equals the
 * indicator child's width. Children are looked up once on the first measure. Each layout derives
 * the offsets, mirrored for right-to-left, and resets to closed. Releasing a touch settles to
 * whichever side the half-width threshold picks. A listener hears touch-downs, moves and openings.
 */
package com.zennobex.function.keyboardclipboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.zennobex.util.layout.RtlUtils;
import com.zennobex.vertex.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SlidingButtonView extends HorizontalScrollView {
    private boolean isViewsBound;
    private ImageView indicatorImage;
    private int swipeThreshold;
    private int closedScrollX;
    private int openScrollX;
    private int buttonWidth;
    private boolean isOpen;
    private View contentView;
    private SlidingButtonListener slidingButtonListener;

    public SlidingButtonView(Context context) {
        this(context, null, 0, 6, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * The mask chooses defaults: bit 2 replaces attrs with null and bit 4 replaces defStyleAttr
     * with 0, so mask 6 passes null and 0.
     */
    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context,
                (mask & 2) != 0 ? null : attrs,
                (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Snaps to the open or the closed position depending on how far the view was scrolled.
     */
    private final void settle() {
        boolean shouldOpen;
        // In right-to-left, open is scrollX 0 and closed is buttonWidth. With a width of 120 the
        // threshold is 60, so scrollX 50 opens and 80 closes.
        if (RtlUtils.isRtl()) {
            int scrollX = getScrollX();
            shouldOpen = scrollX >= 0 && scrollX <= swipeThreshold;
        } else {
            // In left-to-right, with a width of 120, scrollX 70 opens to 120 and scrollX 40 closes
            // to 0.
            shouldOpen = getScrollX() >= swipeThreshold;
        }

        if (shouldOpen) {
            smoothScrollTo(openScrollX, 0);
            isOpen = true;
            SlidingButtonListener slidingButtonListener = this.slidingButtonListener;
            if (slidingButtonListener != null) {
                // Only an opening settle notifies the listener; closing is silent.
                slidingButtonListener.onButtonOpened(this);
            }
        } else {
            smoothScrollTo(closedScrollX, 0);
            isOpen = false;
        }
    }

    public final void close()
    {
        // Already closed: no scroll is started.
        if (!isOpen) {
            return;
        }
        smoothScrollTo(closedScrollX, 0);
        isOpen = false;
    }

    @Override
    protected void onLayout(boolean isChanged, int l,
                            int t, int r, int b) {
        super.onLayout(isChanged, l, t, r, b);

        // Width and child bounds are refreshed only when the size changed. The content child is
        // stretched to the full height of this view.
        if (isChanged) {
            scrollTo(0, 0);

            ImageView indicator = indicatorImage;
            // Stays 0 until onMeasure has bound the indicator, which makes both offsets 0.
            buttonWidth = indicator != null ? indicator.getWidth() : 0;
            if (contentView != null) {
                contentView.setTop(0);
            }

            if (contentView != null) {
                contentView.setBottom(getHeight());
            }
        }

        openScrollX = RtlUtils.isRtl() ? 0 : buttonWidth;
        closedScrollX = RtlUtils.isRtl() ? buttonWidth : 0;
        swipeThreshold = buttonWidth / 2;
        // Every layout pass, changed or not, jumps back to the closed offset.
        setScrollX(closedScrollX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs only once, because children are assumed present after inflation.
        if (!isViewsBound) {
            indicatorImage = (ImageView) findViewById(R.id.e2);
            isViewsBound = true;
            contentView = findViewById(R.id.e1);
        }
    }

    @Override
    public boolean onTouchEvent( MotionEvent ev) {
        Intrinsics.checkParameterIsNotNull(ev, "ev");
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (this.slidingButtonListener != null) {
                        this.slidingButtonListener.onButtonTouched(this);
                    }
                    return super.onTouchEvent(ev);
                case MotionEvent.ACTION_UP:
                // The release is consumed here and not passed to HorizontalScrollView, so settle
                // alone picks the final position.
                case MotionEvent.ACTION_CANCEL:
                    this.settle();
                    return true;
                default:
                    return super.onTouchEvent(ev);
            }
    }

    public interface SlidingButtonListener {
        void onButtonTouched( SlidingButtonView view);

        void onButtonOpened( View view);
    }

    public final void setSlidingButtonListener( SlidingButtonListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.slidingButtonListener = listener;
    }
}

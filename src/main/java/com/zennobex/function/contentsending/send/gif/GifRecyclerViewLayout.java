package com.zennobex.function.contentsending.send.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of one GIF list page (gif_recycler): holds the list of GIFs.
 */
public class GifRecyclerViewLayout extends RelativeLayout {
    public GifRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

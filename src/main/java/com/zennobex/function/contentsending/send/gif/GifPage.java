package com.zennobex.function.contentsending.send.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the GIF page layout (gif_page): holds the tab strip and the pager of GIF lists.
 */
public class GifPage extends RelativeLayout {
    public GifPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

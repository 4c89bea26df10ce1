/*
 * Sets up the sending panel's GIF page once its layout is inflated: the pager gets an adapter with
 * a single page, the recently sent GIFs, and the tab strip is then bound to that pager, so its one
 * tab takes the page title.
 */
package com.zennobex.function.contentsending.send.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zennobex.vertex.R;

/**
 * Root of the GIF page layout (gif_page) of the sending panel: holds the tab strip and the pager of
 * GIF lists, whose page is the recently sent GIFs (recent_page).
 */
public class GifPage extends RelativeLayout {
    public GifPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewPager pager = findViewById(R.id.h7);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page only, so the tab strip shows a single tab.
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getContext().getString(R.string.content_sending_recent);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own root view, as instantiateItem returns it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated without attaching and then added by hand, because a PagerAdapter must
                // add the page view to the container itself.
                View page = LayoutInflater.from(getContext()).inflate(R.layout.recent_page, container, false);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same view that instantiateItem added and returned.
                container.removeView((View) object);
            }
        });
        ((TabLayout) findViewById(R.id.pq)).setupWithViewPager(pager);
    }
}

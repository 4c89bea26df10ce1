/*
 * Holds the three views of a tab-and-pager layout as public final fields for callers to wire up.
 * The ViewDataBinding base keeps the root view and the rebind machinery, and subclasses supply the
 * views already cast to these types.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class PagerTabBinding extends ViewDataBinding {

    protected PagerTabBinding(Object bindingComponent, View root, int localFieldCount, ViewPager viewPager, RelativeLayout container, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.container = container;
        this.tabLayout = tabLayout;
    }

    public final ViewPager viewPager;

    public final RelativeLayout container;

    public final TabLayout tabLayout;
}

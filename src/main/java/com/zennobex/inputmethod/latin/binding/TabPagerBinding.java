/*
 * Exposes a TabLayout, a ViewPager, an AppBarLayout and a Toolbar from one layout as public final
 * fields, set once in the constructor in the order received. Linking the tabs to the pager, for
 * instance with TabLayout.setupWithViewPager, is left to callers.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    protected TabPagerBinding(Object bindingComponent, View root, int localFieldCount, TabLayout tabLayout, ViewPager viewPager, AppBarLayout appBarLayout, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
    }

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    public final AppBarLayout appBarLayout;

    public final Toolbar toolbar;
}

/*
 * Creates one EmojiPageView for each shown category when the pager asks for a page. Category 0
 * uses the shared recent keyboard and every other category uses the registry's cached keyboard.
 * Each used key moves to the front of the recent keyboard, and updateRecentKeys saves that list
 * through the registry.
 */
package com.zennobex.keyboardview.keyboard.emoji;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zennobex.keyboardview.keyboard.Key;

/** The pages of the palette, one per shown category; each page is tagged with its position. */
class EmojiPagerAdapter extends PagerAdapter {
    private final EmojiRegistry registry;
    private final EmojiPageView.OnKeyEventListener listener;
    private final EmojiKeyboard recentKeys;

    EmojiPagerAdapter(EmojiRegistry registry, EmojiPageView.OnKeyEventListener listener, EmojiKeyboard recentKeys) {
        this.registry = registry;
        this.listener = listener;
        this.recentKeys = recentKeys;
    }

    @Override
    public int getCount() {
        return registry.getShownCategories().size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int categoryId = registry.getCategoryIdForPage(position);
        // Category 0 uses the adapter's own recent keyboard, so keys added by onKeyUsed appear on
        // that page.
        EmojiPageView page = new EmojiPageView(container.getContext(),
                categoryId == 0 ? recentKeys : registry.getCategoryKeyboard(categoryId, 0), listener);
        page.setTag(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** The recent keys are saved, and the recent page shows the keys used since it was last drawn. */
    void updateRecentKeys() {
        registry.saveRecentKeys(recentKeys.getSortedKeys());
        notifyDataSetChanged();
    }

    void onKeyUsed(Key key, boolean pressed) {
        // Each use moves the key to the front of the recent list, which keeps at most 32 keys.
        recentKeys.addKey(key);
    }
}

package com.zennobex.keyboardview.keyboard;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

/**
 * Puts a loaded key animation into the drawable that ThemeDrawables handed out for it.
 */
class KeyLottieDrawableListener implements LottieListener<LottieComposition> {
    final ThemeDrawables themeDrawables;
    final LottieDrawable drawable;

    KeyLottieDrawableListener(ThemeDrawables themeDrawables, LottieDrawable drawable) {
        this.themeDrawables = themeDrawables;
        this.drawable = drawable;
    }

    @Override
    public void onResult(LottieComposition composition) {
        drawable.setComposition(composition);
    }
}

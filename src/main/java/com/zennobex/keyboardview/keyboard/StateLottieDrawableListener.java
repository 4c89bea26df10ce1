package com.zennobex.keyboardview.keyboard;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

/**
 * Puts a loaded key-background animation into its state drawable and shows its first frame.
 */
class StateLottieDrawableListener implements LottieListener<LottieComposition> {
    final ThemeDrawables themeDrawables;
    final LottieDrawable drawable;

    StateLottieDrawableListener(ThemeDrawables themeDrawables, LottieDrawable drawable) {
        this.themeDrawables = themeDrawables;
        this.drawable = drawable;
    }

    @Override
    public void onResult(LottieComposition composition) {
        drawable.setComposition(composition);
        drawable.setFrame(0);
    }
}

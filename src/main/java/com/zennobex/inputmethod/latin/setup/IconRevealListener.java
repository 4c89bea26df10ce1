/*
 * Runs when the hint view's shrink animation ends. It makes the wizard icon visible and plays the
 * grow and fade animations on it together. The grow animation's listener, IconHideListener, then
 * hides the icon again to close the loop.
 */
package com.zennobex.inputmethod.latin.setup;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

class IconRevealListener implements Animation.AnimationListener {
    final SetupWizardActivity activity;

    IconRevealListener(SetupWizardActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        activity.iconView.setVisibility(View.VISIBLE);
        // Passing true makes the grow and fade animations share the set's interpolator, so both
        // run on the same timing curve.
        final AnimationSet set = new AnimationSet(true);
        set.addAnimation(activity.growAnimation);
        set.addAnimation(activity.fadeAnimation);
        activity.iconView.startAnimation(set);
    }


    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }


    @Override
    public void onAnimationStart(Animation paramAnimation) {
    }
}

/*
 * Runs when the wizard icon's grow animation ends: it hides the icon and asks the wizard's handler
 * to start the next shrink-and-reveal cycle later.
 */
package com.zennobex.inputmethod.latin.setup;

import android.view.View;
import android.view.animation.Animation;

class IconHideListener implements Animation.AnimationListener {
    final SetupWizardActivity activity;

    IconHideListener(SetupWizardActivity activity) {
        this.activity = activity;
    }

    
    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        activity.iconView.setVisibility(View.INVISIBLE);
        // This queues a message that calls startIconAnimation 800 ms later, so the icon loop
        // repeats until cancelAnimations removes that message.
        activity.handler.scheduleAnimationMessage();
    }

    
    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    
    @Override
    public void onAnimationStart(Animation paramAnimation) {
    }
}

/*
 * Ends a night-mode hide animation: it hides the day icon and the container at once, then defers
 * the callback and the clearing of animations to AnimationClearTask.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.view.animation.Animation;

import com.velvotro.browser.manager.ThreadManager;

final class ViewHideAnimationListener implements Animation.AnimationListener {

    final NightModeController owner;
    final NightModeController.NightModeCallback callback;

    ViewHideAnimationListener(NightModeController owner, NightModeController.NightModeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.dayIcon.setVisibility(View.GONE);
        owner.container.setVisibility(View.GONE);
        // Queued with zero delay rather than run inline, so the callback and the animation
        // clearing happen only after this onAnimationEnd has returned.
        ThreadManager.postMainDelayed(new AnimationClearTask(this), 0L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}

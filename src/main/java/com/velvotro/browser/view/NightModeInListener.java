/*
 * Listener for the night icon's in animation in NightModeController.switchToNight. When the
 * animation ends it hides the night icon and the whole overlay, then posts an AnimationResetTask
 * built with this listener to the main thread.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.view.animation.Animation;

import com.velvotro.browser.manager.ThreadManager;

final class NightModeInListener implements Animation.AnimationListener {
    final NightModeController controller;
    final NightModeController.NightModeCallback callback;
    NightModeInListener(NightModeController c, NightModeController.NightModeCallback cb) {
        controller = c;
        callback = cb;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controller.nightIcon.setVisibility(View.GONE);
        controller.container.setVisibility(View.GONE);
        // A zero delay still defers the task until after this animation callback returns, rather
        // than running it inside it.
        ThreadManager.postMainDelayed(new AnimationResetTask(this), 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

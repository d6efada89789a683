/*
 * Runs when the forward-arrow hide animation ends. It resets the arrow's horizontal offset to
 * AppEnv.pendingCountC, removes the arrow from layout, moves the current tab forward, and raises
 * the refresh and ad-toast-hidden notifications.
 */
package com.velvotro.browser.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;

final class HideAnimationListener extends AnimatorListenerAdapter {
    final BackForwardArrowController owner;

    HideAnimationListener(BackForwardArrowController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.forwardArrow.setTranslationX(AppEnv.pendingCountC);
        owner.forwardArrow.setVisibility(View.GONE);
        // Forward navigation waits until onAnimationEnd, so the arrow finishes its animation
        // before the page changes.
        TabViewManager.getInstance().goForward();
        AppConfig.getInstance().notifyRefreshFlag();
        AppConfig.getInstance().notifyAdToastHidden();
    }
}

/*
 * Runs when the back arrow's slide-in animation ends: parks the arrow one width off to the left,
 * hides it, then calls TabViewManager.goBack and notifies AppConfig of the refresh flag and the
 * hidden ad toast.
 */
package com.velvotro.browser.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;

final class BackArrowHideListener extends AnimatorListenerAdapter {
    final BackForwardArrowController owner;

    BackArrowHideListener(BackForwardArrowController bfac) {
        owner = bfac;
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        owner.backArrow.setTranslationX(-owner.backArrow.getMeasuredWidth());
        owner.backArrow.setVisibility(View.GONE);

        TabViewManager.getInstance().goBack();
        AppConfig.getInstance().notifyRefreshFlag();
        AppConfig.getInstance().notifyAdToastHidden();
    }
}

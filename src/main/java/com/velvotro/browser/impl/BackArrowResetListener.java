/*
 * Runs when the back arrow's slide-out animation ends, parking it one measured width left and
 * hiding it; unlike BackArrowHideListener, it triggers no navigation.
 */
package com.velvotro.browser.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class BackArrowResetListener extends AnimatorListenerAdapter {
    final BackForwardArrowController owner;

    BackArrowResetListener(BackForwardArrowController bfac) {
        owner = bfac;
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        owner.backArrow.setTranslationX(-owner.backArrow.getMeasuredWidth());
        owner.backArrow.setVisibility(View.GONE);
    }
}

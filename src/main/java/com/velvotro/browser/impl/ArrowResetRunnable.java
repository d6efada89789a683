/*
 * Posted by BackForwardArrowController.scheduleReset, hides both swipe arrows and parks them: the
 * back arrow one measured width left, the forward arrow at pendingCountC.
 */
package com.velvotro.browser.impl;

import android.view.View;

import com.velvotro.browser.env.AppEnv;

final class ArrowResetRunnable implements Runnable {
    final BackForwardArrowController owner;

    ArrowResetRunnable(BackForwardArrowController bfac) {
        owner = bfac;
    }

    @Override
    public void run() {
        owner.forwardArrow.setTranslationX(AppEnv.pendingCountC);
        owner.forwardArrow.setVisibility(View.GONE);
        owner.backArrow.setTranslationX(-owner.backArrow.getMeasuredWidth());
        owner.backArrow.setVisibility(View.GONE);
    }
}

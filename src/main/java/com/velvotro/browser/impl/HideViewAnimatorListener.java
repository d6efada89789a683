/*
 * When the hide animation ends, moves the controller's forward arrow to the offset
 * AppEnv.pendingCountC and takes it out of layout.
 */
package com.velvotro.browser.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velvotro.browser.env.AppEnv;

final class HideViewAnimatorListener extends AnimatorListenerAdapter {
    final BackForwardArrowController holder;

    HideViewAnimatorListener(BackForwardArrowController holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        holder.forwardArrow.setTranslationX(AppEnv.pendingCountC);
        // GONE rather than INVISIBLE, so the arrow takes up no space.
        holder.forwardArrow.setVisibility(View.GONE);
    }
}

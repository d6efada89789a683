/*
 * Runs the NightModeInListener's completion callback, then clears any animation still attached to
 * the day and night icons of its controller.
 */
package com.velvotro.browser.view;

final class AnimationResetTask implements Runnable {

    final NightModeInListener holder;

    AnimationResetTask(NightModeInListener nightModeInListener) {
        this.holder = nightModeInListener;
    }

    @Override
    public final void run() {
        holder.callback.onComplete();
        holder.controller.dayIcon.clearAnimation();
        holder.controller.nightIcon.clearAnimation();
    }
}

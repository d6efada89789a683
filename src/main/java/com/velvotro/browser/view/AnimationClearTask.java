/*
 * Finishes a night-mode hide sequence. ViewHideAnimationListener queues it after the animation
 * ends, and it reports completion before clearing the animations on both icons.
 */
package com.velvotro.browser.view;

final class AnimationClearTask implements Runnable {

    final ViewHideAnimationListener holder;

    AnimationClearTask(ViewHideAnimationListener viewHideAnimationListener) {
        this.holder = viewHideAnimationListener;
    }

    @Override
    public final void run() {
        holder.callback.onComplete();
        holder.owner.dayIcon.clearAnimation();
        holder.owner.nightIcon.clearAnimation();
    }
}

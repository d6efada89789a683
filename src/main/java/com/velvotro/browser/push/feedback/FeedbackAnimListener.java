/*
 * Ends a swipe dismissal: when the slide-out animation started by the touch listener finishes, the
 * overlay is taken off the window manager if still shown, and the message type goes to the
 * notifier's type check.
 */
package com.velvotro.browser.push.feedback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FeedbackAnimListener extends AnimatorListenerAdapter {
    final FeedbackNotifier notifier;
    final String messageType;

    FeedbackAnimListener(FeedbackNotifier feedbackNotifier, String messageType) {
        notifier = feedbackNotifier;
        this.messageType = messageType;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (notifier.windowManager != null && notifier.notifyView != null && notifier.isShowing) {
            notifier.windowManager.removeView(notifier.notifyView);
            notifier.isShowing = false;
        }
        FeedbackNotifier.checkNotifyType(messageType);
    }
}

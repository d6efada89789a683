/*
 * Handles gestures on the feedback overlay: a tap opens the link in BrowserActivity, while a
 * horizontal drag moves and fades the view and, on release, either animates it away or snaps it
 * back. Drag state lives in the shared FeedbackNotifier fields, so a down must come before move
 * and up; a VelocityTracker is obtained on down and recycled on every up.
 */
package com.velvotro.browser.push.feedback;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.env.AppEnv;

final class FeedbackTouchListener implements View.OnTouchListener {
    final FeedbackNotifier notifier;
    final Context context;
    final String messageType;
    final String fbLink;

    FeedbackTouchListener(FeedbackNotifier feedbackNotifier, Context context, String messageType, String fb_link) {
        notifier = feedbackNotifier;
        this.context = context;
        this.messageType = messageType;
        fbLink = fb_link;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Actions 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        switch (event.getAction()) {
            case 0:
                notifier.downX = event.getX();
                notifier.downY = event.getY();
                notifier.viewWidth = notifier.notifyView.getWidth();
                // A fresh tracker per gesture; moves feed it so the release can measure fling
                // speed.
                notifier.velocityTracker = VelocityTracker.obtain();
                notifier.velocityTracker.addMovement(event);

                break;
            case 1:
                float dx = event.getX() - notifier.downX;
                float dy = event.getY() - notifier.downY;
                // A release counts as a tap when no tracker exists or both offsets from touch-down
                // stay under AppEnv.pendingCountA.
                if (notifier.velocityTracker == null || (Math.abs(dx) < AppEnv.pendingCountA && Math.abs
                        (dy) < AppEnv.pendingCountA)) {
                    if (notifier.windowManager != null && notifier.notifyView != null && notifier.isShowing) {
                        notifier.windowManager.removeView(notifier.notifyView);
                        notifier.isShowing = false;
                    }
                    Intent noti = new Intent(context, BrowserActivity
                            .class);
                    noti.setAction("com.velvotro.browser.action_click_fb_notification");
                    noti.putExtra("fb_link", fbLink);
                    // The count extra is empty here, while the dismiss task's notification passes
                    // the key name as its value.
                    noti.putExtra("FB_NOTIFY_MEG_NUMBER", "");
                    noti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(noti);
                    FeedbackNotifier.checkNotifyType(messageType);
                    if (notifier.velocityTracker != null) {
                        notifier.velocityTracker.recycle();
                        notifier.velocityTracker = null;
                    }

                } else {
                    // Units of 1000 give pixels per second, the same units as the fling limits.
                    notifier.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = Math.abs(notifier.velocityTracker.getXVelocity());
                    float yVelocity = Math.abs(notifier.velocityTracker.getYVelocity());
                    float offset = Math.abs(dx);
                    boolean isDismiss = false;
                    boolean isDismissFromRight = false;
                    // Distance is checked first: past a third of the width (integer division, so
                    // 1000 gives 333) the view leaves in the drag's direction; otherwise a
                    // horizontal fling within the fling range, faster in x than in y, dismisses
                    // toward the fling's sign.
                    if (offset > notifier.viewWidth / 3) {
                        isDismiss = true;
                        isDismissFromRight = dx > 0;
                    } else if (notifier.minVelocity <= xVelocity && xVelocity <= notifier.maxVelocity && yVelocity <
                            xVelocity) {
                        isDismiss = true;
                        isDismissFromRight = notifier.velocityTracker.getXVelocity() > 0;
                    }
                    if (isDismiss) {
                        // Slides out by the full width while fading; FeedbackAnimListener removes
                        // the overlay when this ends.
                        notifier.notifyView.animate().translationX(isDismissFromRight ? notifier.viewWidth : -notifier.viewWidth).alpha(0)
                                .setDuration(notifier.animDuration)
                                .setListener(new FeedbackAnimListener(notifier, messageType));
                    } else {
                        // Snaps back; the null listener clears one left by an earlier animation on
                        // this view, so this one does not remove the overlay.
                        notifier.notifyView.animate().translationX(0).alpha(1).setDuration(notifier.animDuration).setListener(null);
                    }

                    if (notifier.velocityTracker != null) {
                        notifier.velocityTracker.recycle();
                        notifier.velocityTracker = null;
                    }
                    notifier.isSwiping = false;

                }
                break;
            case 2:
                if (notifier.velocityTracker == null) {
                    break;
                }
                notifier.velocityTracker.addMovement(event);
                float dx1 = event.getX() - notifier.downX;
                float dy1 = event.getY() - notifier.downY;
                // Swiping starts once x moves past AppEnv.pendingCountA while y stays under it,
                // and stays on until release even if y later drifts.
                if (Math.abs(dx1) > AppEnv.pendingCountA && Math.abs(dy1) < AppEnv.pendingCountA) {
                    notifier.isSwiping = true;
                    event = MotionEvent.obtain(event);
                    event.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    event.recycle();
                }
                if (notifier.isSwiping) {
                    // The view follows the finger and fades at twice the drag ratio: with width
                    // 900, dx 225 gives alpha 1 - 0.5 = 0.5, and from 450 on it is fully clear.
                    notifier.notifyView.setTranslationX(dx1);
                    notifier.notifyView.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(dx1) / notifier.viewWidth)));
                } else {
                    notifier.notifyView.setTranslationX(0);
                    notifier.notifyView.setAlpha(1);
                }
                break;
        }
        // Consuming every event, the down included, keeps the rest of the gesture coming to this
        // listener.
        return true;
    }
}

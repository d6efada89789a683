/*
 * Hides the toolbar when flag is true and shows it otherwise, choosing between an animation and an
 * instant change. On the animated path, the hidden state is set by HideToolbarListener or
 * ShowToolbarListener when the animation completes.
 */
package com.velvotro.browser.activity;

final class ToggleActionRunnable implements Runnable {
    final BrowserActivity activity;
    final boolean flag;

    ToggleActionRunnable(BrowserActivity browserActivity, boolean value) {
        activity = browserActivity;
        flag = value;
    }

    @Override
    public final void run() {
        if (flag) {
            // animate only while the activity is in the foreground
            if (activity.isResumed) {
                activity.prepareToolbarAnimation();
                activity.toolsPanel.animateHide(new HideToolbarListener(this));
                return;
            }
            // When the activity is not resumed, the toolbar changes at once and its state is
            // updated immediately.
            activity.hideToolbarNow();
            activity.setToolbarHidden(true);
            return;
        }
        if (activity.isResumed) {
            activity.prepareToolbarAnimation();
            activity.toolsPanel.animateShow(new ShowToolbarListener(this));
            return;
        }
        activity.showToolbarNow();
        activity.setToolbarHidden(false);
    }
}

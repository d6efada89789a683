/*
 * Switches the activity's window into or out of full screen and keeps the rest of the UI in step.
 * It sets the window flag, then the global AppEnv.isFullScreen that KeyboardLayoutListener reads,
 * then notifies the activity, and then hides or shows the bars.
 */
package com.velvotro.browser.activity;

import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.utils.WindowUtils;

final class ApplyNightModeRunnable implements Runnable {
    final BrowserActivity activity;
    final boolean flag;

    ApplyNightModeRunnable(BrowserActivity browserActivity, boolean value) {
        activity = browserActivity;
        flag = value;
    }

    @Override
    public final void run() {
        WindowUtils.setFullScreen(activity, flag);
        AppEnv.isFullScreen = flag;
        activity.onFullScreenChanged(flag);
        if (flag) {
            // Full screen hides the bars. The activity's isResumed value is passed along to
            // hideBars and showBars.
            activity.windowController.hideBars(activity.isResumed);
        } else {
            activity.windowController.showBars(activity.isResumed);
        }
    }
}

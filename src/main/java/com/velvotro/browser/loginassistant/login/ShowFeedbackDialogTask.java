/*
 * Runnable posted by LogoutActivity 500 ms after an avatar upload starts. It builds the
 * LoadingDialog once, then reuses it.
 */
package com.velvotro.browser.loginassistant.login;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.LoadingDialog;

/**
 * 上传头像时显示提交中的Dialog
 */
final class ShowFeedbackDialogTask implements Runnable {

    final LogoutActivity activity;

    ShowFeedbackDialogTask(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.feedbackDialog == null) {
            activity.feedbackDialog = new LoadingDialog(activity);
            activity.feedbackDialog.setMessage(activity.getString(R.string.feed_back_commit));
        }
        // The flag is checked on every run, not only when the dialog is created.
        if (activity.feedbackDialogVisible) {
            activity.feedbackDialog.show();
        }
    }
}

/*
 * Handles the result of sending feedback. On success it closes the loading dialog, shows the
 * feedback_ok toast and leaves the screen through back navigation. On error it closes the dialog
 * and shows the failure text as a toast.
 */
package com.velvotro.browser.setting;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.vclibrary.network.ResultCallback;

final class FeedBackRequestCallback extends ResultCallback {
    final FeedBackActivity activity;
    final FeedBackLoadingDialog dialog;

    FeedBackRequestCallback(FeedBackActivity a, FeedBackLoadingDialog fd)
    {
        this.activity = a;
        this.dialog = fd;
    }

    @Override
    public final void onSuccess(Object obj) throws Exception
    {
        this.dialog.dismiss();
        ToastManager.getInstance().showTextResWithDuration(R.string.feedback_ok, 2000);
        this.activity.onBackPressed();
    }

    @Override
    public final void onError()
    {
        this.dialog.dismiss();
        ToastManager.getInstance().showText(this.activity.getString(R.string.feed_back_failed));
    }
}

/*
 * Click handler that builds an ActivityLaunchClickListener from the stored request code and file
 * path and passes it the clicked view. It then dismisses the custom toast activity once that
 * launch call returns.
 */
package com.velvotro.browser.utils;

import android.view.View;

import com.velvotro.browser.view.ActivityLaunchClickListener;

final class ToastButtonWithMessageClickListener implements View.OnClickListener {
    final CustomToastActivity activity;
    final int requestCode;
    final String filePath;

    ToastButtonWithMessageClickListener(CustomToastActivity CustomToastActivity, int i, String str) {
        activity = CustomToastActivity;
        requestCode = i;
        filePath = str;
    }

    @Override
    public final void onClick(View view) {
        new ActivityLaunchClickListener(requestCode, filePath).onClick(view);
        activity.dismiss();
    }
}

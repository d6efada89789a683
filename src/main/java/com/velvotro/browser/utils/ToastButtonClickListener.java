/*
 * Click handler that forwards the click to a new ActivityLaunchClickListener built from the stored
 * request code. It then dismisses the custom toast activity, so the toast closes after the launch.
 */
package com.velvotro.browser.utils;

import android.view.View;

import com.velvotro.browser.view.ActivityLaunchClickListener;

final class ToastButtonClickListener implements View.OnClickListener {
    final CustomToastActivity activity;
    final int requsetCode;

    ToastButtonClickListener(CustomToastActivity CustomToastActivity, int i) {
        activity = CustomToastActivity;
        requsetCode = i;
    }

    @Override
    public final void onClick(View view) {
        new ActivityLaunchClickListener(requsetCode).onClick(view);
        activity.dismiss();
    }
}

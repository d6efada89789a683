/*
 * Cancel handler for the crash upload prompt that dismisses the prompt, finishes the activity and
 * ends the process with System.exit(0), so no part of the app keeps running.
 */
package com.velvotro.browser.crashhandler;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissExitClickListener implements View.OnClickListener {
    final CrashUploadActivity activity;
    final CommonDialog dialog;

    DismissExitClickListener(CrashUploadActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.activity.finish();
        System.exit(0);
    }
}

/*
 * Confirm handler for the crash upload prompt that replaces the prompt with an uploading dialog
 * and starts the upload.
 */
package com.velvotro.browser.crashhandler;

import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;

final class UploadClickListener implements View.OnClickListener {
    final CrashUploadActivity activity;
    final CommonDialog dialog;

    UploadClickListener(CrashUploadActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();

        // The dialog is stored in the activity's dialog field because CancelExitClickListener
        // reads it from there, so the field must be set before that listener can fire.
        this.activity.dialog = new CommonDialog(activity, activity.getString(R.string.app_name),
                activity.getString(R.string.app_crash_uploading));
        activity.dialog.hideButton(R.id.common_btn_middle);
        activity.dialog.setCancelListener(new CancelExitClickListener(this.activity));
        activity.dialog.show();
        // The uploader receives the new dialog, the exit callback and the single crash file name
        // wrapped in a one-element array.
        new CrashUploader(this.activity.dialog, this.activity.exitCallback,
                this.activity.getApplicationContext()).upload(new String[]{activity.crashFileName});
    }
}

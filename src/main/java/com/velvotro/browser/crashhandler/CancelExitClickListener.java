/*
 * Cancel handler for the uploading dialog that dismisses the dialog held in the activity's dialog
 * field, finishes the activity and kills the process.
 */
package com.velvotro.browser.crashhandler;

import android.view.View;

final class CancelExitClickListener implements View.OnClickListener {
    final CrashUploadActivity activity;

    CancelExitClickListener(CrashUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dialog.dismiss();
        this.activity.finish();
        System.exit(0);
    }
}

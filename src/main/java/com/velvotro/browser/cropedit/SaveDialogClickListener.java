/*
 * Handles a tap in the save dialog: dismisses it, builds a PNG path in the sniffer image folder
 * and asks the activity to save a screenshot there.
 */
package com.velvotro.browser.cropedit;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.manager.StoragePaths;

final class SaveDialogClickListener implements View.OnClickListener {

    final CropEditActivity activity;
    final CommonDialog dialog;

    SaveDialogClickListener(CropEditActivity activity, CommonDialog commonDialog) {
        this.activity = activity;
        this.dialog = commonDialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        String rootDir = StoragePaths.getInstance().getSnifferImageDir();
        // The name is the current time in milliseconds, so saves in the same millisecond share a
        // path.
        final String path = rootDir + System.currentTimeMillis() + ".png";
        this.activity.shareScreenshot(path, new SaveSuccessCallback(this, path));
    }
}

/*
 * Cancel button of the SD card prompt in SettingDownloadPath. It only dismisses that CommonDialog
 * and leaves the saved download folder unchanged.
 */
package com.velvotro.browser.downloadfolder;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class CancelClickListener implements View.OnClickListener {
    final SettingDownloadPath activity;
    final CommonDialog alertDialog;

    CancelClickListener(SettingDownloadPath settingDownloadPath, CommonDialog commonDialog) {
        this.activity = settingDownloadPath;
        this.alertDialog = commonDialog;
    }

    public final void onClick(View view) {
        this.alertDialog.dismiss();
    }
}

/*
 * Confirms the download clearing. It dismisses the dialog, calls the static notice that downloads
 * stopped, then clears downloads. The clear receives the activity and whether the dialog content's
 * checkbox is checked.
 */
package com.velvotro.browser.setting;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.common.ui.DialogContentView;

final class ClearDataOkListener implements View.OnClickListener {
    final ClearDataActivity activity;
    final CommonDialog dialog;
    final DialogContentView content;

    ClearDataOkListener(ClearDataActivity ca, CommonDialog cd, DialogContentView dv)
    {
        this.activity = ca;
        this.dialog = cd;
        this.content = dv;
    }

    @Override
    public final void onClick(View v)
    {
        this.dialog.dismiss();
        ClearDataActivity.notifyDownloadsStopped();
        // The checkbox state is read at click time, after the dialog is dismissed.
        ClearDataActivity.clearDownloads(this.activity, this.content.isChecked());
    }
}

/*
 * Hides the soft keyboard through the folder activity's static helper and then dismisses the
 * dialog, without applying anything typed in it.
 */
package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissHideListener implements View.OnClickListener {
    final ImageFolderDetailsActivity activity;
    final CommonDialog dialog;

    DismissHideListener(ImageFolderDetailsActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ImageFolderDetailsActivity.hideSoftInput(activity);
        dialog.dismiss();
    }
}

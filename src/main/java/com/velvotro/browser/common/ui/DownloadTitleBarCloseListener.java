/*
 * Click listener that finishes the activity hosting the download title bar.
 */
package com.velvotro.browser.common.ui;

import android.app.Activity;
import android.view.View;

final class DownloadTitleBarCloseListener implements View.OnClickListener {
    final DownloadTitleBar titleBar;

    DownloadTitleBarCloseListener(DownloadTitleBar downloadTitleBar) {
        this.titleBar = downloadTitleBar;
    }

    /**
     * The title bar's context must be an Activity; any other context makes this cast throw
     * ClassCastException.
     */
    @Override
    public final void onClick(View v) {
        ((Activity)titleBar.getContext()).finish();
    }

}

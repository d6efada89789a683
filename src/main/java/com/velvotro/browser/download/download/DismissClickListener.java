/*
 * Dismisses the row's dialog on click and does nothing else, so no download or network call is
 * made.
 */
package com.velvotro.browser.download.download;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final DownloadItem item;

    DismissClickListener(DownloadItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        item.dialog.dismiss();
    }
}

/*
 * Keeps a row's isChecked flag on its DownloadItemInfo in step with its check box. When the row
 * lives in a DownloadActivity, it also asks that activity to recount the checked rows; under any
 * other context only the flag changes.
 */
package com.velvotro.browser.download.download;

import com.velvotro.browser.common.ui.CheckableView;
import com.velvotro.browser.download.DownloadActivity;

final class DownloadItemCheckListener implements CheckableView.OnCheckedChangeListener {
    final DownloadItem item;

    DownloadItemCheckListener(DownloadItem item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        item.itemInfo.isChecked = isChecked;
        if (item.getContext() instanceof DownloadActivity) {
            ((DownloadActivity) item.getContext()).updateCheckedCount();
        }
    }
}

/*
 * Runnable that calls item.bind(info) when run, so binding one DownloadItemInfo to its
 * DownloadItem can be handed to any executor or handler as a unit.
 */
package com.velvotro.browser.download.download;

import com.velvotro.browser.download_refactor.DownloadItemInfo;

final class DownloadItemTask implements Runnable {

    final DownloadView view;
    final DownloadItem item;
    final DownloadItemInfo info;

    DownloadItemTask(DownloadView view, DownloadItem item, DownloadItemInfo info) {
        this.view = view;
        this.item = item;
        this.info = info;
    }

    @Override
    public void run() {
        item.bind(info);
    }
}

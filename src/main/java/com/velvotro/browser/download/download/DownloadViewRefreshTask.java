/*
 * Runnable that passes DownloadView's items list to its adapter, refreshes the empty state, and
 * then calls onCompleted on uiDelegate when one is set.
 */
package com.velvotro.browser.download.download;

final class DownloadViewRefreshTask implements Runnable {

    final DownloadView view;

    DownloadViewRefreshTask(DownloadView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.adapter.updateItems(view.items);
        view.updateEmptyState();
        if (view.uiDelegate != null) {
            view.uiDelegate.onCompleted();
        }
    }
}

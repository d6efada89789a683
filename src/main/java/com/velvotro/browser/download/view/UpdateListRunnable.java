/*
 * Main-thread half of a list load. It puts the parsed list into the adapter, hides the view and
 * shows the host's empty state when there are no items, and then calls onHide.
 */
package com.velvotro.browser.download.view;

import android.view.View;

import java.util.List;

final class UpdateListRunnable implements Runnable {
    final LoadCursorRunnable lcr;
    final List list;

    UpdateListRunnable(LoadCursorRunnable loadCursorRunnable, List list) {
        lcr = loadCursorRunnable;
        this.list = list;
    }

    @Override
    public final void run() {
        // Items are set before the empty check, so a null or empty result also reaches the
        // adapter.
        lcr.listView.mAdapter.setItems(list);

        if (list == null || list.isEmpty()) {
            lcr.listView.setVisibility(View.GONE);
            lcr.listView.mActivity.updateEmptyView(true);
        } else {
            lcr.listView.setVisibility(View.VISIBLE);
            lcr.listView.mActivity.updateEmptyView(false);
        }

        // onHide runs after every refresh; ImageListView uses it to jump to a folder.
        lcr.listView.onHide();
    }
}

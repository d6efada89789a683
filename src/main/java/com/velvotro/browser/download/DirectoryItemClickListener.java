/*
 * Joins the adapter's crumbs from the first through the clicked one with "/" and passes the result
 * to the adapter's select listener. For crumbs {"a","b","c"} and position 1 it reports "a/b".
 */
package com.velvotro.browser.download;

import android.view.View;

final class DirectoryItemClickListener implements View.OnClickListener {

    final DirectoryAdapter adapter;
    final int position;

    DirectoryItemClickListener(DirectoryAdapter directoryAdapter, int pos) {
        adapter = directoryAdapter;
        position = pos;
    }

    @Override
    public final void onClick(final View v) {
        StringBuilder dir = new StringBuilder();

        for (int i = 0; i <= position; i++) {
            dir.append(adapter.directories[i]);
            if (i != position) {
                dir.append("/");
            }
        }
        adapter.selectListener.onDirectorySelected(dir.toString());
    }
}

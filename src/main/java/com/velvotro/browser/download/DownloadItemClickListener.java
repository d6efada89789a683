/*
 * Turns a tap on one row of a task's long-press menu into an action on the DownloadItemInfo
 * captured when the menu was built; only the row's position picks the action, so the menu's rows
 * and these cases must stay in the same order.
 */
package com.velvotro.browser.download;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.download_refactor.DownloadItemInfo;

import java.util.Collections;

/**
 * Choices of the long-press menu of a task, in the order of DownloadActivity.showItemMenu:
 * delete, share, redownload, rename, detail.
 */
final class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadActivity activity;
    final DownloadItemInfo info;

    DownloadItemClickListener(DownloadActivity activity, DownloadItemInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is the row index in the menu's adapter; an index past 4 does nothing.
        switch (position) {
            case 0:
                activity.showDeleteDialog(info);
                break;
            case 1:
                DownloadActivity.shareFile(activity, info);
                break;
            case 2:
                activity.deleteItems(Collections.singletonList(info));
                break;
            case 3:
                activity.showRenameDialog(info);
                break;
            case 4:
                // The task is passed whole as a Serializable extra under the key
                // "DownloadItemInfo".
                Intent intent = new Intent(activity, DownloadDetailActivity.class);
                intent.putExtra("DownloadItemInfo", info);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}

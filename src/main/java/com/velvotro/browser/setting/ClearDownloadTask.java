/*
 * Clears the download list for ClearDataActivity by gathering the id of every item
 * DownloadManager2 holds and passing them to deleteTasks.
 */
package com.velvotro.browser.setting;

import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes every download record; with deleteFiles also the files and their media-store rows.
 */
final class ClearDownloadTask implements Runnable {
    final ClearDataActivity activity;
    final boolean deleteFiles;

    ClearDownloadTask(ClearDataActivity activity, boolean deleteFiles) {
        this.activity = activity;
        this.deleteFiles = deleteFiles;
    }

    @Override
    public final void run() {
        // Works on a copy of the map's values, so later changes to the map do not disturb the
        // loop.
        List<DownloadItemInfo> items = new ArrayList<DownloadItemInfo>(DownloadManager2.getInstance().items.values());
        if (items.isEmpty()) {
            return;
        }
        long[] ids = new long[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(i).mId;
        }
        if (deleteFiles) {
            // With deleteFiles set, the media-store rows of the same items are removed before the
            // tasks and their files.
            ClearDataActivity.deleteMediaRecords(activity, items);
        }
        DownloadManager2.getInstance().deleteTasks(ids, deleteFiles);
    }
}

/*
 * Handles a click on a file entry in the directory chooser by logging the path and reloading the
 * chooser's listing at that path; the inner flag is not read.
 */
package com.velvotro.browser.download;

import android.util.Log;

import com.velvotro.browser.folder.FileClickListener;

final class ChooseDirRefreshListener implements FileClickListener {

    final ChooseDirActivity activity;

    ChooseDirRefreshListener(ChooseDirActivity chooseDirActivity) {
        activity = chooseDirActivity;
    }

    @Override
    public final void onFileClick(String path, boolean isInner) {
        Log.d(ChooseDirActivity.TAG, "refreshListItems path = " + path);
        activity.loadDirectory(path);
    }
}

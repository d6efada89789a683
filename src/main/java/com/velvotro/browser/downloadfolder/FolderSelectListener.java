/*
 * Row click handler for SelectDownloadDir's list. It opens the clicked path with showFolder and
 * ignores isDirectory, since the list holds only folders.
 */
package com.velvotro.browser.downloadfolder;

import com.velvotro.browser.folder.FileClickListener;

final class FolderSelectListener implements FileClickListener {
    final SelectDownloadDir activity;

    FolderSelectListener(SelectDownloadDir selectDownloadDir) {
        this.activity = selectDownloadDir;
    }

    public final void onFileClick(String str, boolean isDirectory) {
        this.activity.showFolder(str);
    }
}

/*
 * Drives the export folder browser: each click, on a file or a folder, loads the clicked path.
 */
package com.velvotro.browser.bookmark;

import com.velvotro.browser.folder.FileClickListener;

final class ExportFolderListener implements FileClickListener {
    final BookmarkExportActivity activity;

    ExportFolderListener(BookmarkExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileClick(String path, boolean isFile) {
        activity.loadFolder(path);
    }
}

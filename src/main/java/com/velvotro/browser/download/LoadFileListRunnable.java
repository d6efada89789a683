/*
 * Extracts the entry named by the given zip file header to a temp file through the open-file
 * activity, on whichever thread runs it.
 */
package com.velvotro.browser.download;

import net.lingala.zip4j.model.FileHeader;

final class LoadFileListRunnable implements Runnable {
    final OpenFileActivity activity;
    final FileHeader fileHeader;

    LoadFileListRunnable(OpenFileActivity activity, FileHeader fileHeader) {
        this.activity = activity;
        this.fileHeader = fileHeader;
    }

    @Override
    public final void run() {
        // The return value of extractTempFile is not used.
        activity.extractTempFile(fileHeader.getFileName());
    }
}

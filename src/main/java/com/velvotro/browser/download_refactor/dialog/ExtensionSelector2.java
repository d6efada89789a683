/*
 * Moves the file name cursor to just before the last dot and stores the suffix from that dot as
 * the dialog's extension.
 */
package com.velvotro.browser.download_refactor.dialog;

final class ExtensionSelector2 implements Runnable {
    final DownloadDialog dialog;
    final String fileName;

    ExtensionSelector2(DownloadDialog downloadDialog, String str) {
        this.dialog = downloadDialog;
        this.fileName = str;
    }

    public final void run() {
        int lastIndexOf = this.fileName.lastIndexOf(".");
        // Index 0 counts as no dot, so ".hidden" gets an empty extension, while "a.tar.gz" gives
        // index 5 and ".gz".
        if (lastIndexOf > 0) {
            this.dialog.fileNameEdit.setSelection(lastIndexOf);
            this.dialog.extension = this.fileName.substring(lastIndexOf);
            return;
        }
        this.dialog.extension = "";
    }
}

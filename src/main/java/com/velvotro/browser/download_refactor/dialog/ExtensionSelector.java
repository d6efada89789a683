/*
 * Posted from DownloadBase64ImgDialog.onCreate only when the name is non-empty. It moves the
 * cursor before the last dot and stores the dot-prefixed extension back into the dialog.
 */
package com.velvotro.browser.download_refactor.dialog;

final class ExtensionSelector implements Runnable {
    final DownloadBase64ImgDialog dialog;

    ExtensionSelector(DownloadBase64ImgDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public final void run() {
        int lastDot = dialog.fileName.lastIndexOf(".");
        if(lastDot > 0){
            dialog.nameEdit.setSelection(lastDot);
            dialog.extension = dialog.fileName.substring(lastDot);
        }
    }
}

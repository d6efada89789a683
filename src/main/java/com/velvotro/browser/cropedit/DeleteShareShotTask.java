/*
 * Runnable that removes the temporary share_shot.png from the sniffer image directory if it
 * exists; the stored view is not used.
 */
package com.velvotro.browser.cropedit;

import java.io.File;

import com.velvotro.browser.manager.StoragePaths;

/**
 * Delete share shot temp file (runnable).
 */
final class DeleteShareShotTask implements Runnable {
    final CropShareView view;

    DeleteShareShotTask(CropShareView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The path is built by plain concatenation, so the directory string must end with a
        // separator.
        String itemPath = StoragePaths.getInstance().getSnifferImageDir() + "share_shot.png";
        File file = new File(itemPath);
        if (file.exists()) {
            // The delete result is ignored; if the delete fails, the file stays in place.
            file.delete();
        }
    }
}

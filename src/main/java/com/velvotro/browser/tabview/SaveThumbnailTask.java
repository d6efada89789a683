/*
 * Runnable that writes the controller's thumbnail bitmap into the given directory under its
 * thumbnail name; both fields are read when the task runs, not when it is built.
 */
package com.velvotro.browser.tabview;

import com.velvotro.browser.utils.FileUtils;

final class SaveThumbnailTask implements Runnable {
    final TabViewController tabView;
    final String path;

    SaveThumbnailTask(TabViewController tabView, String path) {
        this.tabView = tabView;
        this.path = path;
    }

    @Override
    public final void run() {
        FileUtils.saveBitmap(tabView.thumbnail, path, tabView.thumbnailName);
    }

}

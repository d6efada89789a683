/*
 * Runnable that loads the bitmap file at the controller's thumbnail path, read when it runs, and
 * stores the result as the controller's thumbnail.
 */
package com.velvotro.browser.tabview;

import com.velvotro.browser.utils.FileUtils;

final class LoadThumbnailTask implements Runnable {
    final TabViewController tabView;

    LoadThumbnailTask(TabViewController tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void run() {
        tabView.thumbnail = FileUtils.loadBitmap(tabView.getThumbnailPath());
    }

}

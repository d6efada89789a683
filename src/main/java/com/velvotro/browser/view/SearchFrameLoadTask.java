/*
 * Sets the frame's search engine icon from the engine index stored in AppConfig at the moment the
 * task runs.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.manager.AppConfig;

final class SearchFrameLoadTask implements Runnable {

    final SearchFrame frame;

    SearchFrameLoadTask(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        frame.updateEngineIcon(AppConfig.getInstance().getSearchEngine());
    }
}

/*
 * Delayed task that shows the album button. It acts only when the button exists, a current tab
 * exists, that tab's URL is an album site and AppConfig reports the album available. If any check
 * fails it returns without touching visibility, so it never hides the button.
 */
package com.velvotro.browser.view;

import android.view.View;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.utils.UrlUtils;

final class SuspensionShowTask implements Runnable {
    final SuspensionWindowController controller;

    SuspensionShowTask(SuspensionWindowController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.suspensionBtn != null) {
            if (TabViewManager.getInstance() == null || TabViewManager.getInstance().getCurrentTab() == null) {
                return;
            }
            if (UrlUtils.isAlbumSite(TabViewManager.getInstance().getCurrentTab().getUrl())) {
                AppConfig.getInstance();
                if (!AppConfig.isAlbumAvailable()) {
                    return;
                }
                controller.suspensionBtn.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Posted task that refreshes the address URL and the navigation buttons from the current tab.
 */
package com.velvotro.browser.activity;

import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.TabViewManager;

final class UpdateTabDataRunnable implements Runnable {
    final BrowserActivity activity;
    final boolean visible;
    final String url;

    UpdateTabDataRunnable(BrowserActivity browserActivity, boolean visibleValue, String tabUrl) {
        activity = browserActivity;
        visible = visibleValue;
        url = tabUrl;
    }

    @Override
    public final void run() {
        final boolean isNight = AppEnv.isFullScreen;
        // The URL is set only when visible is false.
        if (!visible) {
            activity.mainController.setUrl(url);
        }
        // The button states come from home status, back and forward availability, and loading. Any
        // Throwable raised while reading the current tab or updating the buttons is caught and
        // dropped, so the runnable never throws.
        try {
            activity.toolbarController.updateButtons(TabViewManager.getInstance().isCurrentHome(),
                    TabViewManager.getInstance().getCurrentTab().canGoBack(),
                    TabViewManager.getInstance().getCurrentTab().canNavigateForward(),
                    TabViewManager.getInstance().getCurrentTab().isLoading());
        } catch (Throwable e) {

        }
    }
}

/*
 * Refreshes the toolbar, tab count and address bar after the current tab changes, and passes the
 * page info on to the activity.
 */
package com.velvotro.browser.activity;

import android.util.Log;

import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.TabViewManager;

final class UpdateTabStateRunnable implements Runnable {
    final BrowserActivity activity;
    final String text;

    UpdateTabStateRunnable(BrowserActivity browserActivity, String url) {
        activity = browserActivity;
        text = url;
    }

    @Override
    public final void run() {
        try {
            // Only text beginning with http reaches notifyTabChanged, so other schemes skip that
            // step but still update everything below.
            if (text.startsWith("http") || text.startsWith("https")) {
                Log.d("BrowserActivity", "[watch] notifyTabChanged : " + text);
                activity.notifyTabChanged(text);
            }
            activity.multiWindowSize.setText(String.valueOf(TabViewManager.getInstance().getTabCount()));
            activity.toolbarController.updateButtons(TabViewManager.getInstance().isCurrentHome(),
                    TabViewManager.getInstance().getCurrentTab().canGoBack(),
                    TabViewManager.getInstance().getCurrentTab().canNavigateForward(),
                    TabViewManager.getInstance().getCurrentTab().isLoading());

            // isToolbarVisible records whether the last update was on home. The first update after
            // leaving home therefore calls onLeaveHome, and later ones call showWebState.
            if (TabViewManager.getInstance().isCurrentHome()) {
                activity.mainController.showHomeState();
                activity.isToolbarVisible = true;
            } else {
                // In full screen the state and loading changes are skipped, but the URL is still
                // set and the home marker is cleared.
                if (!AppEnv.isFullScreen) {
                    if (activity.isToolbarVisible) {
                        activity.mainController.onLeaveHome();
                    } else {
                        activity.mainController.showWebState();

                    }
                    // A value of 100 or more counts as finished; for example, 100 shows the
                    // finished state and 60 shows the loading one.
                    if (TabViewManager.getInstance().getCurrentTab().getDisplayMode() >= 100) {
                        activity.mainController.showLoadFinished();
                    } else {
                        activity.mainController.showLoading();
                    }
                    new StringBuilder("get progress=").append(TabViewManager.getInstance().getCurrentTab().getDisplayMode());
                }
                activity.mainController.setUrl(text);
                activity.isToolbarVisible = false;
            }

            // Because everything sits in one catch-all, a Throwable at any step stops the
            // remaining steps silently.
            activity.updateTabInfo(TabViewManager.getInstance().getCurrentTab().getPageInfo());
        } catch (Throwable e) {
        }
    }

}

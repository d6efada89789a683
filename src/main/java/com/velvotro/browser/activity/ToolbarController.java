package com.velvotro.browser.activity;

import android.view.View;

import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.tabview.TabViewController;
import com.velvotro.browser.view.BottomToolbarController;

/**
 * Both toolbars together: shown or hidden as one (keyboard, full screen), the bottom bar's
 * back/forward/close buttons kept in step with the current tab.
 */
final class ToolbarController {
    final BrowserActivity activity;
    final BottomToolbarController bottomToolbar;

    ToolbarController(BrowserActivity browserActivity, BottomToolbarController bottom) {
        activity = browserActivity;
        bottomToolbar = bottom;
    }

    /** A download is running or not: the menu button's dot follows. */
    void updateState(boolean hasDownloadingTask) {
        bottomToolbar.setDotVisible(hasDownloadingTask);
    }

    boolean isVisible() {
        return activity.mainController.barView.getVisibility() == View.VISIBLE;
    }

    void hide() {
        activity.mainController.barView.setVisibility(View.GONE);
        bottomToolbar.onExit();
    }

    void show() {
        activity.mainController.barView.setVisibility(View.VISIBLE);
        bottomToolbar.restoreImmediate();
    }

    /** Privacy mode on or off: the tabs button shows it. */
    void setMultiWindowVisible(boolean privacyMode) {
        bottomToolbar.updatePrivacyIcon(privacyMode);
    }

    /**
     * On a web page back stays enabled (it leads home or closes a tab opened from a link); a tab
     * opened from a link with no history shows the close button instead.
     */
    void updateButtons(boolean isHome, boolean canGoBack, boolean canGoForward, boolean loading) {
        TabViewController tab = TabViewManager.getInstance().getCurrentTab();
        boolean fromHome = tab == null || tab.isScrollEnabled();
        bottomToolbar.updateNavEnabled(isHome, canGoForward, canGoBack, fromHome);
    }
}

/*
 * Watches global layout changes to hide the toolbar while the root view is short and show it again
 * otherwise. It does nothing while contentFrame is not shown.
 */
package com.velvotro.browser.activity;

import android.view.ViewTreeObserver;

import com.velvotro.browser.env.AppEnv;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BrowserActivity activity;

    KeyboardLayoutListener(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onGlobalLayout() {
        if (!(activity.contentFrame.isShown())) {
            return;
        }
        // the root view shrinks below 4/5 of the screen height while the soft keyboard is open
        boolean isShowKeyBoard = (activity.rootView.getHeight()
                < AppEnv.pendingCountB * 4 / 5);
        // The product is computed before dividing, so with AppEnv.pendingCountB at 2000 the cut is
        // 1600. A root height of 1200 hides the toolbar, while 1800 shows it.
        if (isShowKeyBoard) {
            if (activity.toolbarController.isVisible()) {
                activity.toolbarController.hide();
            }
        } else {
            // The toolbar is only brought back if it is hidden and the app is not in full screen.
            if (!activity.toolbarController.isVisible() && !AppEnv.isFullScreen) {
                activity.toolbarController.show();
            }
        }
    }
}

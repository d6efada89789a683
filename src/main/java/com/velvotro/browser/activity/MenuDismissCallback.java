package com.velvotro.browser.activity;

import android.view.View;

import com.velvotro.browser.callback.SimpleListener;

/** Closes the toolbar menu once a menu action or a long-press menu item has run. */
final class MenuDismissCallback implements SimpleListener {
    final BrowserActivity activity;

    MenuDismissCallback(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onEvent() {
        if (activity.toolbarMenuView.getVisibility() == View.VISIBLE) {
            activity.toolbarMenuView.hide();
        }
    }
}

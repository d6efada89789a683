package com.velvotro.browser.activity;

import android.view.View;

import com.velvotro.browser.callback.Action;

/** A touch on the page or the home page closes the toolbar menu if it is open. */
final class PageTouchAction implements Action {
    final BrowserActivity activity;

    PageTouchAction(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void execute() {
        if (activity.toolbarMenuView.getVisibility() == View.VISIBLE) {
            activity.toolbarMenuView.hide();
        }
    }
}

/*
 * Receives unread-count changes from PushManager and posts an UnreadBadgeUpdater through
 * ThreadManager.postMain rather than touching the badge view inside the callback.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.push.PushManager;

final class UnreadCountListener implements PushManager.UnreadCountCallback {
    final ToolbarMenuView menuView;

    UnreadCountListener(ToolbarMenuView toolbarMenuView) {
        this.menuView = toolbarMenuView;
    }

    @Override
    public final void onUnreadCountChanged(long count) {
        ThreadManager.postMain(new UnreadBadgeUpdater(this, count));
    }
}

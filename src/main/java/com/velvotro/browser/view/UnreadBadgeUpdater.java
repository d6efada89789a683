/*
 * Applies an unread count to the menu's message badge: zero hides it, a nonzero count up to 99 is
 * shown as is (42 shows "42"), and anything larger shows "99+" (150 shows "99+").
 */
package com.velvotro.browser.view;

import android.view.View;

final class UnreadBadgeUpdater implements Runnable {
    final UnreadCountListener parent;
    final long count;

    UnreadBadgeUpdater(UnreadCountListener listener, long count) {
        this.parent = listener;
        this.count = count;
    }

    @Override
    public final void run() {
        new StringBuilder("FCM_unreadSystemNewsCount==").append(this.count);
        if (0 != this.count && 99 >= this.count) {
            this.parent.menuView.msgDotView.setVisibility(View.VISIBLE);
            this.parent.menuView.msgDotView.setText(String.valueOf(this.count));
        } else if (0 != this.count && 99 < this.count) {
            this.parent.menuView.msgDotView.setVisibility(View.VISIBLE);
            this.parent.menuView.msgDotView.setText("99+");
        } else {
            this.parent.menuView.msgDotView.setVisibility(View.GONE);
        }
    }
}

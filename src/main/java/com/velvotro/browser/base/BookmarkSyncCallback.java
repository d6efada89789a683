/*
 * Reacts to the Home key: when LoginHelper reports a local avatar, it starts a bookmark server
 * sync for the owning activity and a SyncManager sync. LemonBaseActivity registers it on each
 * resume.
 */
package com.velvotro.browser.base;

import com.velvotro.browser.bookmark.BookmarkManager;
import com.velvotro.browser.bookmark.HomeKeyWatcher;
import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.sync.SyncManager;

final class BookmarkSyncCallback implements HomeKeyWatcher.HomeKeyListener {
        final LemonBaseActivity activity;

        BookmarkSyncCallback(LemonBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onHomeKeyPressed() {
            // Without a local avatar nothing is synced, and the method returns before either sync
            // call.
            if (!LoginHelper.getInstance().hasLocalAvatar()) return;

            BookmarkManager.getInstance().syncWithServer(activity, false);
            SyncManager.getInstance().startSync(1 << 2);
        }
    }

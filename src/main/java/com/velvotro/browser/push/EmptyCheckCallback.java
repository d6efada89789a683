/*
 * After a successful operation, posts ShowEmptyStateTask to the main thread only when the adapter
 * has no items left. A failure only calls onOperationFinished().
 */
package com.velvotro.browser.push;

import com.velvotro.browser.manager.ThreadManager;

final class EmptyCheckCallback implements SystemNewsAdapter.DeleteCallback {
    final SystemNewsListActivity activity;

    EmptyCheckCallback(SystemNewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        if (activity.adapter.getCount() == 0) {
            ThreadManager.postMain(new ShowEmptyStateTask(this));
        }
    }

    @Override
    public final void onFailure() {
        activity.onOperationFinished();
    }
}

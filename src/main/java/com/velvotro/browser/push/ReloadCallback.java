/*
 * Calls onOperationFinished() only on success; onFailure does nothing, so after a failure the
 * activity stays as it was.
 */
package com.velvotro.browser.push;

final class ReloadCallback implements SystemNewsAdapter.DeleteCallback {
    final SystemNewsListActivity activity;

    ReloadCallback(SystemNewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.onOperationFinished();
    }

    @Override
    public final void onFailure() {

    }
}

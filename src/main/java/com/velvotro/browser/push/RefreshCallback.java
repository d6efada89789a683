/*
 * On success, ends the operation, refreshes the activity's views, reapplies the activity's
 * editMode to the adapter and clears all selections. On failure, it only ends the operation.
 */
package com.velvotro.browser.push;

final class RefreshCallback implements SystemNewsAdapter.DeleteCallback {
    final SystemNewsListActivity activity;

    RefreshCallback(SystemNewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.onOperationFinished();
        activity.refreshViews();
        activity.adapter.setEditMode(activity.editMode);
        activity.adapter.selectAll(false);
    }

    @Override
    public final void onFailure() {
        activity.onOperationFinished();
    }
}

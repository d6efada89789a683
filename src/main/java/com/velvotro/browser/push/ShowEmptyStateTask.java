/*
 * Resets the activity's controls once the list is empty. It hides the edit bar, shows the regular
 * bottom bar, unchecks the checkbox and disables the delete, edit and read buttons. It then clears
 * all selections and reapplies the activity's editMode to the adapter.
 */
package com.velvotro.browser.push;

import android.view.View;

final class ShowEmptyStateTask implements Runnable {
    final EmptyCheckCallback callback;

    ShowEmptyStateTask(EmptyCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.bottomEditBar.setVisibility(View.GONE);
        callback.activity.bottomBar.setVisibility(View.VISIBLE);
        callback.activity.checkBox.setChecked(false);
        callback.activity.deleteButton.setEnabled(false);
        callback.activity.editButton.setEnabled(false);
        callback.activity.readButton.setEnabled(false);
        callback.activity.adapter.selectAll(false);
        callback.activity.adapter.setEditMode(callback.activity.editMode);
    }
}

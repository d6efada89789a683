/*
 * Leaves edit mode: turns the adapter's edit mode off, unchecks the activity's checkbox and
 * disables the delete button.
 */
package com.velvotro.browser.push;

final class ExitEditModeTask implements Runnable {
    final SystemNewsListActivity activity;

    ExitEditModeTask(SystemNewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.adapter.setEditMode(false);
        activity.checkBox.setChecked(false);
        activity.deleteButton.setEnabled(false);
    }
}

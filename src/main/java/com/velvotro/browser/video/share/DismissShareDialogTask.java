/*
 * Main-thread step after the share image is saved: it clears the loading flag, hides any loading
 * dialog, then runs the share for the tapped button.
 */
package com.velvotro.browser.video.share;

final class DismissShareDialogTask implements Runnable {
    final SaveShareImageTask saveTask;

    DismissShareDialogTask(SaveShareImageTask task) {
        saveTask = task;
    }

    @Override
    public final void run() {
        saveTask.callback.dialog.showLoading = false;
        if (saveTask.callback.dialog.loadingDialog != null) {
            saveTask.callback.dialog.loadingDialog.dismiss();
        }
        saveTask.callback.dialog.shareTo(saveTask.callback.view);
    }
}

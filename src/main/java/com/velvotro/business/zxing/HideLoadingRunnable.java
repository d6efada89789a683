/*
 * Hides the activity's loading dialog; handleResultText runs it through runOnUiThread so the
 * dialog is touched on the UI thread.
 */
package com.velvotro.business.zxing;

final class HideLoadingRunnable implements Runnable {

    final CaptureActivity activity;

    HideLoadingRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showLoading(false);
    }
}

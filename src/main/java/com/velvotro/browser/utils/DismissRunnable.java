/*
 * Wraps a CustomToastDialog so that running this object, whenever the caller schedules it,
 * dismisses that dialog.
 */
package com.velvotro.browser.utils;

final class DismissRunnable implements Runnable {
    final CustomToastDialog dialog;

    DismissRunnable(CustomToastDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
    }
}

/*
 * Finishes the given activity when run; InactivityTimer posts it to close the scanner.
 */
package com.velvotro.business.zxing.decoding;

import android.app.Activity;

final class FinishActivityRunnable implements Runnable {

    final Activity activity;

    FinishActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}

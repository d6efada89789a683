/*
 * Finishes the activity after five minutes with no call to onActivity(). The constructor arms the
 * timer, each onActivity() restarts the delay, and shutdown() cancels it; the task runs on the
 * main looper.
 */
package com.velvotro.business.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scanner after some minutes without a scan. */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(Activity activity) {
        finishTask = new FinishActivityRunnable(activity);
        onActivity();
    }

    public void onActivity() {
        // Removing first keeps at most one pending finish.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}

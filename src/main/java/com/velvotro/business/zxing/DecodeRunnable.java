/*
 * Decodes the image at the activity's photoPath on a worker thread and posts the outcome to the
 * main thread; any exception is posted as a null result, which handleResultText treats as nothing
 * found.
 */
package com.velvotro.business.zxing;


import com.google.zxing.Result;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.business.zxing.utils.QrDecoder;

final class DecodeRunnable implements Runnable {

    final CaptureActivity activity;

    DecodeRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Result rawResult = QrDecoder.decode(activity.photoPath);
            ThreadManager.postMain(new ResultTextRunnable(this, rawResult));
        } catch (Exception e) {
            ThreadManager.postMain(new ResultTextRunnable(this, null));
        }
    }
}

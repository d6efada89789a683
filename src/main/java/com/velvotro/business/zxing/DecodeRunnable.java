package com.velvotro.business.zxing;

import android.os.Looper;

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
            if (rawResult != null) {
                Looper.prepare();
                ThreadManager.postMain(new ResultTextRunnable(this, rawResult));
                Looper.loop();
            } else {
                Looper.prepare();
                activity.handleResultText(null);
                Looper.loop();
            }
        } catch (Exception e) {
            Looper.prepare();
            activity.handleResultText(null);
            Looper.loop();
        }
    }
}

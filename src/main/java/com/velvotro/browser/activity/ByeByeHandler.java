package com.velvotro.browser.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Ends the goodbye screen when ByeByeThread's delay is over. */
final class ByeByeHandler extends Handler {
    final ByeByeActivity activity;

    ByeByeHandler(ByeByeActivity byeByeActivity) {
        super(Looper.getMainLooper());
        activity = byeByeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.finish();
    }
}

/*
 * Handler that runs on the Looper it is given; handleMessage reads each message's code without
 * acting on it.
 */
package com.velvotro.browser.handler;

import android.os.Looper;
import android.os.Message;

import com.velvotro.browser.base.LooperHandler;

public final class BackgroundHandler extends LooperHandler {
    public BackgroundHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
    }
}

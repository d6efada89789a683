/*
 * Handler bound to a caller-given Looper whose handleMessage does nothing, so only posted
 * Runnables have any effect.
 */
package com.velvotro.browser.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }


    @Override
    public void handleMessage(Message msg) {

    }
}

/*
 * Single handler bound to a Looper; handleMessage reads the message code but takes no further
 * action.
 */
package com.velvotro.browser.handler;

import android.os.Looper;
import android.os.Message;

import com.velvotro.browser.base.LooperHandler;

public final class GeneralHandler extends LooperHandler {
    private static GeneralHandler sInstance = null;

    private GeneralHandler(Looper looper) {
        super(looper);
    }

    /**
     * The first call fixes the looper; any later call returns the same handler and ignores its
     * argument.
     */
    public static GeneralHandler getInstance(Looper looper) {
        if (sInstance == null) {
            sInstance = new GeneralHandler(looper);
        }
        return sInstance;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
    }
}

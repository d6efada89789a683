/*
 * Holds one handler instance on the looper passed to the first getInstance call, and adds no
 * message handling of its own.
 */
package com.velvotro.browser.handler;

import android.os.Looper;

import com.velvotro.browser.base.LooperHandler;

public final class TaskHandler extends LooperHandler {
    private static TaskHandler sInstance = null;

    private TaskHandler(Looper looper) {
        super(looper);
    }

    public final static TaskHandler getInstance(Looper looper) {
        if (sInstance == null) {
            sInstance = new TaskHandler(looper);
        }
        return sInstance;
    }
}

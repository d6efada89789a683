/*
 * Turns each auto-focus result into a message, with what as its code and the success flag as obj,
 * posted to the handler after AUTO_FOCUS_INTERVAL_MS so the receiver can request focus again.
 */
package com.velvotro.business.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

final class FocusCallback implements Camera.AutoFocusCallback {

    /** Focus is asked for again this long after each result. */
    static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    final Handler handler;
    final int what;

    FocusCallback(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(what, success), AUTO_FOCUS_INTERVAL_MS);
        }
    }
}

/*
 * Sends one preview frame on to a handler. It carries the size fixed at request time, because the
 * frame callback itself gets only the bytes and the camera. With a null handler the frame is
 * dropped.
 */
package com.velvotro.business.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

final class FramePreviewCallback implements Camera.PreviewCallback {

    final Handler handler;
    final int what;
    final int width;
    final int height;

    FramePreviewCallback(Handler handler, int what, int width, int height) {
        this.handler = handler;
        this.what = what;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        if (handler != null) {
            handler.obtainMessage(what, width, height, data).sendToTarget();
        }
    }
}

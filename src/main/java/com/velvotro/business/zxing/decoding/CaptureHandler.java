/*
 * Drives a loop with DecodeThread, holding state PREVIEW while a frame is decoded, SUCCESS after a
 * result and DONE once quitting. A failed decode asks for the next frame, and focus results
 * request focus again only while in PREVIEW. A restart_preview message starts a new round only
 * from SUCCESS.
 */
package com.velvotro.business.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velvotro.browser.R;
import com.velvotro.business.zxing.CaptureActivity;
import com.velvotro.business.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * Runs the scan on the main thread: starts the preview, asks the decode thread for one frame at a
 * time, and hands a decoded result to the activity.
 */
public final class CaptureHandler extends Handler {

    private static final int STATE_PREVIEW = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_DONE = 2;

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private int state;

    public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(this, decodeFormats, characterSet,
                new ViewfinderResultPointCallback(activity.getViewfinderView()));
        decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode pass its check and request the first
        // frame; the preview must start before that, because CameraManager ignores frame requests
        // when not previewing.
        state = STATE_SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // In SUCCESS or DONE the focus loop stops here instead of asking again.
            if (state == STATE_PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = STATE_SUCCESS;
            activity.handleDecode((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            state = STATE_PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        state = STATE_DONE;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread; the removals after it drop any results
            // it posted, so none reach the activity after quitting.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == STATE_SUCCESS) {
            state = STATE_PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            if (activity.getViewfinderView() != null) {
                activity.getViewfinderView().drawViewfinder();
            }
        }
    }
}

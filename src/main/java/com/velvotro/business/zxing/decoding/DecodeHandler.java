/*
 * Runs on the decode thread's looper. Each R.id.decode message carries one camera preview frame:
 * the bytes in obj, the width in arg1 and the height in arg2. The frame is binarized and passed to
 * a MultiFormatReader whose hints are set once at construction, and the outcome goes back to the
 * CaptureHandler as R.id.decode_succeeded with the Result, or as R.id.decode_failed. An R.id.quit
 * message stops the looper.
 */
package com.velvotro.business.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.velvotro.browser.R;
import com.velvotro.business.zxing.camera.CameraManager;

import java.util.Hashtable;

/** Decodes one preview frame per R.id.decode message and reports to the capture handler. */
final class DecodeHandler extends Handler {

    private final CaptureHandler captureHandler;
    /**
     * One reader is reused for every frame, so its state is reset after each attempt.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(CaptureHandler captureHandler, Hashtable<DecodeHintType, Object> hints) {
        this.captureHandler = captureHandler;
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // myLooper is the looper of the thread running this handler, so quitting it makes that
            // thread's Looper.loop() return.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource(data, width, height)));
            // decodeWithState keeps the hints set in the constructor instead of taking new ones
            // for each call.
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // no code in this frame
        } catch (RuntimeException re) {
            // bad frame
        } finally {
            // In finally, the reset runs whether a code was found, none was found, or the frame
            // threw.
            multiFormatReader.reset();
        }
        // Both caught failures leave rawResult null, so every handled frame gets exactly one
        // reply.
        if (rawResult != null) {
            Message.obtain(captureHandler, R.id.decode_succeeded, rawResult).sendToTarget();
        } else {
            Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
        }
    }
}

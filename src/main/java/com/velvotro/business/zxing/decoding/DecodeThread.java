/*
 * Hosts a looper thread for barcode decoding. The constructor builds the decode hints: the
 * requested formats, or a default set when none are given, an optional character set, and the
 * callback for candidate points. run() prepares the looper, creates the DecodeHandler bound to it,
 * and then loops. Other threads reach that handler through getHandler(), which blocks on a
 * one-shot latch until run() has created it, so the thread must be started before any such call
 * can return.
 */
package com.velvotro.business.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/** The thread that decodes preview frames; its handler exists once the thread's looper runs. */
final class DecodeThread extends Thread {

    private final CaptureHandler captureHandler;
    private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
    /**
     * Counted down once in run(); besides blocking getHandler, the latch makes the write to
     * handler visible to the waiting thread.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureHandler captureHandler, Vector<BarcodeFormat> decodeFormats, String characterSet,
                 ResultPointCallback resultPointCallback) {
        this.captureHandler = captureHandler;
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            // Used when the caller passes null or an empty vector.
            decodeFormats = new Vector<BarcodeFormat>(EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_39,
                    BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.DATA_MATRIX));
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    Handler getHandler() {
        try {
            // If interrupted while waiting, this returns whatever handler holds, which is null
            // when run() has not yet assigned it.
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The handler is created after Looper.prepare() so that it binds to this thread's looper,
        // and the latch is released before loop(), which blocks until quit.
        handler = new DecodeHandler(captureHandler, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}

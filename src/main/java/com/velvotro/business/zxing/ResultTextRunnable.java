/*
 * Runs on the main thread with a photo decode outcome: a non-null result is converted by
 * QrDecoder.parseResultText, and null passes through so handleResultText shows the not-found
 * dialog.
 */
package com.velvotro.business.zxing;

import com.google.zxing.Result;
import com.velvotro.business.zxing.utils.QrDecoder;

final class ResultTextRunnable implements Runnable {

    final DecodeRunnable decoder;
    final Result result;

    ResultTextRunnable(DecodeRunnable decoder, Result result) {
        this.decoder = decoder;
        this.result = result;
    }

    @Override
    public final void run() {
        decoder.activity.handleResultText(result == null ? null : QrDecoder.parseResultText(result.toString()));
    }
}

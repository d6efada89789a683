/*
 * Result callback for evaluateJavascript; it ignores whatever value the script returns.
 */
package com.velvotro.browser.impl;

import android.webkit.ValueCallback;

/**
 * 用于接收回传数据，目前无用
 */

final class EmptyValueCallback implements ValueCallback {
    /**
     * Holds the task that created it.
     */
    final EvaluateJsRunnable evaluateJsRunnable;

    EmptyValueCallback(EvaluateJsRunnable evaluateJsRunnable) {
        this.evaluateJsRunnable = evaluateJsRunnable;
    }

    @Override
    public final void onReceiveValue(Object value) {

    }
}

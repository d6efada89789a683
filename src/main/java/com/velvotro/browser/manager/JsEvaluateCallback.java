/*
 * ValueCallback for evaluateJavascript that ignores the script's result; the owning runnable is
 * stored but never read.
 */
package com.velvotro.browser.manager;

import android.webkit.ValueCallback;

final class JsEvaluateCallback implements ValueCallback {
    final JsEvaluateRunnable owner;

    JsEvaluateCallback(JsEvaluateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(Object value) {
    }
}

/*
 * A ValueCallback that keeps a reference to its JsEvaluateTask and discards every value it
 * receives.
 */
package com.velvotro.browser.webview;

import android.webkit.ValueCallback;

final class ValueCallbackAdapter implements ValueCallback {
    final JsEvaluateTask owner;

    ValueCallbackAdapter(JsEvaluateTask task) {
        owner= task;
    }

    @Override
    public final void onReceiveValue(Object obj) {
    }
}

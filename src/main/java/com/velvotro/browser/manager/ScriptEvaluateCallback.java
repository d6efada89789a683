/*
 * ValueCallback handed to evaluateJavascript by ScriptEvaluateRunnable; it discards the result and
 * never reads its owner.
 */
package com.velvotro.browser.manager;

import android.webkit.ValueCallback;

final class ScriptEvaluateCallback implements ValueCallback {
    final ScriptEvaluateRunnable owner;

    ScriptEvaluateCallback(ScriptEvaluateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(Object value) {
    }
}

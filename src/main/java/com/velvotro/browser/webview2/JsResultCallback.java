/*
 * Receives the script result from evaluateJavascript and discards it; the owner is only held.
 */
package com.velvotro.browser.webview2;

import android.webkit.ValueCallback;

final class JsResultCallback implements ValueCallback {
 final JsEvaluator owner;

 JsResultCallback(JsEvaluator owner) {
  this.owner = owner;
 }

 @Override
 public final void onReceiveValue(Object obj) {
 }
}

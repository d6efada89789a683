/*
 * Listens for int values and hands each one unchanged to the activity's webViewClient progress
 * handler.
 */
package com.velvotro.browser.activity;

import com.velvotro.browser.callback.IntListener;

final class BrowserTabListener implements IntListener {
    final BrowserActivity activity;

    BrowserTabListener(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public final void onValue(int value) {
        activity.webViewClient.onProgress(value);
    }
}

/*
 * Copies WebView load progress (0 to 100) into the activity's progress bar. The bar is hidden once
 * progress reaches 100 and shown again for any lower value, so a new load makes it reappear.
 */
package com.velvotro.browser.push;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
    final loadWebDetailsActivity activity;

    ProgressChromeClient(loadWebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }

    }
}

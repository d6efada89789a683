/*
 * Click handler for the error page's retry button: reloads the tab's WebView, then hides the error
 * overlay.
 */
package com.velvotro.browser.tabview;

import android.view.View;

final class ErrorRetryListener implements View.OnClickListener {
    final TabView tabView;

    ErrorRetryListener(TabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClick(View v) {
        tabView.webView.reload();
        tabView.setErrorVisibility(View.GONE);
    }
}

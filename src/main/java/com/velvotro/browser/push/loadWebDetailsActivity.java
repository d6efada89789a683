/*
 * Loads one system news page, named by the system_content_url extra, into the WebView, with a
 * ProgressChromeClient built on this activity.
 */
package com.velvotro.browser.push;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;

/**
 * Shows one system news page (extra system_content_url) in a WebView with a progress bar.
 */
public class loadWebDetailsActivity extends LemonBaseActivity {

    ProgressBar progressBar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_details);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient(this));
        String url = getIntent().getStringExtra("system_content_url");
        // Without the extra nothing is loaded, and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown, so it stops work while the
        // activity is still intact.
        webView.destroy();
        super.onDestroy();
    }
}

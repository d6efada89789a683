package com.velvotro.browser.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.setting.ServerFixture;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * Shared by the browser screen tests: the local server (ServerFixture) with a few pages, the app's
 * start waited for, and a page engine for Robolectric's WebView (which fetches nothing): it fetches
 * the address the tab asked for from the local server and reports start, progress, title, history
 * and finish (or the error) to the tab's own clients, as a WebView does.
 */
final class BrowserTestSupport {

    final ServerFixture server;

    BrowserTestSupport() throws Exception {
        server = new ServerFixture();
        page("a.html", "Page A");
        page("b.html", "Page B");
        ServerFixture.awaitLogicAndIo();
    }

    private void page(String name, String title) throws Exception {
        ServerFixture.write(new File(server.root, "pages/" + name),
                "<html><head><title>" + title + "</title></head><body>" + title + "</body></html>");
    }

    String url(String page) {
        return server.baseUrl() + "pages/" + page;
    }

    ActivityController<BrowserActivity> start() {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        idle();
        return controller;
    }

    void stop() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebView currentWebView() {
        return (WebView) TabViewManager.getInstance().getCurrentTab().getWebView().getWebView().getView();
    }

    /** Loads what the current tab last asked for; returns the HTTP status (0: no connection). */
    static int finishLoad() throws Exception {
        WebView view = currentWebView();
        ShadowWebView shadow = shadowOf(view);
        String url = shadow.getLastLoadedUrl();
        shadow.getWebViewClient().onPageStarted(view, url, null);
        int status = 0;
        String body = "";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            status = connection.getResponseCode();
            if (status == 200) {
                InputStream in = connection.getInputStream();
                body = new String(readAll(in), "UTF-8");
                in.close();
            }
        } catch (java.io.IOException e) {
            status = 0;
        }
        if (status == 0) {
            shadow.getWebViewClient().onReceivedError(view, -6, "net::ERR_CONNECTION_REFUSED", url);
        } else {
            shadow.getWebChromeClient().onProgressChanged(view, 100);
            Matcher m = Pattern.compile("<title>(.*)</title>").matcher(body);
            if (m.find()) {
                shadow.getWebChromeClient().onReceivedTitle(view, m.group(1));
            }
            shadow.pushEntryToHistory(url);
            shadow.getWebViewClient().doUpdateVisitedHistory(view, url, false);
        }
        shadow.getWebViewClient().onPageFinished(view, url);
        idle();
        return status;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

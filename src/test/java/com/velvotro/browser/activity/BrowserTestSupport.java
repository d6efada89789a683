package com.velvotro.browser.activity;

import com.velvotro.browser.setting.ServerFixture;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.network.HttpClientConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * Shared by the browser screen tests: the local server with a few pages, the app's start waited
 * for, and a page engine for Robolectric's WebView (which fetches nothing): it fetches the address
 * the tab asked for from the local server and reports start, progress, title, history and finish
 * (or the error) to the tab's own clients, as a WebView does.
 */
final class BrowserTestSupport {

    final LocalServer server;

    BrowserTestSupport() throws Exception {
        File root = Files.createTempDirectory("browser").toFile();
        new File(root, "pages").mkdirs();
        page(root, "a.html", "Page A");
        page(root, "b.html", "Page B");
        server = LocalServer.start(root);
        ServerFixture.awaitStartUp();
        HttpClientConfig.setBaseUrl(RuntimeEnvironment.getApplication(), server.baseUrl());
        waitForThread();
    }

    private static void page(File root, String name, String title) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(root, "pages/" + name));
        out.write(("<html><head><title>" + title + "</title></head><body>" + title + "</body></html>").getBytes("UTF-8"));
        out.close();
    }

    String url(String page) {
        return server.baseUrl() + "pages/" + page;
    }

    ActivityController<BrowserActivity> start() {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        idle();
        return controller;
    }

    private boolean stopped;

    void stop() {
        if (!stopped) {
            stopped = true;
            server.stop();
        }
    }

    /** The app's start work runs on its logic and IO threads; both are waited for. */
    static void waitForThread() throws InterruptedException {
        CountDownLatch logic = new CountDownLatch(1);
        ThreadManager.postLogic(new CountDown(logic));
        logic.await(20, TimeUnit.SECONDS);
        CountDownLatch io = new CountDownLatch(1);
        ThreadManager.postIo(new CountDown(io));
        io.await(20, TimeUnit.SECONDS);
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

    static final class CountDown implements Runnable {
        final CountDownLatch latch;

        CountDown(CountDownLatch countDownLatch) {
            latch = countDownLatch;
        }

        @Override
        public void run() {
            latch.countDown();
        }
    }
}

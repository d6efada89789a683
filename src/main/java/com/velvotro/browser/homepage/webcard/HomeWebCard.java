/*
 * Sets up the home page's card WebView. The constructor hides scrollbars, swallows long presses,
 * turns on JavaScript, DOM storage and app cache, registers a height bridge and loads a bundled
 * HTML page. resize cancels any queued height change and posts a fresh ResizeTask to the main
 * handler, so only the latest height is applied. ResizeTask turns dp into pixels, sets the
 * WebView's layout height and may schedule ShowSlideTipTask one second later. destroy cancels the
 * queued resize, detaches the WebView and tears it down.
 */
package com.velvotro.browser.homepage.webcard;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.velvotro.browser.R;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.view.ObservableScrollView;

public final class HomeWebCard {

    /**
     * Looked up in the container by the constructor and read by ResizeTask through its card
     * reference.
     */
    WebView webView;

    /**
     * 卡片父容器
     */
    ViewGroup container;

    private Context context;

    /**
     * 卡片显示高度
     */
    int cardHeight = 0;

    public HomeWebCard(ViewGroup viewGroup) {
        container = viewGroup;
        context = container.getContext();
        // The container's layout must already hold a WebView with id home_web_card, or the cast
        // and the calls below fail.
        webView = (WebView) container.findViewById(R.id.home_web_card);

        // 隐藏横向与垂直滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // 禁用滚动事件
        webView.setScrollContainer(false);

        // 长按消除事件，
        webView.setOnLongClickListener(new ConsumeLongClickListener(this));

        // webview初始化
        WebSettings webSettings = webView.getSettings();
        // 启用js
        webSettings.setJavaScriptEnabled(true);
        // 允许通过js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许地理定位
        webSettings.setGeolocationEnabled(true);
        // 提高渲染的优先级
        if (Build.VERSION.SDK_INT < 18) {
            // Any failure from this call is ignored so setup carries on; it is only tried below
            // API 18.
            try {
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            } catch (Exception e) {
            }
        }
        // 设置UA
        webSettings.setUserAgentString(webView.getSettings().getUserAgentString() + " vcbrowser");
        // 禁用双击放大
        webSettings.setUseWideViewPort(false);
        // 缩放功能
        webSettings.setSupportZoom(true);// 开启控制器
        // 设置内置的缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 是否显示缩放按钮
        webSettings.setDisplayZoomControls(false);

        // 设置页面缓存数量
        try {
            // Called through reflection with a capacity of 5. If the method is missing or fails,
            // the exception is ignored and setup goes on.
            WebSettings.class.getMethod("setPageCacheCapacity", new Class[]{Integer.TYPE}).invoke(webSettings, new Object[]{5});
        } catch (Exception localException) {
        }
        // 设置DOM存储功能(本地存储)
        webSettings.setDomStorageEnabled(true);
        // 设置应用缓存API
        webSettings.setAppCachePath(context.getDir("cache", Context.MODE_PRIVATE).getPath());
        // The cache path comes from getDir, which returns a private app directory and creates it
        // if absent.
        webSettings.setAppCacheEnabled(true); // 设置启用缓存
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control获取数据

        // The page reports its height through this bridge, which schedules ResizeTask.
        webView.addJavascriptInterface(new CardHeightBridge(this), "homecard");

        // 加载url
        webView.loadUrl("file:///android_asset/html/homecard.html");
    }

    /**
     * Replaces any pending resize with one for the new height in dp, run on the main thread.
     */
    final void resize(float height) {
        // A queued task that has not run yet is dropped, so several height reports in a row end in
        // one layout change with the last height.
        if (resizeTask != null) {
            ThreadManager.getMainHandler().removeCallbacks(resizeTask);
        }
        resizeTask = new ResizeTask();
        resizeTask.card = this;
        resizeTask.height = height;
        // Posting to the main handler puts the layout change on the UI thread, whichever thread
        // calls resize.
        ThreadManager.getMainHandler().post(resizeTask);
    }

    /**
     * 析构函数 用于移除资源
     */
    public void destroy() {
        // Removing the queued resize first stops a ResizeTask from laying out the WebView after
        // teardown.
        if (resizeTask != null) {
            ThreadManager.getMainHandler().removeCallbacks(resizeTask);
        }
        if (webView != null) {
            // The WebView is detached from its parent before being destroyed, so the hierarchy no
            // longer holds it.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            // JavaScript is switched off before the page is cleared, so no script runs during
            // teardown.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            try {
                // A failing destroy is caught here and does not reach the caller.
                webView.destroy();
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * The one queued resize, kept so that resize and destroy can remove it from the main handler.
     */
    private ResizeTask resizeTask;

    /**
     * Sets the WebView's height from a dp value. resize fills in card and height before posting
     * the task.
     */
    final class ResizeTask implements Runnable {
        private float height;
        HomeWebCard card;

        @Override
        public final void run() {
            if (card.webView != null) {
                // Pixels are dp times screen density, truncated by the int cast. For example, 300
                // dp at density 2.75 gives 825, and 100.5 dp at density 2 gives 201.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * card.context.getResources().getDisplayMetrics().density));
                card.webView.setLayoutParams(lp);

                // Only when AppConfig.isSlideTipShown returns true, ShowSlideTipTask is queued on
                // the WebView with this task and the home_scroll_view. It runs 1000 ms later, and
                // each resize queues another.
                if (AppConfig.getInstance().isSlideTipShown()) {
                    ObservableScrollView scrollView = (ObservableScrollView) card.container.findViewById(R.id.home_scroll_view);
                    // 挂载发送Tip显示的runnable事件
                    card.webView.postDelayed(new ShowSlideTipTask(this, scrollView), 1000);
                }
            }
        }
    }
}

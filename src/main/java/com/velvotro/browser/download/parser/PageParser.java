/*
 * Base for page parsers: fetch downloads a page with the WebView cookies for that address and
 * passes the body, or null on error, to parse, which subclasses override to report VideoItem lists
 * to the stored callback.
 */
package com.velvotro.browser.download.parser;

import android.webkit.CookieManager;

/**
 * 页面解析基类：请求页面源码，由子类从源码中匹配视频地址
 */
public class PageParser {

    ParseCallback callback;

    String url;

    public PageParser(ParseCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    public void parse(String data) {

    }

    /**
     * 开始网络请求获取源码
     */
    public final void fetch(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        com.zhy.http.okhttp.builder.GetBuilder builder = com.zhy.http.okhttp.OkHttpUtils.get();
        if (cookie != null) {
            builder.addHeader("Cookie", cookie);
        }
        builder.url(url)
                .build()
                .execute(new ParserCallback(this));
    }

}

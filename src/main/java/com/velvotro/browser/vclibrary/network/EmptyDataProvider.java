package com.velvotro.browser.vclibrary.network;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.Collections;
import java.util.List;

/**
 * Always supplies Collections.EMPTY_LIST, which rejects adds, and drops whatever is passed to
 * saveFromResponse.
 */
public final class EmptyDataProvider implements CookieJar {
    @Override
    public final List<Cookie> loadForRequest(HttpUrl url) {
        return Collections.EMPTY_LIST;
    }

    @Override
    public final void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

    }
}

/*
 * Bridges the HTTP client's string callback to a parser: a response body goes to parse, and any
 * request error becomes parse(null).
 */
package com.velvotro.browser.download.parser;

final class ParserCallback extends com.zhy.http.okhttp.callback.StringCallback {

    final PageParser parser;

    ParserCallback(PageParser parser) {
        this.parser = parser;
    }

    @Override
    public final void onResponse(String data) {
        String html = (String) data;
        parser.parse(html);
    }

    @Override
    public final void onError(Exception paramException) {
        parser.parse(null);
    }
}

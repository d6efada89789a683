/*
 * Maps a downloaded okhttp ResponseBody to its InputStream without reading or closing it, so
 * whoever consumes the stream must close it.
 */
package com.velvotro.browser.bookmark;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * Passes each response on as its byte stream.
 */
final class ResultDataMapper implements Function {

    final BookmarkService service;

    ResultDataMapper(BookmarkService service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object response) throws Exception {
        return ((ResponseBody) response).byteStream();
    }
}

package com.velvotro.browser.sync;

final class ResponseDataMapper implements io.reactivex.functions.Function {
    final UserHomeSiteService service;

    ResponseDataMapper(UserHomeSiteService service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object responseBody) throws Exception {

        okhttp3.ResponseBody body = (okhttp3.ResponseBody) responseBody;

        // Unwraps the body via byteStream(); a null body throws NullPointerException here.
        return body.byteStream();

    }
}

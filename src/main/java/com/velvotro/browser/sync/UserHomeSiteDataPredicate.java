package com.velvotro.browser.sync;

final class UserHomeSiteDataPredicate implements io.reactivex.functions.Predicate {
    final UserHomeSiteService service;

    UserHomeSiteDataPredicate(UserHomeSiteService service) {
        this.service = service;
    }

    @Override
    public final boolean test(Object responseBody) throws Exception {

        okhttp3.ResponseBody body = (okhttp3.ResponseBody) responseBody;

        // Drops a null body and any body whose byteStream() result is null.
        return body != null && body.byteStream() != null;

    }
}

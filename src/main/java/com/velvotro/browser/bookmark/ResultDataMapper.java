package com.velvotro.browser.bookmark;

import io.reactivex.functions.Function;

/**
 * Passes each response on as the value of its O00000o0() call.
 */
final class ResultDataMapper implements Function {

    final BookmarkService service;

    ResultDataMapper(BookmarkService service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object response) throws Exception {
        return ((O00000Oo.O00O0o00) response).O00000o0();
    }
}

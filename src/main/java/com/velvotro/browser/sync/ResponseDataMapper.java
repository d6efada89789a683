package com.velvotro.browser.sync;

final class ResponseDataMapper implements io.reactivex.functions.Function {
    final UserHomeSiteService service;

    ResponseDataMapper(UserHomeSiteService service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object responseBody) throws Exception {

        O00000Oo.O00O0o00 body = (O00000Oo.O00O0o00) responseBody;

        // Unwraps the body via O00000o0(); a null body throws NullPointerException here.
        return body.O00000o0();

    }
}

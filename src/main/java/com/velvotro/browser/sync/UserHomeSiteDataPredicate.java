package com.velvotro.browser.sync;

final class UserHomeSiteDataPredicate implements io.reactivex.functions.Predicate {
    final UserHomeSiteService service;

    UserHomeSiteDataPredicate(UserHomeSiteService service) {
        this.service = service;
    }

    @Override
    public final boolean test(Object responseBody) throws Exception {

        O00000Oo.O00O0o00 body = (O00000Oo.O00O0o00) responseBody;

        // Drops a null body and any body whose O00000o0() result is null.
        return body != null && body.O00000o0() != null;

    }
}

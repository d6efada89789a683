package com.velvotro.browser.vclibrary.network;

import O00000Oo.O000O0OO;
import O00000Oo.O000O0o0;

import java.util.Collections;
import java.util.List;

/**
 * Always supplies Collections.EMPTY_LIST, which rejects adds, and drops whatever is passed to
 * O000000o.
 */
public final class EmptyDataProvider implements O000O0o0 {
    @Override
    public final List<O000O0OO> O00000Oo() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public final void O000000o() {

    }
}

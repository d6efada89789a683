package com.velvotro.browser.view;

import com.velvotro.browser.vclibrary.bean.LGResultBean;

/**
 * Both overloads only build a string from the response or the throwable. Neither touches the
 * controller or any view.
 */
final class ReportUrlCallback implements O00000o.O00000o_2<LGResultBean> {
    final BrowserToolbar controller;
    ReportUrlCallback(BrowserToolbar c) {
        controller = c;
    }

    @Override
    public void O000000o(O00000o.O00000Oo_2<LGResultBean> call, O00000o.O000OOo<LGResultBean> response) {
        // The message is assembled but not logged
        String tag = BrowserToolbar.TAG;
        new StringBuilder("reportUrl onResponse = ").append(response.O00000o());
    }

    @Override
    public void O000000o(O00000o.O00000Oo_2<LGResultBean> call, Throwable t) {
        // The message is assembled but not logged
        String tag = BrowserToolbar.TAG;
        new StringBuilder("reportUrl onFailure = ").append(t.toString());
    }
}

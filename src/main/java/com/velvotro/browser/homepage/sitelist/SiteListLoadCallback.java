package com.velvotro.browser.homepage.sitelist;

import com.velvotro.browser.vclibrary.bean.db.HomeSite;

import java.util.List;

/**
 * Typed on a list of HomeSite rows; keeps the SiteListManager that created it.
 */
final class SiteListLoadCallback extends com.google.O00000Oo.O00000o0.O000000o_2<List<HomeSite>> {
    final SiteListManager outer;

    SiteListLoadCallback(SiteListManager siteListManager) {
        this.outer = siteListManager;
    }
}

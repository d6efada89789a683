/*
 * Gson type token that captures the generic type List of HomeSite for deserialization, holding the
 * SiteListManager that created it.
 */
package com.velvotro.browser.homepage.sitelist;

import com.velvotro.browser.vclibrary.bean.db.HomeSite;

import java.util.List;

final class SiteListLoadCallback extends com.google.gson.reflect.TypeToken<List<HomeSite>> {
    final SiteListManager outer;

    SiteListLoadCallback(SiteListManager siteListManager) {
        this.outer = siteListManager;
    }
}

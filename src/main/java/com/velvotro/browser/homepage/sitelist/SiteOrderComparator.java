/*
 * Orders HomeSite items by ascending order value, as loadHomeSitesForLocale uses before saving.
 * Orders 3 and 7 give -4, so the site at 3 sorts first; items that are not HomeSite throw
 * ClassCastException.
 */
package com.velvotro.browser.homepage.sitelist;

import com.velvotro.browser.vclibrary.bean.db.HomeSite;

import java.util.Comparator;

final class SiteOrderComparator implements Comparator {
    final SiteListManager manager;

    SiteOrderComparator(SiteListManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object item1, Object item2) {
        HomeSite site1 = (HomeSite) item1;
        HomeSite site2 = (HomeSite) item2;
        return (int) (site1.getOrder() - site2.getOrder());
    }
}

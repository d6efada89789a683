package com.velvotro.browser.vclibrary.bean.db;

import com.j256.ormlite.table.DatabaseTable;
import com.velvotro.browser.vclibrary.bean.Site;

/**
 * One tile of the home page grid, ordered by the order column.
 * Used instead of HomeSite while a user is logged in: the same columns, in the user's own table.
 */
@DatabaseTable
public class UserHomeSite extends HomeSite {

    public UserHomeSite() {
    }

    public UserHomeSite(Site site, long order, boolean custom) {
        super(site, order, custom);
    }

    public UserHomeSite(String siteId, String siteName, String siteAddr, String sitePic, long order, boolean custom) {
        super(siteId, siteName, siteAddr, sitePic, order, custom);
    }
}

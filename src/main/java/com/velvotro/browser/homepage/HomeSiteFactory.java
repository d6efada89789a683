/*
 * Builds the placeholder entry for adding a home site. It has id SiteIdAdd, the bundled add.png
 * icon, the rank given and false for the last flag.
 */
package com.velvotro.browser.homepage;

import com.velvotro.browser.vclibrary.bean.db.UserHomeSite;

public final class HomeSiteFactory {
    public static UserHomeSite createAddSite(long maxRank) {
        return new UserHomeSite("SiteIdAdd", null, null, "file:///android_asset/add.png", maxRank, false);
    }
}

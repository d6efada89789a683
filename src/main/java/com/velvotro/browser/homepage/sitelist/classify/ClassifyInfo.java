/*
 * Holds one category: a site type number, a display title and an icon resource id, fixed at
 * construction since there are no setters.
 */
package com.velvotro.browser.homepage.sitelist.classify;

public final class ClassifyInfo {
    private int siteType;
    private String title;
    private int iconRes;

    public ClassifyInfo(int siteType, String title, int iconRes) {
        this.siteType = siteType;
        this.title = title;
        this.iconRes = iconRes;
    }

    /**
     * This form leaves the type and icon at 0 and the title null.
     */
    public ClassifyInfo() {
        // empty
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getSiteType() {
        return this.siteType;
    }

    public final String getTitle() {
        return this.title;
    }

}

package com.velvotro.browser.vclibrary.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * A site as listed by the server or picked by the user: id, name, address and picture. The
 * site tables (HomeSite, UserHomeSite, SiteInfo) extend it, so its fields are their columns too.
 */
public class Site {

    @DatabaseField
    private String siteId;

    @DatabaseField
    private String siteName;

    @DatabaseField
    private String siteAddr;

    @DatabaseField
    private String sitePic;

    public Site() {
    }

    public Site(String title, String url) {
        this.siteName = title;
        this.siteAddr = url;
    }

    public Site(String title, String url, String iconPath) {
        this(title, url);
        this.sitePic = iconPath;
    }

    public Site(String siteId, String siteName, String siteAddr, String sitePic) {
        this.siteId = siteId;
        this.siteName = siteName;
        this.siteAddr = siteAddr;
        this.sitePic = sitePic;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteAddr() {
        return siteAddr;
    }

    public void setSiteAddr(String siteAddr) {
        this.siteAddr = siteAddr;
    }

    public String getSitePic() {
        return sitePic;
    }

    public void setSitePic(String sitePic) {
        this.sitePic = sitePic;
    }
}

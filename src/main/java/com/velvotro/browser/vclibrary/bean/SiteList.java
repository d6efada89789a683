package com.velvotro.browser.vclibrary.bean;

import java.util.List;

/**
 * The server's site list of one type with its version.
 */
public class SiteList {

    private String siteListVersion;

    private List<Site> siteList;

    public String getSiteListVersion() {
        return siteListVersion;
    }

    public List<Site> getSiteList() {
        return siteList;
    }
}

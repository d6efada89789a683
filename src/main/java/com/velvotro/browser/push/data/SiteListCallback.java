package com.velvotro.browser.push.data;

import com.velvotro.browser.vclibrary.bean.Site;

import java.util.List;

/**
 * Result of reading a stored site list: the sites, nothing stored, or a failed read.
 */
public interface SiteListCallback {
    void onLoaded(List<Site> sites);

    void onEmpty();

    void onError();
}

/*
 * Receives the pushed home site list and turns it into home-page logo entries. On first run, on an
 * account mismatch, or when the list is empty or failed, it reloads the stored list instead.
 */
package com.velvotro.browser.tabview;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.push.PushManager;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;

import java.util.ArrayList;
import java.util.List;

final class SiteListCallback implements PushManager.SiteListCallback {
    final HomePageView homePageView;

    SiteListCallback(HomePageView homePageView) {
        this.homePageView = homePageView;
    }

    @Override
    public final void onLoaded(List<Site> siteList) {
        // The pushed list is ignored in these two cases, so it is neither shown nor saved.
        if (JuziApp.getInstance().isFirstRun || JuziApp.getInstance().hasAccountMismatch()) {
            homePageView.reloadSiteList();
            return;
        }
        ArrayList<HomeSite> siteList2 = new ArrayList<>();

        // Sites keep their pushed order as positions 0 to n-1, and the fixed more and add entries
        // take n and n+1. Example: three sites get 0, 1 and 2, more gets 3 and add gets 4.
        int index = 0;
        for (Site site : siteList) {
            HomeSite homeSite = new HomeSite(site, index, false);
            siteList2.add(homeSite);
            index++;
        }

        HomeSite more = new HomeSite("SiteIdMore", JuziApp.getInstance().getString(R.string.home_logo_more), null, "file:///android_asset/more.png", index, false);
        siteList2.add(more);

        HomeSite add = new HomeSite("SiteIdAdd", null, null, "file:///android_asset/add.png", index + 1, false);
        siteList2.add(add);

        // The logo view is updated first on the calling thread, and then the same list is handed
        // to SiteListSaveTask on the IO thread.
        homePageView.logoView.setSites(siteList2);

        ThreadManager.postIo(new SiteListSaveTask(this, siteList2));
    }

    @Override
    public final void onEmpty() {
        homePageView.reloadSiteList();
    }

    @Override
    public final void onError() {
        homePageView.reloadSiteList();
    }
}

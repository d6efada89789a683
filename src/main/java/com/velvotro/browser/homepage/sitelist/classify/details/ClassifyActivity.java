/*
 * Screen listing the sites of one category, chosen by the siteType extra. onCreate maps the type
 * to a title, attaches a SiteAdapter and starts loading, then registers on EventBus. Each hide
 * event removes the matching row, and onDestroy unregisters.
 */
package com.velvotro.browser.homepage.sitelist.classify.details;

import android.os.Bundle;

import com.velvotro.browser.R;
import com.velvotro.browser.homepage.sitelist.common.SiteAdapter;
import com.velvotro.browser.homepage.sitelist.common.SiteListActivity;
import com.velvotro.browser.homepage.sitelist.common.SiteListView;
import com.velvotro.browser.vclibrary.bean.events.SyncSiteItemHideEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassifyActivity extends SiteListActivity {

    private SiteListView siteListView2;
    /**
     * Titles are indexed by site type minus 2, so types 2 through 9 are valid; for example, type 4
     * gives index 2, the news title.
     */
    public static final int[] titleIds = {
            R.string.navigate_title_video,
            R.string.navigate_title_social,
            R.string.navigate_title_news,
            R.string.navigate_title_games,
            R.string.navigate_title_sports,
            R.string.navigate_title_music,
            R.string.navigate_title_shop,
            R.string.navigate_title_life
    };
    private int siteType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 when the extra is absent; types below 2 have no title and fail the check below.
        int siteType = getIntent().getIntExtra("siteType", -1);
        // titles start at site type 2
        int i = siteType - 2;
        if (i >= titleIds.length || i < 0) {
            // An out-of-range type returns with no title set, no loading and no EventBus
            // registration.
            return;
        }
        this.siteType = siteType;
        setTitle(titleIds[i]);
        // Looks up the same view id the base class used and gives it a second SiteAdapter, which
        // replaces the one the base class attached.
        siteListView2 = findViewById(R.id.site_list_view);
        siteListView2.setAdapter(new SiteAdapter(getApplicationContext()));
        siteListView2.loadSites(siteType);

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncSiteItemHide(SyncSiteItemHideEvent event) {
        int position = event.getPosition();
        // The event's position is used directly as the adapter index.
        siteListView2.removeSite(position);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}

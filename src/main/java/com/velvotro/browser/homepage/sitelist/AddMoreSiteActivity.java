/*
 * Shows a two-page screen of sites to add: a recommend page built by RecommendView and a classify
 * page with a grid of site types. onCreate builds both views and hands them, with their titles, to
 * CommonTabViewPager. It also gives the recommend view a RecommendCallback that later shows or
 * hides its footer. While the activity is resumed it listens on EventBus for SyncSiteItemHideEvent
 * and removes the matching site from the recommend view.
 */
package com.velvotro.browser.homepage.sitelist;

import android.widget.GridView;

import com.velvotro.browser.homepage.sitelist.classify.ClassifyAdapter;
import com.velvotro.browser.homepage.sitelist.classify.ClassifyInfo;
import com.velvotro.browser.homepage.sitelist.classify.details.ClassifyActivity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonTabViewPager;
import com.velvotro.browser.homepage.sitelist.recommand.RecommendView;
import com.velvotro.browser.vclibrary.bean.events.SyncSiteItemHideEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多网址（推荐和分类）
 */
public class AddMoreSiteActivity extends LemonBaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Package-visible so RefreshRecommendRunnable and CheckRecommendRunnable can reach it through
     * RecommendCallback.activity; onCreate sets it before loadSites starts any work that could
     * trigger them.
     */
    RecommendView recommendView;

    private ViewGroup classifyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.CustomThemeActionBarOverlay);
        setContentView(R.layout.view_vp_custom_navigation);

        // 1.build recommend view
        recommendView = new RecommendView(this);
        recommendView.setComplete(new RecommendCallback(this));
        recommendView.loadSites(1);

        // 2.build classify view
        LayoutInflater inflater = LayoutInflater.from(JuziApp.getAppContext());
        // Inflated with no parent, so the layout attributes on the root of view_classify are
        // ignored; the view only gets its place when the pager adds it as a page.
        classifyView = (ViewGroup) inflater.inflate(R.layout.view_classify, null);
        // One entry per site type with a title; titles start at site type 2.
        List<ClassifyInfo> classifyInfos = new ArrayList<>();
        for (int i = 0; i < ClassifyActivity.titleIds.length; i++) {
            // For example, a titleIds array of three entries gives types 2, 3 and 4, each with the
            // default icon.
            classifyInfos.add(new ClassifyInfo(i + 2, getString(ClassifyActivity.titleIds[i]), R.drawable.icon_default));
        }
        ClassifyAdapter classifyAdapter = new ClassifyAdapter(this);
        classifyAdapter.replaceItems(classifyInfos);
        ((GridView) classifyView.findViewById(R.id.grid_classify)).setAdapter(classifyAdapter);

        // 3.set up ViewPager
        CommonTabViewPager viewPager = (CommonTabViewPager) findViewById(R.id.vp_custom_navi);
        viewPager.setStyle(1);
        List<String> titles = new ArrayList<>();
        titles.add(JuziApp.getAppContext().getString(R.string.url_recommendation));
        titles.add(JuziApp.getAppContext().getString(R.string.url_classify));
        // Titles go in the same order as viewList below: index 0 is the recommend page and index 1
        // the classify page.
        viewPager.setTitles(titles);

        List<View> viewList = new ArrayList<>();
        viewList.add(recommendView);
        viewList.add(classifyView);
        viewPager.setPageViews(viewList);

        viewPager.setOnPageChangedListener(this);
    }

    /**
     * 4.add to eventbus, only while in front: a ClassifyActivity above posts the positions of its
     * own list, which must not remove rows here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause to pair with the register in onResume, so each resume
        // registers exactly once; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }


    /**
     * Runs on the main thread because it changes the recommend view. The handler is registered
     * while the activity is resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncSiteItemHide(SyncSiteItemHideEvent event) {
        int id = event.getPosition();
        // The event position is passed unchanged as the argument to removeSite.
        recommendView.removeSite(id);
    }


    /**
     * The page-change callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}

/*
 * Hosts a collapsing news header above a tab strip and a view pager whose pages are video lists.
 * onCreate wires the header's coordinator behavior, the tabs and the pager. The pager starts with
 * an empty fragment list that it shares with its adapter. Each resume requests the categories, and
 * VideoCategoryCallback adds one fragment and one tab per category, but only while the list is
 * still empty. Between onStart and onStop a share subscriber is registered on the default
 * EventBus. Back first restores a collapsed header before leaving the screen.
 */
package github.hellocsl.ucmainpager;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.vclibrary.network.api.ApiClient;
import com.velvotro.browser.vclibrary.util2.CryptoUtil;

import github.hellocsl.ucmainpager.adapter.CategoryPagerAdapter;
import github.hellocsl.ucmainpager.behavior.uc.UcNewsHeaderPagerBehavior;
import github.hellocsl.ucmainpager.video.VideoShareSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener,
        UcNewsHeaderPagerBehavior.OnHeaderStateListener {

    /**
     * Taken from the header's layout params in onCreate; onBackPressed null-checks it before use.
     */
    private UcNewsHeaderPagerBehavior behavior;

    private ViewPager viewPager;

    /**
     * This is the same list object handed to the adapter, so the category callback only appends to
     * it and then notifies the adapter.
     */
    List<VideoListFragment> fragments;
    TabLayout tabLayout;
    CategoryPagerAdapter pagerAdapter;
    /**
     * Built with this activity when the activity is constructed, but it receives events only while
     * registered between onStart and onStop.
     */
    private final VideoShareSubscriber shareSubscriber = new VideoShareSubscriber(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_main_pager);
        View header = findViewById(R.id.id_uc_news_header_pager);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) header.getLayoutParams();
        // The layout must attach a UcNewsHeaderPagerBehavior to the header; a different behavior
        // fails this cast, and none fails on the next line.
        behavior = (UcNewsHeaderPagerBehavior) params.getBehavior();
        behavior.setOnHeaderStateListener(this);

        viewPager = (ViewPager) findViewById(R.id.id_uc_news_content);
        tabLayout = (TabLayout) findViewById(R.id.id_uc_news_tab);
        fragments = new ArrayList<>();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tab listener and the page-change listener together keep tabs and pages in step in
        // both directions.
        tabLayout.setOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        pagerAdapter = new CategoryPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        this.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * The header expanded again: the pager is closed.
     */
    @Override
    public final void onHeaderExpanded() {
        Snackbar.make(viewPager, "pager closed", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public final void onHeaderCollapsed() {
        Snackbar.make(viewPager, "pager opened", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // With the header collapsed, back only restores it; otherwise, or before onCreate sets the
        // behavior, the activity handles back as usual.
        if (null != behavior && behavior.isCollapsed()) {
            behavior.restore();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A feed row's share button posts a VideoShareEvent; this screen shows the share panel.
        EventBus.getDefault().register(shareSubscriber);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with the registration in onStart, so events stop reaching the subscriber
        // while the screen is not visible.
        EventBus.getDefault().unregister(shareSubscriber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            String deviceUid = JuziApp.getUuid();
            CryptoUtil.encrypt(deviceUid, JuziApp.cachedText);

            // This runs on every resume with page argument 1; any throwable, including one from
            // getUuid, is swallowed, and then no categories arrive.
            ApiClient.getInstance().getVideoList(deviceUid, 1).enqueue(new VideoCategoryCallback(this));

        } catch (Throwable e) {
            //ignore
        }
    }
}

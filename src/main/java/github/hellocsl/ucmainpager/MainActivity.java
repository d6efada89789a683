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

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the header pager and the category tabs, which start empty and are filled by
 * VideoCategoryCallback from the category response.
 */
public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener,
        UcNewsHeaderPagerBehavior.OnPagerStateListener {

    private UcNewsHeaderPagerBehavior behavior;

    private ViewPager viewPager;

    List<VideoListFragment> fragments;
    TabLayout tabLayout;
    CategoryPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_main_pager);
        View header = findViewById(R.id.id_uc_news_header_pager);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) header.getLayoutParams();
        // The header must declare UcNewsHeaderPagerBehavior as its CoordinatorLayout behavior, or
        // this cast or the next call throws.
        behavior = (UcNewsHeaderPagerBehavior) params.getBehavior();
        behavior.setOnPagerStateListener(this);

        viewPager = (ViewPager) findViewById(R.id.id_uc_news_content);
        tabLayout = (TabLayout) findViewById(R.id.id_uc_news_tab);
        // This list is shared with the adapter and VideoCategoryCallback, so it must stay the same
        // instance.
        fragments = new ArrayList<>();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setOnTabSelectedListener(this);
        viewPager.O000000o(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        pagerAdapter = new CategoryPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public final void O000000o(TabLayout.Tab tab) {
        // Tabs and fragments are appended in the same order, so a tab position is also the page
        // index.
        this.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onPagerClosed() {
        Snackbar.O000000o(viewPager, "pager closed").O00000Oo();
    }

    @Override
    public final void onPagerOpened() {
        Snackbar.O000000o(viewPager, "pager opened").O00000Oo();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open header pager first; the activity handles back only when the pager is
        // closed.
        if (null != behavior && behavior.isPagerOpened()) {
            behavior.closePager();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; any failure, including a null uid, is swallowed and the tabs stay
        // as they are.
        try {
            String deviceUid = JuziApp.getUuid();
            CryptoUtil.encrypt(deviceUid, JuziApp.cachedText);

            ApiClient.getInstance().getVideoList(deviceUid, 1).O000000o(new VideoCategoryCallback(this));

        } catch (Throwable e) {
            //ignore
        }
    }
}

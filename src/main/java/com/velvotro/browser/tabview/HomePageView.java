/*
 * Builds the browser home page inside a parent ViewGroup. The constructor binds the header, logo
 * grid, visited strip, web card, native ad slot and news/video pager, then starts the site, ad and
 * video loads and registers with EventBus. bindHost later stores the host callbacks and only then
 * installs the touch and click listeners that use them. Helper listeners in this package read and
 * write the package-private fields directly, so those fields are shared state. onDestroyView
 * unregisters from EventBus and drops the main view references.
 */
package com.velvotro.browser.tabview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.activity.help.HelpActivity;
import com.velvotro.browser.callback.Action;
import com.velvotro.browser.callback.ScaleListener;
import com.velvotro.browser.callback.StartStopListener;
import com.velvotro.browser.callback.ViewActionListener;
import com.velvotro.browser.homepage.customlogo.HomeLogoView;
import com.velvotro.browser.homepage.customlogo.HomeVisitedView;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.homepage.webcard.HomeWebCard;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.sync.LogOutEvent;
import com.velvotro.browser.utils.RapidClickGuard;
import com.velvotro.browser.view.BottomToolbarController;
import com.velvotro.browser.view.ObservableScrollView;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;
import com.velvotro.browser.vclibrary.bean.events.BottomMenuNotifyBrowserEvent;
import com.velvotro.browser.vclibrary.bean.events.SPConfigChangedEvent;
import com.velvotro.browser.vclibrary.bean.events.SyncHomeSiteEvent;
import com.velvotro.browser.vclibrary.network.api.ApiClient;
import com.velvotro.browser.vclibrary.util2.CryptoUtil;
import com.velvotro.business.zxing.CaptureActivity;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import github.hellocsl.ucmainpager.VideoListFragment;
import github.hellocsl.ucmainpager.adapter.NewsPagerAdapter;
import github.hellocsl.ucmainpager.behavior.uc.UcNewsHeaderPagerBehavior;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomePageView implements
        TabLayout.OnTabSelectedListener,
        View.OnClickListener,
        UcNewsHeaderPagerBehavior.OnHeaderStateListener,
        View.OnLongClickListener
{
    /**
     * The header views that HomeOffsetListener fades and resizes while the app bar collapses.
     */
    ImageView topBgImage;
    View searchInputBg;
    View searchBoxBg;
    View searchBoxIcon;
    private View qrcodeButton;
    private View downButton;
    ObservableScrollView scrollView;
    private HomeWebCard homePageController;
    HomeLogoView logoView;
    HomeVisitedView visitedView;
    View inputStandardView;


    private ViewActionListener searchBoxListener;
    ScaleListener swipeNavigator;
    Action touchResetListener;
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    private View.OnTouchListener homeTouchListener;
    NewsPagerAdapter newsPagerAdapter;

    ViewGroup rootView;
    private View homeFrame;
    private BottomToolbarController browserHost;
    private StartStopListener editLogoListener;

    /**
     * 视图滚动的距离
     */
    private float scrollDistance;

    /**
     * 手指按下的位置
     */
    float downX;
    /**
     * downX, downY and initialY are written by HomeTouchListener. A value of 0 means not anchored,
     * and an UP event resets all three to 0.
     */
    float downY;

    /**
     * 起始滑动的位置
     */
    float initialY;

    private UcNewsHeaderPagerBehavior newsHeaderBehavior;
    ViewPager newsPager;
    TabLayout newsTabLayout;
    /**
     * Measured by HomeOffsetListener on its first callback, where 0 means not yet measured.
     * Together they bound the interpolated search box height.
     */
    int startHeight;
    int endHeight;

    /**
     * 每个页面视图
     */
    List<VideoListFragment> newsPageList;
    /**
     * Clicking reloadLayout calls loadVideoList again, which hides this view before sending the
     * request.
     */
    View reloadLayout;
    ProgressBar loadingProgressBar;
    private Button closeButton;
    private View helpImageView;


    public HomePageView(ViewGroup parent) {
        this.rootView = parent;
        // With a null parent the constructor returns at once: no views are bound, nothing is
        // loaded and the object is not registered with EventBus.
        if (rootView == null) return;
        this.homeFrame = rootView.findViewById(R.id.home_frame);
        this.scrollView = (ObservableScrollView) rootView.findViewById(R.id.home_scroll_view);
        this.logoView = (HomeLogoView) rootView.findViewById(R.id.view_homepage_logo);
        this.topBgImage = (ImageView) rootView.findViewById(R.id.iv_top_bg);
        this.searchBoxBg = rootView.findViewById(R.id.search_box_bg);
        this.inputStandardView = rootView.findViewById(R.id.view_input_standard);
        this.searchInputBg = rootView.findViewById(R.id.view_search_input_bg);
        this.searchBoxIcon = rootView.findViewById(R.id.search_box_icon);
        this.qrcodeButton = rootView.findViewById(R.id.group_search_box_btn_qrcode);
        this.downButton = rootView.findViewById(R.id.group_search_box_btn_down);

        if (null != logoView) {
            logoView.initLogos(scrollView);
            // editLogoListener is assigned only in bindHost, so it is still null here. bindHost
            // applies it to logoView instead.
            if (null != editLogoListener) {
                logoView.setIEditLogo(editLogoListener);
            }
            // A user-modified site list is read directly from SiteListManager. Otherwise the push
            // site list is requested, and SiteListCallback receives the result.
            if (AppConfig.getInstance().isModifiedHomeSite()) {
                reloadSiteList();
            } else {
                SiteListManager.getInstance().loadSitesForPush(new SiteListCallback(this));
            }
        }


        // The most-visited strip under the logos, filled from history.
        this.visitedView = (HomeVisitedView) rootView.findViewById(R.id.view_homepage_visited);
        if (null != visitedView) {
            visitedView.initItems(scrollView);
            visitedView.setRecords(SiteListManager.getInstance().getHistoryRecords());
        }

        // The field is always null in a new instance, so the web card is always created here.
        if (null == homePageController) {
            this.homePageController = new HomeWebCard(rootView);
        }

        // 谷歌广告
        try {
            // Loaded ads arrive in NativeAdLoadListener, which inserts them into the page, and ad
            // lifecycle events go to AdEventListener. Video ads start muted. Any failure while
            // building or starting the request is swallowed so the rest of the page still
            // initialises.
            AdLoader.Builder builder = new AdLoader.Builder(rootView.getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            builder.forUnifiedNativeAd(new NativeAdLoadListener(this));

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdEventListener(this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Throwable throwable) {
        }

        // The header view's CoordinatorLayout behavior must be a UcNewsHeaderPagerBehavior or this
        // cast throws. This page then receives its expanded and collapsed callbacks.
        this.newsHeaderBehavior = (UcNewsHeaderPagerBehavior) ((CoordinatorLayout.LayoutParams) rootView.findViewById(R.id.id_uc_news_header_pager).getLayoutParams()).getBehavior();
        newsHeaderBehavior.setOnHeaderStateListener(this);

        this.newsPager = (ViewPager) rootView.findViewById(R.id.id_uc_news_content);
        this.newsTabLayout = (TabLayout) rootView.findViewById(R.id.id_uc_news_tab);
        this.newsPageList = new ArrayList<>();
        // Tabs and pager stay in sync both ways. Selecting a tab moves the pager in onTabSelected,
        // and swiping pages updates the tab through TabLayoutOnPageChangeListener.
        newsTabLayout.setTabMode(TabLayout.MODE_FIXED);
        newsTabLayout.setOnTabSelectedListener(this);
        newsPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(newsTabLayout));

        // 视频tab页面
        this.reloadLayout = rootView.findViewById(R.id.reload_layout);
        reloadLayout.setOnClickListener(this);
        this.loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loading_progressbar);
        this.closeButton = (Button) rootView.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        this.helpImageView = rootView.findViewById(R.id.imageview_help);
        helpImageView.setOnClickListener(this);

        // Registering makes the @Subscribe methods receive logout, site sync and config events on
        // the main thread until onDestroyView unregisters.
        loadVideoList();
        EventBus.getDefault().register(this);
    }

    public final View getHomeFrame() {
        return homeFrame;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void bindHost(BottomToolbarController browserView, ViewActionListener searchAction, ScaleListener navHandler, Action touchAction, StartStopListener editAction) {
        this.browserHost = browserView;
        this.searchBoxListener = searchAction;
        this.swipeNavigator = navHandler;
        this.touchResetListener = touchAction;
        this.editLogoListener = editAction;


        if (null != editLogoListener) {
            logoView.setIEditLogo(editLogoListener);
        }

        rootView.findViewById(R.id.search_box_bg).setOnClickListener(this);

        this.homeTouchListener = new HomeTouchListener(this);
        /// 同步滑动scrollview 与bar 透明度渐变效果
        this.offsetListener = new HomeOffsetListener(this);

        // The touch listener is installed only after touchResetListener and swipeNavigator are
        // stored, because HomeTouchListener calls both without null checks.
        this.scrollView.setOnTouchListener(homeTouchListener);
        qrcodeButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLogOutEvent(LogOutEvent event) {
        SiteListManager.getInstance().clearHomeSitesCache();
        reloadSiteList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSyncHomeSite(SyncHomeSiteEvent event) {
        SiteListManager.getInstance().clearHomeSitesCache();
        reloadSiteList();
    }

    /**
     * Reads the current home sites and hands them to the logo grid. It needs logoView, so it must
     * not run after onDestroyView clears it.
     */
    final void reloadSiteList() {
        final List<HomeSite> list = SiteListManager.getInstance().getHomeSites();
        logoView.setSites(list);
    }

    /**
     * HomeTouchListener uses this as its consumed flag for events that are not swipes: true only
     * while scrollDistance is positive.
     */
    final boolean hasScrollOffset() {
        return scrollDistance > 0;
    }

    /**
     * Reports the absolute horizontal drag from the touch-down point to the swipe navigator. For
     * example, down at x 20 and now at x 140 gives 120.
     */
    void dispatchSwipeBack(final MotionEvent event) {
        // 后
        swipeNavigator.dragBackArrow(Math.abs(event.getX() - downX));
        MotionEvent action = MotionEvent.obtain(event);
        // The pointer index is shifted into the index bits and combined with ACTION_CANCEL. For
        // example, index 1 gives (1 << 8) | 3 = 259.
        action.setAction((event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT) | MotionEvent.ACTION_CANCEL);
    }

    /**
     * 向前滑动事件
     *
     * @param event
     */
    final void dispatchSwipeForward(final MotionEvent event) {
        // 前向
        swipeNavigator.dragForwardArrow(Math.abs(event.getX() - downX));
        // Mirrors dispatchSwipeBack but uses dragForwardArrow. The distance is absolute, so a
        // right-to-left drag still passes a positive value.
        MotionEvent action = MotionEvent.obtain(event);
        action.setAction((event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT) | MotionEvent.ACTION_CANCEL);
    }


    @Override
    public final void onClick(final View v) {
        // Clicks that RapidClickGuard judges too soon after the previous one are dropped for every
        // button handled here.
        if (RapidClickGuard.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.reload_layout:
                loadVideoList();
                break;
            case R.id.imageview_help:
                //跳转到帮助中心
                Activity activity = (RxFragmentActivity) homeFrame.getContext();
                activity.startActivity(new Intent(activity, HelpActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.search_box_bg:
                //搜索框
                if (searchBoxListener != null) {
                    // The search box does nothing until bindHost supplies a listener.
                    searchBoxListener.onViewAction(3, "", homeFrame);
                }
                break;
            case R.id.close_btn: {
                //关闭header页
                onBackPressed();
                break;
            }
            case R.id.group_search_box_btn_qrcode: {

                // 动态权限申请
                boolean hadrights = false;
                Activity ac = (Activity) rootView.getContext();
                // Below API 23 camera access counts as granted. From M on, a missing grant
                // triggers a runtime request with request code 100, and the scanner is not opened
                // on this click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(ac, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        hadrights = false;
                    } else {
                        hadrights = true;
                    }
                } else {
                    hadrights = true;
                }
                if (hadrights) {
                    hadrights = true;
                } else {
                    ActivityCompat.requestPermissions(ac,
                            new String[]{Manifest.permission.CAMERA}, 100);
                    hadrights = false;
                }

                if (hadrights)

                {
                    // Opens the QR capture screen with the same slide transition as the help page.
                    rootView.getContext().startActivity(
                            new Intent(rootView.getContext(),
                                    CaptureActivity.class));
                    ((Activity) rootView.getContext()).overridePendingTransition(
                            R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);

                }

                break;
            }

            case R.id.group_search_box_btn_down: {
                //下载
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(3));
                break;
            }
            default:
                break;
        }
    }

    public final void onDestroyView() {
        // Unregistering first stops the event handlers from calling reloadSiteList after logoView
        // is cleared. Only the web card is destroyed; the other references are just set to null.
        EventBus.getDefault().unregister(this);
        if (null != rootView) {
            rootView = null;
        }
        if (null != homePageController) {
            homePageController.destroy();
            homePageController = null;
        }
        if (null != logoView) {
            logoView = null;
        }
        if (null != editLogoListener) {
            editLogoListener = null;
        }
        if (null != scrollView) {
            scrollView = null;
        }
    }

    public final ObservableScrollView getScrollView() {
        return scrollView;
    }

    /**
     * 收藏历史开关变化
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSPConfigChanged(SPConfigChangedEvent event) {
        String def = event.getConfigDefineValue();
        // Events with an empty definition value are ignored before the switch.
        if (TextUtils.isEmpty(def)) {
            return;
        }
        switch (def) {
            case "history_visited": {
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // 跳转到对应的页面
        newsPager.setCurrentItem(tab.getPosition());
        // 检查是否需要加载
        if (newsPageList != null && newsPageList.size() > 0) {
            // Assumes newsPageList, once non-empty, has a fragment at every tab position, since
            // the tab index is used directly as the list index.
            newsPageList.get(tab.getPosition()).stopRefreshingIfEmpty();
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * 触发回退事件
     */
    public final void onBackPressed() {
        // tab header响应回退事件
        if (newsHeaderBehavior != null) {
            // Only a collapsed header is restored. Nothing is returned, so callers cannot tell
            // whether the press was handled.
            if (newsHeaderBehavior.isCollapsed()) {
                newsHeaderBehavior.restore();
            }
        }
    }

    /**
     * 读取视频列表
     */
    private void loadVideoList() {
        // The retry view is hidden while a request is pending. Besides the constructor, clicking
        // that view is the only path into this method.
        reloadLayout.setVisibility(View.GONE);


        try {
            String uuid = JuziApp.getUuid();
            String md5 = CryptoUtil.encrypt(uuid, JuziApp.cachedText);
            // Requests the video list for this device uuid, and VideoCallback handles the
            // asynchronous result. Any exception while building the request is swallowed, which
            // leaves the retry view hidden.
            ApiClient.getInstance().getVideoList(uuid, 1)
                    .enqueue(new VideoCallback(this));
        } catch (Throwable throwable) {
        }
    }

    @Override
    public final void onHeaderExpanded() {

    }

    @Override
    public final void onHeaderCollapsed() {
    }

    @Override
    public final boolean onLongClick(View v) {
        return false;
    }

    /**
     * Maps the layout's views to the ad's asset slots, fills each asset or hides its view, and
     * calls setNativeAd only after that. A missing call-to-action or body uses INVISIBLE and keeps
     * its space, while a missing icon uses GONE and collapses. A null headline leaves the layout
     * text in place. The layout must provide a MediaView, a Button for the call-to-action and an
     * ImageView for the icon.
     */
    public static void bindNativeAd(
            UnifiedNativeAd nativeAd,
            UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        if (nativeAd.getHeadline() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            adView.getBodyView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }
}

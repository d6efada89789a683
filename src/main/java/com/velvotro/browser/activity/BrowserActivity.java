/*
 * Builds and connects the main browser screen. onCreate finds the views and creates the address
 * bar, toolbars, overlays and page helpers. It puts several helpers into the shared listener
 * registry and passes them to the tab manager singleton before tabs are restored. After that,
 * launch intents, toolbar clicks and bottom-menu events delivered by EventBus become calls on the
 * tab manager or on overlays that are created on first use. Page updates go through runnables
 * posted to the main thread. onDestroy undoes the registrations made in onCreate, while onResume
 * and onPause pair the video-share subscriber's registration.
 */
package com.velvotro.browser.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.business.search.view.QuickInputView;
import com.velvotro.browser.callback.IndexedStringListener;
import com.velvotro.browser.callback.ToolbarActionListener;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.common.ui.CommonProgressBar1;
import com.velvotro.browser.cropedit.BitmapHolder;
import com.velvotro.browser.cropedit.CropEditActivity;
import com.velvotro.browser.dialog.FileChooser;
import com.velvotro.browser.download.savedpage.SavedPageHelper;
import com.velvotro.browser.impl.BackForwardArrowController;
import com.velvotro.browser.impl.BrowserDataCleaner;
import com.velvotro.browser.impl.DownloadStarter;
import com.velvotro.browser.impl.FullscreenVideoHandler;
import com.velvotro.browser.impl.LoadProgressController;
import com.velvotro.browser.impl.MenuActionHandler;
import com.velvotro.browser.impl.ProgressForwarder;
import com.velvotro.browser.impl.ShareMenuImpl;
import com.velvotro.browser.impl.SiteActionHandler;
import com.velvotro.browser.impl.TabViewOnLongClickListener;
import com.velvotro.browser.impl.WebViewClientImpl;
import com.velvotro.browser.manager.AdBlockServiceBinder;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.BrowserListenerRegistry;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.homepage.customlogo.EditLogoView;
import com.velvotro.browser.tabview.ContentFrame;
import com.velvotro.browser.tabview.TabScreenshotHelper;
import com.velvotro.browser.setting.FontSizeDialog;
import com.velvotro.browser.tabview.TabViewController;
import com.velvotro.browser.utils.ImageUtils2;
import com.velvotro.browser.utils.PrefsHelper;
import com.velvotro.browser.vclibrary.bean.events.BottomMenuNotifyBrowserEvent;
import com.velvotro.browser.view.AddFavMenuView;
import com.velvotro.browser.view.BottomToolbarController;
import com.velvotro.browser.view.BrowserToolbar;
import com.velvotro.browser.view.BrowserEventListener;
import com.velvotro.browser.view.FullScreenController;
import com.velvotro.browser.view.NightModeController;
import com.velvotro.browser.view.SearchPageBar;
import com.velvotro.browser.view.ShareView;
import com.velvotro.browser.view.MultiWindowView;
import com.velvotro.browser.video.FullscreenVideoManager;
import com.velvotro.browser.view.SearchFrame;
import com.velvotro.browser.view.ToolbarMenuView;
import com.velvotro.browser.ytbdownload.VideoItem;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The main browser screen: the address bar, the tabs (home page or web page in the content frame),
 * the bottom toolbar with its menu and tab switcher, the back/forward swipe arrows and the
 * progress bar. It builds and joins the tab manager and its listeners.
 */
public class BrowserActivity extends LemonBaseActivity implements ToolbarActionListener, IndexedStringListener,
        BrowserEventListener {

    /**
     * handleIntent acts on an intent only when its action equals one of these strings exactly, and
     * it reads the address from the extra that goes with that action.
     */
    static final String ACTION_OPEN_ITEM = "OPEN_HISTORY_OR_BOOKMARK_ITEM";
    static final String EXTRA_GOTO = "com.velvotro.browser.BrowserActivity.goto";
    static final String EXTRA_FROM = "com.velvotro.browser.BrowserActivity.type.from";
    static final String ACTION_SAVED_PAGE = "com.velvotro.browser.BrowserActivity.load.savedpage";
    static final String EXTRA_SAVED_PAGE = "com.velvotro.browser.BrowserActivity.type.load.savedpage.data";
    static final String ACTION_PRODUCT_ABOUT = "ACTION_OPEN_PRODUCT_ABOUT";
    static final String EXTRA_CONTENT_URL = "system_content_url";
    static final String ACTION_FB_NOTIFICATION = "com.velvotro.browser.action_click_fb_notification";
    static final String EXTRA_FB_LINK = "fb_link";
    /**
     * Broadcast action for the receiver that onCreate registers and onDestroy unregisters.
     */
    static final String ACTION_DOWNLOADING_TASK = "com.velvotro.browser.action_has_downloading_task";

    /** Page-video downloads found per page URL, read by the video download screen. */
    public static final Map<String, CopyOnWriteArrayList<VideoItem>> ytbDownloadTasks =
            new ConcurrentHashMap<String, CopyOnWriteArrayList<VideoItem>>();

    /**
     * True only between onResume and onPause.
     */
    boolean isResumed;
    boolean isToolbarVisible;

    View rootView;
    View mainContent;
    ContentFrame contentFrame;
    View fbNotifyLayout;
    TextView multiWindowSize;
    AddressBar mainController;
    /** The address bar with its search box, as the progress runnable reaches it. */
    AddressBar searchFrame;
    ToolsPanel toolsPanel;
    /**
     * Written only by setToolbarHidden. No view changes with it.
     */
    boolean toolbarHidden;
    ToolbarController toolbarController;
    BottomToolbarController bottomToolbar;
    ToolbarMenuView toolbarMenuView;
    MultiWindowView multiWindowView;
    /**
     * Null until the first search opens, because ensureSearchFrame builds it lazily. onBackPressed
     * and onDestroy check for null for that reason.
     */
    SearchFrame searchOverlay;
    QuickInputView quickInputView;
    SearchPageBar imView;
    FullScreenController windowController;
    NightModeController nightModeController;
    AddFavMenuView addFavMenuView;
    ShareView shareView;
    EditLogoView editLogoView;
    BrowserSettingListener settingListener;
    InterstitialAd adInterstitialSecondary;
    /**
     * Replaced on each showFileChooser call, so onActivityResult answers only the most recent
     * chooser.
     */
    FileChooser fileChooser;

    WebViewClientImpl webViewClient;
    public LoadProgressController progressController;
    public ProgressForwarder progressForwarder;
    BackForwardArrowController arrowController;
    TabViewOnLongClickListener longClickListener;
    MenuActionHandler menuActionHandler;
    ShareMenuImpl shareMenu;
    FullscreenVideoHandler fullscreenVideoHandler;
    TabScreenshotHelper tabContainer;
    AdBlockServiceBinder adBlockServiceBinder;
    DownloadingTaskReceiver downloadingTaskReceiver;
    /**
     * Registered with EventBus only while the activity is resumed.
     */
    final github.hellocsl.ucmainpager.video.VideoShareSubscriber videoShareSubscriber =
            new github.hellocsl.ucmainpager.video.VideoShareSubscriber(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call, because the views exist only once the layout
        // is set.
        setContentView(R.layout.activity_browser);
        rootView = findViewById(R.id.root);
        mainContent = findViewById(R.id.main_content);
        contentFrame = (ContentFrame) findViewById(R.id.content_frame);
        fbNotifyLayout = findViewById(R.id.fb_notify_layout);
        multiWindowSize = (TextView) findViewById(R.id.tv_multi_count);

        // The AddressBar constructor looks up the toolbar views itself, so it can only run after
        // setContentView.
        mainController = new AddressBar(this);
        // Both fields hold the same AddressBar instance. No separate search view is created here.
        searchFrame = mainController;
        toolbarMenuView = new ToolbarMenuView(this);
        // Added hidden and full size on the root. Views added later are drawn above it.
        toolbarMenuView.setVisibility(View.GONE);
        ((ViewGroup) rootView).addView(toolbarMenuView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The order is fixed: the bottom toolbar needs the menu view, and the toolbar controller
        // needs the bottom toolbar.
        bottomToolbar = new BottomToolbarController(this, this, toolbarMenuView);
        toolbarController = new ToolbarController(this, bottomToolbar);
        toolsPanel = new ToolsPanel(this);
        imView = new SearchPageBar(this, this, (ViewGroup) mainContent);
        windowController = new FullScreenController(this);
        // init receives the bottom toolbar and the find bar, so this call must follow their
        // creation.
        windowController.init(bottomToolbar,
                new BrowserToolbar(this, mainController.barView, mainContent), imView);
        // Builds the tab switcher here. Later calls to ensureMultiWindowView find it already
        // present and return.
        ensureMultiWindowView();
        editLogoView = new EditLogoView(this);
        editLogoView.setVisibility(View.GONE);
        ((ViewGroup) rootView).addView(editLogoView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The progress controller gets the same reload and stop button views that
        // AddressBar.setProgress toggles, so both can change their visibility.
        progressController = new LoadProgressController(mainController.barView,
                (CommonProgressBar1) findViewById(R.id.toolbar_progress),
                (CommonProgressBar1) findViewById(R.id.mini_progress),
                mainController.reloadButton, mainController.stopButton);
        progressForwarder = new ProgressForwarder(progressController);
        arrowController = new BackForwardArrowController(this);
        webViewClient = new WebViewClientImpl(this);
        adBlockServiceBinder = new AdBlockServiceBinder();
        // Bound here and unbound in onDestroy. The web client receives the binder only after bind
        // has been called.
        adBlockServiceBinder.bind(this);
        webViewClient.setAdBlockServiceBinder(adBlockServiceBinder);
        // The same scaled touch slop is passed for both of the listener's thresholds.
        int slop = ViewConfiguration.get(this).getScaledTouchSlop();
        longClickListener = new TabViewOnLongClickListener(this, slop, slop, rootView, new MenuDismissCallback(this));
        // Each of the two handlers gets its own MenuDismissCallback instance.
        menuActionHandler = new MenuActionHandler(this, new MenuDismissCallback(this));
        shareMenu = new ShareMenuImpl(rootView);
        fullscreenVideoHandler = new FullscreenVideoHandler(this);

        // The registry is a singleton that outlives this activity. onDestroy clears these
        // listeners from it.
        BrowserListenerRegistry registry = BrowserListenerRegistry.getInstance();
        registry.setPageListener(new DownloadStarter());
        registry.setDownloadListener(webViewClient);
        registry.setMenuListener(fullscreenVideoHandler);
        // One listener object fills both the long-click slot and the dialog slot.
        registry.setLongClickListener(longClickListener);
        registry.setDialogListener(longClickListener);

        tabContainer = new TabScreenshotHelper((ViewGroup) rootView);
        TabViewManager manager = TabViewManager.getInstance();
        // The manager receives the progress, arrow and window controllers and the bottom toolbar
        // built above, so this call must follow all of them.
        manager.init(registry, AppConfig.getInstance(), this, progressController, null,
                new SearchActionListener(this), arrowController, new TabTitleListener(this),
                windowController, tabContainer, editLogoView,
                new BrowserTabListener(this), bottomToolbar);
        // The container is attached first, and the listener is added before restoreTabs, so any
        // tab change raised while restoring reaches the listener.
        manager.attachContainer();
        manager.addListener(new TabChangeListener(this));
        manager.restoreTabs();

        downloadingTaskReceiver = new DownloadingTaskReceiver(this);
        // Registered here and unregistered in onDestroy.
        registerReceiver(downloadingTaskReceiver, new IntentFilter(ACTION_DOWNLOADING_TASK));
        // Called on every layout pass of the root view.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        settingListener = new BrowserSettingListener(this);
        // Removed in onDestroy, so the config singleton does not keep calling this activity.
        AppConfig.getInstance().addListener(settingListener);

        // Needed for onBottomMenuEvent to receive events. It runs before handleIntent and is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        // The launch intent is handled here. handleIntent only posts the load, so the load runs
        // after onCreate returns.
        handleIntent(getIntent());
        // Seeds the toolbars with the restored tab's text. notifyPageChanged turns a null value
        // into an empty string.
        notifyPageChanged(manager.getCurrentTitle());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the intent that first launched the
        // activity.
        setIntent(intent);
        handleIntent(intent);
    }

    /** Opens what another screen or app asks for: a bookmark or history item, a saved page, a link. */
    void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String url = null;
        // Stays 0 for every action except the history or bookmark item.
        int from = 0;
        if (ACTION_OPEN_ITEM.equals(action)) {
            url = intent.getStringExtra(EXTRA_GOTO);
            from = intent.getIntExtra(EXTRA_FROM, 0);
        } else if (ACTION_SAVED_PAGE.equals(action)) {
            String path = intent.getStringExtra(EXTRA_SAVED_PAGE);
            if (!TextUtils.isEmpty(path)) {
                url = "file://" + path;
            }
        } else if (ACTION_PRODUCT_ABOUT.equals(action)) {
            url = intent.getStringExtra(EXTRA_CONTENT_URL);
        } else if (ACTION_FB_NOTIFICATION.equals(action)) {
            url = intent.getStringExtra(EXTRA_FB_LINK);
        } else if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
            url = intent.getDataString();
        }
        // A null or empty address posts nothing.
        if (!TextUtils.isEmpty(url)) {
            ThreadManager.postMain(new LoadUrlRunnable(this, url, from));
        }
    }

    /** Loads the address in the current tab, shown as a web page. */
    public static void openUrlInTab(String url, int loadType) {
        // Static, because it reaches only the tab manager singleton and needs no activity
        // instance.
        TabViewManager.getInstance().loadUrl(url, loadType);
    }

    /** The search overlay's result: a typed address (2) or an engine search (5) loads here. */
    @Override
    public void onItem(int type, String text) {
        // type is not read: any non-empty text loads with load type 0.
        if (!TextUtils.isEmpty(text)) {
            openUrlInTab(text, 0);
        }
    }

    /** The address bar was tapped: the search overlay opens with the current address. */
    void openSearch(String text, View anchor) {
        // The overlay may not exist yet, so it is built first.
        ensureSearchFrame();
        // Null or empty text sends action code 3 with an empty string. Any other text sends code 4
        // with that text.
        if (TextUtils.isEmpty(text)) {
            searchOverlay.onViewAction(3, "", anchor);
        } else {
            searchOverlay.onViewAction(4, text, anchor);
        }
    }

    void ensureSearchFrame() {
        // This early return keeps the overlay and quick input from being added to the root more
        // than once.
        if (searchOverlay != null) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        quickInputView = new QuickInputView(this);
        quickInputView.setVisibility(View.GONE);
        searchOverlay = new SearchFrame(this);
        searchOverlay.setVisibility(View.GONE);
        ((ViewGroup) rootView).addView(searchOverlay, params);
        ((ViewGroup) rootView).addView(quickInputView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        searchOverlay.attachQuickInput(this, quickInputView);
        // When the overlay hides, AddressBar.onSearchHidden makes the address text visible again.
        searchOverlay.setHideListener(mainController);
    }

    void ensureMultiWindowView() {
        if (multiWindowView != null) {
            return;
        }
        multiWindowView = new MultiWindowView(this);
        multiWindowView.setVisibility(View.GONE);
        ((ViewGroup) rootView).addView(multiWindowView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /** The current page's address or title changed: the toolbars follow on the main thread. */
    public void notifyPageChanged(String url) {
        // Null becomes an empty string, so the runnable never gets a null address.
        ThreadManager.postMain(new UpdateTabStateRunnable(this, url == null ? "" : url));
    }

    /** Back/forward may have become possible: the toolbar buttons follow, the address stays. */
    public void notifyNavigationChanged() {
        // Passes true and a null address.
        ThreadManager.postMain(new UpdateTabDataRunnable(this, true, null));
    }

    public void notifyProgress(int progress) {
        // Callers may be on any thread. The progress reaches the views only through the main
        // thread.
        ThreadManager.postMain(new NotifyProgressRunnable(this, progress));
    }

    /** A web address is shown: the open tabs are saved so they come back after a restart. */
    void notifyTabChanged(String url) {
        // url is not read. Each call schedules a save of the open tabs.
        TabViewManager.getInstance().scheduleSave();
    }

    void updateTabInfo(String title) {
        setTitle(title);
    }

    /** Full screen went on or off: the toolbars hide or come back. */
    void onFullScreenChanged(boolean fullScreen) {
        ThreadManager.postMain(new ToggleActionRunnable(this, fullScreen));
    }

    /** Reloads the current page when asked to (e.g. after the image setting changed). */
    void applyReload(boolean reload) {
        // The checks short-circuit, so reload is never called on a missing tab or on the home
        // page.
        if (reload && TabViewManager.getInstance().getCurrentTab() != null
                && !TabViewManager.getInstance().isCurrentHome()) {
            TabViewManager.getInstance().getCurrentTab().reload();
        }
    }

    /** Both bars are made visible so that their slide animation can run. */
    void prepareToolbarAnimation() {
        // Makes the same call as showToolbarNow and onToolbarShown.
        toolbarController.show();
    }

    void hideToolbarNow() {
        toolbarController.hide();
    }

    void showToolbarNow() {
        toolbarController.show();
    }

    void onToolbarHidden() {
        toolbarController.hide();
    }

    void onToolbarShown() {
        toolbarController.show();
    }

    void setToolbarHidden(boolean hidden) {
        // Only stores the flag; no view changes here.
        toolbarHidden = hidden;
    }

    /** The rating was high: the app's store page opens for a review. */
    void startNewRateThread() {
        ThreadManager.postMain(new OpenMarketRunnable(this));
    }

    /**
     * A toolbar menu item (codes 1..17) carried out on the current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomMenuEvent(BottomMenuNotifyBrowserEvent event) {
        // The menu is dismissed before the switch, so every code closes it, unknown codes
        // included.
        menuActionHandler.dismissMenu();
        TabViewManager manager = TabViewManager.getInstance();
        switch (event.getCode()) {
            case 1:
                showAddFavMenu();
                break;
            case 2:
                menuActionHandler.openBookmarks();
                break;
            case 3:
                menuActionHandler.openDownloads();
                break;
            case 4:
                // getCurrentUrl() gives the page title and getCurrentTitle() its address.
                SavedPageHelper.savePage(this, manager.getCurrentUrl(), manager.getCurrentTitle());
                break;
            case 5:
                menuActionHandler.toggleDesktopMode();
                break;
            case 6:
                menuActionHandler.toggleImageMode();
                break;
            case 7:
                menuActionHandler.openSettings();
                break;
            case 8:
                showExitDialog();
                break;
            case 9:
                // The old capture is recycled before the new one is stored, so the holder keeps at
                // most one bitmap. It is stored before the crop screen starts.
                BitmapHolder.recycle();
                BitmapHolder.setBitmap(ImageUtils2.captureScreen(this));
                startActivity(new Intent(this, CropEditActivity.class));
                break;
            case 10:
                // The search state is set before the bar and keyboard are shown.
                imView.setSearchActive(true);
                imView.showSearchBar();
                imView.showWithKeyboard();
                break;
            case 11:
                // The share view is built and added to the root once, on first use, and reused
                // after that.
                if (shareView == null) {
                    shareView = new ShareView(this);
                    shareView.setListener(shareMenu);
                    ((ViewGroup) rootView).addView(shareView, new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
                shareView.show();
                break;
            case 12:
                // The night-mode controller is created and inflated once, on first use.
                if (nightModeController == null) {
                    nightModeController = new NightModeController(this);
                    nightModeController.inflate();
                }
                // The direction follows the current setting: with night mode on, the screen
                // switches to day, and the other way round.
                if (AppConfig.getInstance().isNightMode()) {
                    nightModeController.switchToDay(new NightSwitchCallback(this));
                } else {
                    nightModeController.switchToNight(new NightSwitchCallback(this));
                }
                break;
            case 13:
                // Only flips the stored full-screen setting. This method changes no views.
                AppConfig.getInstance().setFullScreen(!AppConfig.getInstance().isFullScreen());
                break;
            case 14:
                menuActionHandler.clearBrowsingData();
                break;
            case 16:
                menuActionHandler.openAdBlockSettings();
                break;
            case 17:
                new FontSizeDialog(this).show();
                break;
            // Code 15, like any other unlisted code, only dismisses the menu.
            default:
                break;
        }
    }

    /** A page asked for a file to upload: the chooser answers it from onActivityResult. */
    public void showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // Each request makes a new chooser that replaces the previous one.
        fileChooser = new FileChooser(this, params);
        fileChooser.showFileChooser(callback, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12 goes to the chooser, and only while a chooser exists.
        if (requestCode == 12 && fileChooser != null) {
            fileChooser.handleResult(resultCode, data);
        }
    }

    void showAddFavMenu() {
        // Built and added to the root once. Its icons are refreshed each time it opens.
        if (addFavMenuView == null) {
            addFavMenuView = new AddFavMenuView(this);
            addFavMenuView.setup(new SiteActionHandler());
            ((ViewGroup) rootView).addView(addFavMenuView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        addFavMenuView.refreshIcons();
        addFavMenuView.showMenu();
    }

    /**
     * Quit: the first time a rating is asked for (a high one opens the store page); once rated,
     * the exit is confirmed, and a loaded interstitial may show before the app closes.
     */
    void showExitDialog() {
        // While the "has_rate" flag is not set, only the rating dialog shows and no exit
        // confirmation appears.
        if (!PrefsHelper.getFlag("has_rate")) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle(R.string.rate_title);
            dialog.setContentLayout(R.layout.dialog_rate);
            SimpleRatingBar bar = (SimpleRatingBar) dialog.findViewById(R.id.rating_bar);
            dialog.setOkListener(new RatingClickListener(this, bar, dialog));
            dialog.setCancelListener(new DismissDialogListener(this, dialog));
            dialog.show();
            return;
        }
        // Cancel has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_confirm)
                .setPositiveButton(R.string.exit, new ConfirmExitClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void findAll(String text) {
        webViewClient.findAll(text, new FindResultListener(this));
    }

    @Override
    public void findNext() {
        // WebView.findNext(true) moves forward and findNext(false) moves backward. With no current
        // web view, nothing happens.
        if (webViewClient.getCurrentWebView() != null) {
            webViewClient.getCurrentWebView().findNext(true);
        }
    }

    @Override
    public void findPrevious() {
        if (webViewClient.getCurrentWebView() != null) {
            webViewClient.getCurrentWebView().findNext(false);
        }
    }

    @Override
    public void closeFind() {
        if (webViewClient.getCurrentWebView() != null) {
            // The highlights are cleared only when a web view exists, but the find bar hides in
            // every case.
            webViewClient.getCurrentWebView().clearMatches();
        }
        imView.hideSearchBar();
    }

    @Override
    public void onBackwardClick() {
        if (TabViewManager.getInstance().getCurrentTab() != null) {
            // Back is sent whenever a tab exists. Forward also needs canNavigateForward to be
            // true.
            TabViewManager.getInstance().goBack();
        }
    }

    @Override
    public void onForwardClick() {
        TabViewController tab = TabViewManager.getInstance().getCurrentTab();
        if (tab != null && tab.canNavigateForward()) {
            TabViewManager.getInstance().goForward();
        }
    }

    @Override
    public void onHomeClick() {
        // Acts only on a non-home tab, and the action is a reload of the current page.
        if (TabViewManager.getInstance().getCurrentTab() != null && !TabViewManager.getInstance().isCurrentHome()) {
            TabViewManager.getInstance().reloadCurrent();
        }
    }

    @Override
    public void onMenuClick() {
        // The menu views and their callback are set up on the first click only.
        if (!toolbarMenuView.isMenuInitialized()) {
            toolbarMenuView.initViews();
            toolbarMenuView.setCallback(menuActionHandler);
        }
        // Each click toggles the menu between shown and hidden.
        if (toolbarMenuView.getVisibility() == View.VISIBLE) {
            toolbarMenuView.hide();
        } else {
            toolbarMenuView.show();
        }
    }

    /** Opens the tab switcher over the page. */
    @Override
    public void onMultiWindowClick() {
        ensureMultiWindowView();
        // A second click closes the switcher instead of opening it again.
        if (multiWindowView.getVisibility() == View.VISIBLE) {
            multiWindowView.hide();
            return;
        }
        multiWindowView.show(TabViewManager.getInstance(), null, false, mainContent);
        multiWindowView.showWithAnimation();
    }

    @Override
    public void onCloseWindowClick() {
        TabViewManager.getInstance().closeTab(TabViewManager.getInstance().getCurrentId());
    }

    @Override
    public void onBackPressed() {
        // Checked in this order: full-screen video, logo editor, tab switcher, search overlay,
        // toolbar menu, page history. Each step returns, so one press closes only the topmost
        // layer. Only a press on the home page exits.
        if (FullscreenVideoManager.getInstance().isFullscreen()) {
            FullscreenVideoManager.getInstance().onBackPressed();
            return;
        }
        if (editLogoView.getVisibility() == View.VISIBLE) {
            editLogoView.onBackPressed();
            return;
        }
        // Checked for null like the search overlay, even though onCreate already builds this view.
        if (multiWindowView != null && multiWindowView.getVisibility() == View.VISIBLE) {
            multiWindowView.hide();
            return;
        }
        if (searchOverlay != null && searchOverlay.getVisibility() == View.VISIBLE) {
            searchOverlay.hideSearch(true);
            return;
        }
        if (toolbarMenuView.getVisibility() == View.VISIBLE) {
            toolbarMenuView.hide();
            return;
        }
        if (!TabViewManager.getInstance().isCurrentHome()) {
            TabViewManager.getInstance().goBack();
            return;
        }
        finishApp();
    }

    /** Leaves the browser: tabs are kept (or dropped) as the settings say, then the goodbye screen. */
    public void finishApp() {
        // The save is scheduled before the goodbye screen starts and before the session is
        // finished.
        TabViewManager.getInstance().scheduleSave();
        startActivity(new Intent(this, ByeByeActivity.class));
        BrowserDataCleaner.finishSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the current tab resumes.
        isResumed = true;
        TabViewManager.getInstance().resumeCurrent();
        EventBus.getDefault().register(videoShareSubscriber);
    }

    @Override
    protected void onPause() {
        isResumed = false;
        // Unregistering here means onResume never registers an already registered subscriber,
        // which EventBus rejects by throwing.
        EventBus.getDefault().unregister(videoShareSubscriber);
        TabViewManager.getInstance().pauseBackground();
        // The open tabs are saved on every pause.
        TabViewManager.getInstance().scheduleSave();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes, one by one, the registrations made in onCreate, and calls super last.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(downloadingTaskReceiver);
        AppConfig.getInstance().removeListener(settingListener);
        if (searchOverlay != null) {
            searchOverlay.unregisterSuggestionView();
        }
        adBlockServiceBinder.unbind(this);
        webViewClient.onDestroy();
        BrowserListenerRegistry.getInstance().clearListeners();
        // The tab manager is released after the registry's listeners are cleared.
        TabViewManager.getInstance().release();
        super.onDestroy();
    }
}

/*
 * Keeps the browser's open tabs as one app-wide singleton: an ordered list of id and controller
 * pairs plus the one tab shown in the content frame. The owner calls init with the listeners and
 * the shared config, then attachContainer, then restoreTabs, which rebuilds tabs from the JSON
 * that saveTabs writes. Opening, closing and switching tabs all pass through createTab,
 * detachCurrent and applyCurrent or switchTo, which pause the old page, show the new one and tell
 * the registered string listeners its title or URL. scheduleSave debounces work on the main
 * thread, and release tears everything down so the next getInstance builds a fresh manager.
 */
package com.velvotro.browser.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.callback.Action;
import com.velvotro.browser.callback.IntListener;
import com.velvotro.browser.callback.ScaleListener;
import com.velvotro.browser.callback.SettingChangeListener;
import com.velvotro.browser.callback.StartStopListener;
import com.velvotro.browser.callback.StringListener;
import com.velvotro.browser.callback.TabCallback;
import com.velvotro.browser.callback.TabUrlListener;
import com.velvotro.browser.callback.ThreeStateListener;
import com.velvotro.browser.callback.ViewActionListener;
import com.velvotro.browser.R;
import com.velvotro.browser.common.update.ToggleState;
import com.velvotro.browser.impl.TabUrlPoster;
import com.velvotro.browser.tabview.ContentFrame;
import com.velvotro.browser.tabview.TabScreenshotHelper;
import com.velvotro.browser.tabview.TabViewController;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.utils.WindowUtils;
import com.velvotro.browser.utils.UrlUtils;
import com.velvotro.browser.view.BottomToolbarController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabViewManager {

    /**
     * Set by init and cleared by release; createTab and the animations need it, so init must run
     * before any tab is made.
     */
    Activity activity;
    /**
     * The tab attached to contentFrame. It is null until the first createTab or restore, and many
     * methods dereference it without a check.
     */
    private TabViewController currentTab;
    private TabScreenshotHelper tabContainer;

    private ContentFrame contentFrame;
    private ViewActionListener navBar;
    private ScaleListener bottomBar;
    private TabCallback navigationLogger;
    private ThreeStateListener tabFeatures;
    private Action tabHost;
    private BrowserListenerRegistry tabController;
    private TabUrlListener contentHandler;
    private AppConfig sessionStore;
    private com.velvotro.browser.tabview.TabView.TabViewListener tabEventListener;
    private Animation newTabAnimation;
    private Animation newTabFromBottomAnimation;

    private BottomToolbarController tabStrip;
    private StartStopListener tabEventSink;
    private Runnable pendingSaveTask;
    /**
     * Incremented before each new tab, so ids start at 1 and are never reused while this instance
     * lives, even after tabs close.
     */
    private Integer tabIdCounter = 0;

    /**
     * Display order of the tabs. New tabs go in just ahead of the current one rather than at the
     * end, so list order is not creation order.
     */
    List<TabInfo> tabs = new ArrayList<TabInfo>();
    private IntListener downloadHandler;
    /**
     * Text zoom as a percentage, pushed to every tab and to each new one; 100 until setTextZoom
     * maps a font size level.
     */
    private int textZoom = 100;
    private List<StringListener> listeners = new ArrayList<StringListener>();
    /**
     * Lets the first applyCurrent skip the open animation, so the tab shown at startup appears
     * without motion.
     */
    private boolean firstLoad = true;
    private String titleKey = "title";
    private String urlKey = "url";
    private String imageKey = "image";
    private String isCurrentKey = "is_current";
    String tabsKey = "tabs";


    /**
     * Pairs a tab with its id. createTab gives both the same counter value, so id matches
     * tab.getTabId().
     */
    public final class TabInfo {
        public Integer id;
        public TabViewController tab;

        public TabInfo(Integer tabId, TabViewController tab) {
            this.id = tabId;
            this.tab = tab;
        }
    }

    private long lastSwitchTime = 0;

    private TabViewManager() {
    }

    private static volatile TabViewManager instance;

    public static String nightModeScript;

    public static String dayModeScript;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check stops two threads that both saw null from each making
     * one.
     */
    public static TabViewManager getInstance() {
        if (instance == null) {
            synchronized (TabViewManager.class) {
                if (instance == null) {
                    instance = new TabViewManager();
                }
            }
        }
        return instance;
    }


    /**
     * Debounces saving: the pending runnable is removed and posted again 50 ms later, so several
     * calls within 50 ms run it once. The runnable is built once and reused, which removeCallbacks
     * needs in order to match it.
     */
    public final void scheduleSave() {
        if (pendingSaveTask == null) {
            pendingSaveTask = new TabViewRefresher(this);
        }

        ThreadManager.getMainHandler().removeCallbacks(pendingSaveTask);
        ThreadManager.postMainDelayed(pendingSaveTask, 50);
    }

    private SettingChangeListener sessionListener = new PrivacyModeListener(this);


    /**
     * Rebuilds the tabs from the saved list, or opens one default tab when nothing is saved,
     * privacy mode is on or tab saving is off.
     */
    public final void restoreTabs() {
        String json = null;
        json = AppConfig.getInstance().getTabList();
        if (json == null || json.isEmpty() || AppConfig.isPrivacyMode() || !AppConfig.getInstance().isSaveTab()) {
            createTab(true, true, true);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(tabsKey)) {
                JSONArray tabArray = jsonObject.getJSONArray(tabsKey);
                if (tabArray != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("JsonLength :").append(String.valueOf(tabArray.length()));
                    int pos = 0;
                    // Walking the array from last to first while createTab inserts each new tab
                    // ahead of the current one rebuilds the saved order. For entries a, b, c: c is
                    // added at 0, b goes in before c, and a before b. So pos, a JSON index,
                    // matches the list index when no entry is skipped.
                    for (int i = tabArray.length() - 1; i >= 0; i--) {
                        JSONObject tabObj = tabArray.getJSONObject(i);
                        if (tabObj.has(urlKey)) {
                            String url = tabObj.getString(urlKey);
                            if (url != null && !url.isEmpty()) {
                                // Entries whose URL starts with /data are skipped and make no tab;
                                // entries without a url key are skipped too, while an empty URL
                                // makes a default tab.
                                if (url.startsWith("/data")) {
                                    continue;
                                }
                                //找到当前界面
                                if (tabObj.has(isCurrentKey)) {
                                    if (tabObj.getBoolean(isCurrentKey)) {
                                        pos = i;
                                    }
                                }
                                String image = "";
                                if (tabObj.has(imageKey)) {
                                    image = tabObj.getString(imageKey);
                                }
                                String title = "";
                                if (tabObj.has(titleKey)) {
                                    title = tabObj.getString(titleKey);
                                }
                                // Each restored tab becomes current in turn, but its page is only
                                // stored as pending; switchTo loads it when the tab is actually
                                // shown, so restoring does not load every page at once.
                                final TabViewController tab = createTab(false, true, true);
                                final String finalUrl = UrlUtils.fixUrl(url);
                                if (tab != null) {
                                    tab.setPendingLoad(title, finalUrl);
                                    tab.setThumbnailName(image);
                                }
                            } else {
                                TabViewController tab = createTab(true, true, true);
                            }
                        }
                    }


                    // If every entry was skipped, at least one tab must exist before switching.
                    if (tabs == null || tabs.size() == 0) {
                        TabViewController tabView = createTab(true, true, true);
                    }

                    // pos falls back to the first tab when it is out of range, for example after
                    // skipped entries shorten the list.
                    detachCurrent();
                    switchTo(getTabAtOrNearest(pos));
                }
            }
        } catch (JSONException e) {
            // A saved list that cannot be read falls back to one fresh default tab, as a missing
            // one does.
            if (tabs.size() == 0) {
                createTab(true, true, true);
            }
        }
    }

    /**
     * Builds one object per tab in list order, with title (null becomes empty), display URL,
     * thumbnail name and whether it is the current tab. A tab whose fields throw JSONException is
     * left out. It compares currentTab's id, so a current tab must be set whenever the list is not
     * empty.
     */
    final JSONArray saveTabsToJson() {
        JSONArray jsonArray = new JSONArray();
        synchronized (tabs) {
            if (tabs != null && tabs.size() > 0) {
                for (TabInfo tabInfo : tabs) {
                    JSONObject tabObj = new JSONObject();
                    try {
                        String title = tabInfo.tab.getTitle();
                        if (title == null) {
                            title = "";
                        }
                        tabObj.put(titleKey, title);
                        tabObj.put(urlKey, tabInfo.tab.getDisplayUrl());
                        tabObj.put(imageKey, tabInfo.tab.getThumbnailName());
                        if (currentTab.getTabId() == tabInfo.tab.getTabId()) {
                            tabObj.put(isCurrentKey, true);
                        } else {
                            tabObj.put(isCurrentKey, false);
                        }
                        jsonArray.put(tabObj);
                    } catch (JSONException e) {

                    }
                }
            }
        }

        return jsonArray;
    }

    // Stores the open tabs in the app config
    static void saveTabs(TabViewManager manager) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Wraps the array under the tabs key, the same shape restoreTabs reads back.
            jsonObject.put(manager.tabsKey, manager.saveTabsToJson());
            String json = jsonObject.toString();
            AppConfig.getInstance().setTabList(json);
        } catch (JSONException e) {
            // ignore
        }
    }


    /**
     * Destroys every tab, releases the container and unregisters the config listener, then clears
     * the singleton so getInstance makes a new manager. The scripts are static and not cleared, so
     * they are not read again.
     */
    public final void release() {
        if (tabs != null) {
            for (TabInfo tabInfo : tabs) {
                tabInfo.tab.destroy();
            }
            tabs.clear();
        }
        if (tabContainer != null) {
            tabContainer.release();
        }
        if (sessionStore != null) {
            sessionStore.removeListener(sessionListener);
        }
        contentFrame = null;
        tabContainer = null;
        activity = null;
        currentTab = null;
        instance = null;
    }

    public final void addListener(StringListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(StringListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(String title) {
        for (StringListener listener : listeners) {
            listener.onValue(title);
        }
    }

    public final TabScreenshotHelper getTabContainer() {
        return tabContainer;
    }

    public final void init
            (BrowserListenerRegistry controller,
             AppConfig sessionStore,
             Activity activity,

             TabCallback navigationLogger,
             ThreeStateListener tabFeatures,
             ViewActionListener navBar,
             ScaleListener bottomBar,
             com.velvotro.browser.tabview.TabView.TabViewListener tabEventListener,
             Action tabHost,

             TabScreenshotHelper tabContainer,
             StartStopListener tabEventSink,
             IntListener downloadHandler,
             BottomToolbarController tabStrip) {


        // The day and night scripts are read from assets only while still empty, so later init
        // calls reuse them.
        if (TextUtils.isEmpty(nightModeScript)) {
            byte[] scriptBytes = FileUtils.readAssetBytes(JuziApp.getAppContext(), "night_mode.js");
            String script = new String(scriptBytes);
            nightModeScript = script;
        }

        if (TextUtils.isEmpty(dayModeScript)) {
            byte[] scriptBytes = FileUtils.readAssetBytes(JuziApp.getAppContext(), "day_mode.js");
            String script = new String(scriptBytes);
            dayModeScript = script;
        }


        // One URL poster is handed to the listener registry for all web views, and jsShowContent
        // also reports page URLs through it.
        this.contentHandler = new TabUrlPoster();
        // Set the controller
        this.tabController = controller;
        // Set the Listeners of WebViews
        this.tabController.setTabListener(this.contentHandler);
        this.sessionStore = sessionStore;
        this.activity = activity;
        this.navigationLogger = navigationLogger;
        this.tabFeatures = tabFeatures;
        this.navBar = navBar;
        this.bottomBar = bottomBar;
        this.tabEventListener = tabEventListener;
        this.tabHost = tabHost;
        this.tabEventSink = tabEventSink;
        this.tabContainer = tabContainer;
        this.tabStrip = tabStrip;
        this.downloadHandler = downloadHandler;

        this.newTabAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.new_tab);
        this.newTabFromBottomAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.new_tab_from_bottom);

        // Registered here and removed in release; registering twice without a release would add
        // the listener twice.
        this.sessionStore.addListener(this.sessionListener);
    }

    /**
     * Needs init to have run first for tabContainer and activity. It must also run before any tab
     * switch, since detachCurrent and applyCurrent use contentFrame. Zoom is applied from the
     * saved font size level.
     */
    public final void attachContainer() {
        tabContainer.init(this, navBar, bottomBar, tabHost, tabEventSink, tabStrip);
        contentFrame = (ContentFrame) activity.findViewById(R.id.content_frame);
        setTextZoom(AppConfig.getInstance().getFontSize());
    }

    public final List<TabInfo> getTabs() {
        return tabs;
    }

    /**
     * Opens a new tab that becomes current and loads the URL in it; the current tab's page is left
     * as it was. At the 15 tab limit nothing loads and listeners are not told.
     */
    public final void loadUrlInCurrent(String url) {
        TabViewController tab = createTab(false, true, true);
        if (tab != null) {
            tab.loadUrl(url, 0);
            notifyListeners(url);
        }

    }

    /**
     * Puts the current tab back to its home page, hides the web content and resets the progress
     * display, then reports the title.
     */
    public final void reloadCurrent() {
        currentTab.setHomePage();
        resetCurrentView();
        navigationLogger.resetProgress();
        notifyListeners(currentTab.getTitle());
    }

    /**
     * The home asset is loaded first, then reloadCurrent switches the tab into home mode and hides
     * the page frame.
     */
    public final void openHomeIfEmpty() {
        if (!currentTab.isHomePage()) {
            currentTab.loadUrl("file:///android_asset/html/home.html", 0);
            TabViewManager.getInstance().reloadCurrent();
        }
    }

    private void resetCurrentView() {
        setContentVisibility(View.GONE);
        setContainerMode(0);
    }


    public final TabViewController getCurrentTab() {
        return currentTab;
    }

    /**
     * Unknown ids and tabs with no controller are ignored. Closing the current tab picks a
     * neighbour, and closing the last tab opens a fresh default one first, so the list is never
     * left empty.
     */
    public final void closeTab(Integer tabId) {
        int i = indexOfTab(tabId);
        if (i == -1) {
            return;
        }
        TabViewController tab = tabs.get(i).tab;
        if (tab == null) {
            return;
        }
        if (tab.equals(currentTab)) {
            // The new tab is made before the old one is destroyed, so a tab is always current.
            if (tabs.size() == 1) {
                tabs.remove(i);
                TabViewController view = createTab(true, true, true);
                tab.destroy();
                return;
            }

            tabs.remove(i);
            // Moves to the tab before the closed one, or to the new first tab when the first was
            // closed. In A, B, C, closing B selects A; closing A selects B, now at index 0.
            final int next = i == 0 ? i : i - 1;
            if (next >= 0) {
                detachCurrent();
                switchTo(getTabAtOrNearest(next));
                tab.destroy();
            }

        } else {
            tabs.remove(i);
            tab.destroy();
        }
        notifyListeners(currentTab.getTitle());
    }


    public final TabViewController getTabById(Integer id) {
        int i = indexOfTab(id);
        if (i < tabs.size() && i >= 0) {
            return tabs.get(i).tab;
        }
        return null;
    }

    /**
     * Out-of-range positions fall back to the first tab, and an empty list gives null.
     */
    private TabViewController getTabAtOrNearest(int pos) {
        if (pos < tabs.size() && pos >= 0) {
            return tabs.get(pos).tab;
        }
        if (tabs.size() == 0) {
            return null;
        }
        return tabs.get(0).tab;
    }

    /**
     * Integer.equals compares values, so boxed ids above the small cached range still match.
     */
    private int indexOfTab(Integer id) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).id.equals(id)) {
                return i;
            }
        }

        return -1;
    }

    public final int getTabCount() {
        return tabs.size();
    }

    public final int getTextZoom() {
        return textZoom;
    }

    /**
     * Maps a font size level to a zoom percentage: 2 is 150, 1 is 125, 0 is 100 and -1 is 80. Any
     * other level keeps the previous zoom but still reapplies it to every tab.
     */
    public final void setTextZoom(int size) {
        switch (size) {
            case 2:
                textZoom = 150;
                break;
            case 1:
                textZoom = 125;
                break;
            case 0:
                textZoom = 100;
                break;
            case -1:
                textZoom = 80;
                break;
        }

        for (TabInfo tab : tabs) {
            tab.tab.setTextZoom(textZoom);
        }
    }

    public final void setNightMode(boolean enable) {
        for (TabInfo tab : tabs) {
            tab.tab.setImagesEnabled(enable);
        }
    }

    public final void setModeScript(boolean enable) {
        for (TabInfo tab : tabs) {
            if (enable) {
                tab.tab.setUserAgent(nightModeScript);
            } else {
                tab.tab.setUserAgent(dayModeScript);
            }
        }
    }

    /**
     * The current tab is detached before the lookup, so an unknown id leaves the frame with no tab
     * attached and currentTab unchanged.
     */
    public final void switchToTab(Integer id) {
        detachCurrent();
        TabViewController controller = getTabById(id);
        if (controller != null) {
            switchTo(controller);
        }
    }

    /**
     * Shows the tab, reports its title to the listeners and its display mode, home state and id to
     * the navigation logger, then starts a load that restoreTabs left pending.
     */
    private void switchTo(TabViewController controller) {
        applyCurrent(controller, false);
        final String title = currentTab.getTitle();
        final String url = currentTab.getDisplayUrl();
        notifyListeners(title);
        navigationLogger.onProgress(currentTab.getDisplayMode(), currentTab.isHomePage(), currentTab.getTabId());
        if (controller.hasPendingLoad()) {
            controller.flushPendingLoad();//loadUrl
        }
    }

    /**
     * Hides and pauses the outgoing tab before the frame is cleared; currentTab itself still
     * points at it until applyCurrent replaces it.
     */
    private void detachCurrent() {
        if (currentTab != null) {
            currentTab.showPage(false);
            currentTab.pauseWebView();
        }
        contentFrame.clearTabView();
    }

    /**
     * fromBottom picks which open animation plays. It only plays on phones and never on the first
     * call, and runs on the home frame or the content frame depending on what the tab shows.
     */
    private void applyCurrent(TabViewController controller, boolean fromBottom) {
        currentTab = controller;
        currentTab.showPage(true);
        currentTab.resumeWebView();
        contentFrame.setTabView(currentTab.getWebView());
        if (firstLoad) {
            firstLoad = false;
            return;
        }
        if (!WindowUtils.isTablet()) {
            Animation anim = fromBottom ? newTabFromBottomAnimation : newTabAnimation;
            if (currentTab.isHomePage()) {
                tabContainer.getHomeFrame().startAnimation(anim);
            } else {
                contentFrame.startAnimation(anim);
            }
        }
    }


    /**
     * A lighter switch than switchToTab: it swaps the frame's view and currentTab without pausing,
     * resuming, animating or notifying listeners. An unknown id leaves the frame empty.
     */
    public final void selectTabById(int id) {
        // Remove all views from contentFrame
        contentFrame.clearTabView();

        // Get index of tabs
        int index = indexOfTab(id);
        if (index >= 0 && index < tabs.size()) {
            currentTab = tabs.get(index).tab;
            // Set the selected tab
            contentFrame.setTabView(currentTab.getWebView());
        }
    }

    public final void setContentVisibility(int visibility) {
        contentFrame.setVisibility(visibility);
    }

    public final void setContainerMode(int mode) {
        tabContainer.setVisibility(mode);
    }

    public final void loadUrl(String url, int flag) {
        loadUrlWithOptions(url, null, flag, false);
    }

    /**
     * Nothing happens for an empty URL or when there is no current tab. Form data is passed as
     * given, without fixUrl. It is loaded as web archive content with the URL as its base, while
     * other URLs are fixed first and loaded normally.
     */
    public final void loadUrlWithOptions(String url, String content, int flag, boolean isFormData) {
        if (!TextUtils.isEmpty(url) && currentTab != null) {
            if (!isFormData) {
                url = UrlUtils.fixUrl(url);
            }
            if (!isFormData) {
                // A tab still on its home page with no history gets the current image and night
                // settings and the zoom again before its first real page.
                if (currentTab.isHomePage() && !currentTab.canGoBack()) {
                    ToggleState toggleState = new ToggleState(
                            AppConfig.getInstance().isImageEnabled(),
                            AppConfig.getInstance().isNightMode());
                    currentTab.setWebSettings(toggleState);
                    currentTab.setTextZoom(textZoom);
                }


            }
            if (!isFormData) {
                currentTab.loadUrl(url, flag);
            } else {
                currentTab.fillFormData(content, "application/x-webarchive-xml", "UTF-8", url);
            }
            if (url.contains("amazon.in")) {
            }
            if (url.contains("snapdeal.com")) {
            }
            if (url.contains("flipkart.com")) {
            }
            currentTab.showWebPage();
            notifyListeners(url);
        }
    }

    /**
     * The tab opens in the background with a toast. Passing false as fromBottom also turns
     * scrolling off, which later makes goBack close the tab once its history is used up.
     */
    public final void loadUrlNoHistory(String url, boolean showDefault) {
        TabViewController tab = createTab(false, showDefault, false);
        if (tab != null) {
            tab.loadUrl(url, 0);
            notifyListeners(url);
        }
    }

    public final void applyUrlToAll(String url) {
        for (TabInfo tab : tabs) {
            tab.tab.loadPageUrl(url);

        }
    }

    public final TabViewController createBlankTab() {
        return createTab(true, true, true);
    }

    /**
     * Refuses at exactly 15 tabs with a toast and returns null, so callers must handle null.
     * fromBottom both picks the animation and sets scrolling, which goBack reads. showDefault goes
     * to the controller unchanged.
     */
    public final TabViewController createTab(boolean showDefault, boolean switchTo, boolean fromBottom) {
        if (tabs.size() == 15) {
            ToastManager.getInstance().showTextRes(R.string.toast_tab_limited);
            return null;
        } else {
            int insertionIndex = -1;
            tabIdCounter++;
            final ToggleState toggleState = new ToggleState(sessionStore.isImageEnabled(), sessionStore.isNightMode());
            final TabViewController controller = new TabViewController(this,
                    this.tabController,
                    activity,
                    toggleState,
                    showDefault,
                    tabIdCounter,

                    bottomBar,
                    tabEventListener,
                    tabHost,
                    downloadHandler);

            controller.setScrollEnabled(fromBottom);
            // Finds the current tab's position so the new tab goes in just ahead of it. With an
            // empty list the loop body never runs, so currentTab is not read before the first tab
            // exists.
            for (int i = 0; i < tabs.size(); i++)
                if (tabs.get(i).id.intValue() == currentTab.getTabId()) {
                    insertionIndex = i;
                    break;
                }
            TabInfo tab = new TabInfo(tabIdCounter, controller);
            if (insertionIndex == -1) {
                tabs.add(tab);
            } else {
                tabs.add(insertionIndex, tab);
            }
            // A tab opened without switching still gets the zoom set below.
            if (switchTo) {
                detachCurrent();
                applyCurrent(controller, fromBottom);
                notifyListeners(currentTab.getTitle());
                navigationLogger.onProgress(currentTab.getDisplayMode(), currentTab.isHomePage(), currentTab.getTabId());
            } else {
                ToastManager.getInstance().showTextRes(R.string.toast_opened_background);
            }
            controller.setTextZoom(textZoom);
            return controller;
        }
    }

    /**
     * With history left it goes back. With none, a tab made with scrolling off is closed and a
     * scrolling one returns to its home page. The time is recorded for getLastSwitchTime, except
     * when the tab is closed.
     */
    public final void goBack() {
        Log.d("TabViewManager", "[watch] go back");
        if (!currentTab.canGoBack()) {
            if (!currentTab.isScrollEnabled()) {
                int currentId = currentTab.getTabId();
                closeTab(currentId);
                return;
            } else {
                currentTab.setHomePage();
                resetCurrentView();
                navigationLogger.resetProgress();
            }
        } else {
            currentTab.goBack();
        }
        notifyListeners(currentTab.getTitle());
        lastSwitchTime = System.currentTimeMillis();
    }

    public final void goForward() {
        currentTab.goForward();
        notifyListeners(currentTab.getTitle());
        lastSwitchTime = System.currentTimeMillis();
    }

    public final long getLastSwitchTime() {
        return lastSwitchTime;
    }

    public final int getCurrentId() {
        return currentTab.getTabId();
    }

    /**
     * With no current tab this reports the home page.
     */
    public final boolean isCurrentHome() {
        if (currentTab == null) {
            return true;
        }
        return currentTab.isHomePage();
    }

    public final String getCurrentTitle() {
        return currentTab.getDisplayUrl();
    }

    public final String getCurrentUrl() {
        return currentTab.getTitle();
    }


    /**
     * Reports whether the tab owning webView is alive (its view not destroyed). It returns false
     * when no tab owns it. Null entries are skipped.
     */
    public final boolean isWebViewTabAlive(WebView webView) {
        // Null entries, null tabs and tabs without a web view are skipped.
        for (TabInfo tabInfo : tabs) {
            if (tabInfo == null || tabInfo.tab == null || tabInfo.tab.getWebView() == null) {
                continue;
            }

            if (tabInfo.tab.getWebView().isCurrentWebView(webView)) {

                return tabInfo.tab.getWebView().isAlive();
            }
        }

        return false;

    }

    public final ThreeStateListener getTabFeatures() {
        return tabFeatures;
    }

    /**
     * Exceptions from deleting thumbnails are swallowed.
     */
    public final void stopCurrent() {
        try {
            if (tabs != null && tabs.size() > 0) {
                for (TabInfo tabInfo : tabs) {
                    tabInfo.tab.deleteThumbnail();
                    break;
                }
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Stops every tab's web view; an exception ends the loop for the remaining tabs without
     * reaching the caller.
     */
    public final void pauseAll() {
        try {
            if (tabs != null && tabs.size() > 0) {
                for (TabInfo tabInfo : tabs) {
                    tabInfo.tab.stopWebView();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Pauses every tab except the current one and schedules a thumbnail save for each. A current
     * tab must be set, since its id is read for each entry.
     */
    public final void pauseBackground() {
        if (tabs != null && tabs.size() > 0) {
            for (TabInfo tabInfo : tabs) {
                if (tabInfo.id.intValue() != currentTab.getTabId()) {
                    tabInfo.tab.pauseWebView();
                    tabInfo.tab.scheduleThumbnailSave();
                }
            }
        }
    }

    public final void resumeCurrent() {
        if (currentTab != null) {
            currentTab.resumeWebView();
        }
    }

    public final void resumeAll() {
        if (tabs != null && tabs.size() > 0) {
            for (TabInfo tabInfo : tabs) {
                tabInfo.tab.resumeWebView();
            }
        }
    }

    public final void clearCurrentCache() {

        tabContainer.clearCache();
    }

    /**
     * Matches against the platform view nested inside each tab's web view wrapper. A null view or
     * no match gives -1.
     */
    public final Integer findTabIdForView(WebView webView) {
        if (webView == null) {
            return -1;
        }

        for (int i = 0; i < tabs.size(); i++) {
            if (webView.equals(tabs.get(i).tab.getWebView().getWebView().getView())) {
                return tabs.get(i).tab.getTabId();
            }
        }
        return -1;

    }


    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    public void jsShowContent(final String title) {
        // The tab and the toolbars are changed on the main thread.
        ThreadManager.postMain(new Runnable() {
            @Override
            public void run() {
                // The posted task can run after release or before any tab exists, so a missing
                // current tab is ignored.
                if (currentTab == null) {
                    return;
                }
                currentTab.setTextZoom(textZoom);
                contentHandler.onTabUrl(currentTab, title);
                notifyListeners(title);
            }
        });
    }
}

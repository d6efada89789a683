/*
 * Manages one browser tab: it builds a TabView wired with listeners from the registry, switches
 * the TabViewManager between the home container and the web content, and forwards navigation,
 * settings and page queries to the web view. A tab can hold a pending title and URL, which are
 * reported until flushPendingLoad loads them. The thumbnail bitmap and its file name are shared
 * with CaptureTask, LoadThumbnailTask and SaveThumbnailTask. Capture runs on the main thread,
 * either directly or 500 ms after scheduleThumbnailSave, while loading and saving run on the IO
 * thread. destroy nulls the manager and activity, and of the methods that use them only the onTab
 * hooks check for this.
 */
package com.velvotro.browser.tabview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.Action;
import com.velvotro.browser.callback.BitmapCallback;
import com.velvotro.browser.callback.DownloadInfoListener;
import com.velvotro.browser.callback.FullscreenListener;
import com.velvotro.browser.callback.IntListener;
import com.velvotro.browser.callback.PositionListener;
import com.velvotro.browser.callback.ScaleListener;
import com.velvotro.browser.callback.WebViewEventListener;
import com.velvotro.browser.common.update.ToggleState;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.library.util.CipherUtils;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.BrowserListenerRegistry;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.FileUtils;

import java.io.File;
import java.util.Random;

public final class TabViewController {
    private TabViewManager tabViewManager;
    private DownloadInfoListener tabHelper;
    private WebViewEventListener homeDelegate;
    private FullscreenListener bookmarkDelegate;
    private View.OnLongClickListener longClickListener;
    private PositionListener downloadHandler;
    private ToggleState webSettings;
    private TabView.TabViewListener webViewCallback;
    private ScaleListener scrollHelper;
    private Action clientHandler;
    private IntListener chromeHandler;
    private TabView webView;//当前要显示的webView
    private Activity activity;
    private TabScreenshotHelper tabSwitcher;
    /**
     * Starts true and is only changed through setActive; nothing in this class reads it.
     */
    private boolean active = true;
    private boolean scrollEnabled = true;
    private boolean isHome;
    private int tabId;
    /**
     * The pending pair is set by setPendingLoad; hasPendingLoad looks only at the URL, so a title
     * without a URL is ignored.
     */
    private String pendingTitle;
    private String pendingUrl;
    /**
     * Written by captureBitmap and getThumbnail on the calling thread and by LoadThumbnailTask on
     * the IO thread, and read by SaveThumbnailTask on the IO thread.
     */
    Bitmap thumbnail;
    /**
     * Empty until setThumbnailName runs or saveThumbnailAsync generates a name; while it is empty,
     * destroy deletes no file.
     */
    String thumbnailName = new String();
    private BitmapCallback loadListener = new BitmapLoadCallback(this);

    public TabViewController(TabViewManager tabViewManager, BrowserListenerRegistry browserListenerRegistry, Activity activity, ToggleState toggleState,
                             boolean createMode, int tabId, ScaleListener scaleListener, TabView.TabViewListener tabViewListener, Action action, IntListener intListener) {
        this.tabViewManager = tabViewManager;
        this.tabHelper = browserListenerRegistry.getPageListener();
        this.homeDelegate = browserListenerRegistry.getDownloadListener();
        this.bookmarkDelegate = browserListenerRegistry.getMenuListener();
        this.activity = activity;
        this.tabId = tabId;
        this.longClickListener = browserListenerRegistry.getLongClickListener();
        this.downloadHandler = browserListenerRegistry.getDialogListener();
        this.webSettings = toggleState;
        this.webViewCallback = tabViewListener;
        this.scrollHelper = scaleListener;
        this.clientHandler = action;
        this.chromeHandler = intListener;
        this.tabSwitcher = tabViewManager.getTabContainer();

        // This must come after the assignments above, because createWebView passes those listener
        // fields and the activity into TabView.init.
        createWebView(webSettings);
        // In create mode the home container is shown and the web content hidden; otherwise it is
        // the reverse. isHome then records which of the two is showing.
        if (!createMode) {
            tabViewManager.setContainerMode(View.GONE);
            tabViewManager.setContentVisibility(View.VISIBLE);
        } else {
            tabViewManager.setContainerMode(View.VISIBLE);
            tabViewManager.setContentVisibility(View.GONE);
        }
        isHome = createMode;
    }

    public final int getTabId() {
        return tabId;
    }

    public final void setPendingLoad(String title, String url) {
        pendingTitle = title;
        pendingUrl = url;
    }

    public final boolean hasPendingLoad() {
        return !TextUtils.isEmpty(pendingUrl);
    }

    /**
     * Loads with type 0, the same type loadUrlAndShow uses, and clears only the URL. That is
     * enough, because getTitle and getDisplayUrl consult the pending values only while the URL is
     * non-empty.
     */
    public final void flushPendingLoad() {
        if (!TextUtils.isEmpty(pendingUrl)) {
            webView.loadUrl(pendingUrl, 0);
            pendingUrl = null;
        }
    }

    public final void deleteThumbnail() {
        // This removes the shared directory that every tab's thumbnail is saved into, not just
        // this tab's file.
        String thumbnailPath = getThumbnailDir();//获取存放缩略图的目录
        FileUtils.deleteFile(new File(thumbnailPath));
    }

    public final void destroy() {
        webView.destroy();
        // The check stops recycle from being called on an absent or already recycled bitmap.
        if (thumbnail != null && !thumbnail.isRecycled()) {
            thumbnail.recycle();
        }
        // The file is deleted only when neither the process-kill nor the save-tab setting is on
        // and a name exists. It must happen before activity is nulled, because getThumbnailPath
        // reads the activity's files directory.
        if (!AppConfig.getInstance().isProcessKillEnabled() && !AppConfig.getInstance().isSaveTab()
                && !TextUtils.isEmpty(thumbnailName)) {
            String thumbnailPath = getThumbnailPath();
            FileUtils.deleteFile(new File(thumbnailPath));
        }
        activity = null;
        tabHelper = null;
        homeDelegate = null;
        bookmarkDelegate = null;
        tabViewManager = null;
        tabSwitcher = null;
    }

    private void createWebView(ToggleState toggleState) {
        this.webView = new TabView(this);
        this.webView.init(
                this.homeDelegate,
                this.tabHelper,
                this.activity,
                toggleState,
                this.longClickListener,
                this.downloadHandler,
                this.scrollHelper,
                this.webViewCallback,
                this.clientHandler,
                this.chromeHandler,
                this.bookmarkDelegate);
    }

    public final void loadUrl(String url, int webLoadType) {
        this.webView.loadUrl(url, webLoadType);
    }

    public final String getTitle() {
        if (this.isHome) {
            // The home screen always reports the localized home page string, whatever the web view
            // holds.
            return activity.getString(R.string.home_page);
        } else {
            // A deferred tab reports the title given to setPendingLoad until flushPendingLoad
            // clears the URL.
            if (this.hasPendingLoad()) {
                return this.pendingTitle;
            }
            return this.webView.getUrl();
        }
    }

    public final String getDisplayUrl() {
        if (this.isHome) {
            // Home shows an empty address rather than the web view's URL.
            return "";
        } else {
            if (this.hasPendingLoad()) {
                return this.pendingUrl;
            } else {
                final String original = this.webView.getOriginalUrl();
                return original;
            }
        }
    }

    public final String getThumbnailName() {
        return this.thumbnailName;
    }

    public final void setThumbnailName(String thumbnail) {
        // The name is set before the task is posted, so the IO task builds the path from the new
        // name. The bitmap is assigned on the IO thread some time after this returns.
        thumbnailName = thumbnail;
        ThreadManager.postIo(new LoadThumbnailTask(this));
    }

    public final void setImagesEnabled(boolean imagesEnabled) {
        webView.setImagesEnabled(imagesEnabled);
    }

    public final void setUserAgent(String userAgent) {
        webView.executeJs(userAgent);
    }

    public final void showPage(boolean useBitmap) {
        // With useBitmap false, both the home container and the web content are hidden.
        if (useBitmap) {
            if (this.isHome) {
                tabViewManager.setContainerMode(View.VISIBLE);
                tabViewManager.setContentVisibility(View.GONE);
            } else {
                tabViewManager.setContentVisibility(View.VISIBLE);
                tabViewManager.setContainerMode(View.GONE);
                // homeDelegate is null after destroy. When it is present, it is given the
                // underlying view only when the web content becomes visible.
                if (homeDelegate != null) {
                    homeDelegate.onWebViewShown(webView.getWebView().getView());
                }
            }
        } else {
            tabViewManager.setContainerMode(View.GONE);
            tabViewManager.setContentVisibility(View.GONE);
        }
    }

    public final void resumeWebView() {
        webView.onResume();
    }

    public final void pauseWebView() {
        webView.onPause();
    }

    public final void goBack() {
        // On home, the web content is shown first. The web view steps back only if its original
        // URL is the bundled home asset; otherwise the page under the home screen is simply
        // revealed.
        if (isHome) {
            showWebPage();
            String original = webView.getOriginalUrl();
            if (!TextUtils.isEmpty(original) && original.equals("file:///android_asset/html/home.html")) {
                webView.goBack();
            }
        } else {
            webView.goBack();
        }
    }

    public final void goForward() {
        if (isHome) {
            showWebPage();
            String original = webView.getOriginalUrl();
            if (!TextUtils.isEmpty(original) && original.equals("file:///android_asset/html/home.html")) {
                webView.goForward();
            }
            // setHomePage paused the web view, so it is resumed once it comes back into view.
            webView.onResume();
        } else {
            webView.goForward();
        }
    }

    public final boolean canGoBack() {
        return webView.canGoBack();
    }

    public final boolean canNavigateForward() {
        // On home, a null URL gives false. A page other than the home asset gives true, because
        // goForward can reveal it; the home asset defers to the web view's own history.
        if (isHome) {
            String original = webView.getOriginalUrl();
            if (original != null) {
                if (original.equals("file:///android_asset/html/home.html")) {
                    return webView.canGoForward();
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return webView.canGoForward();
        }
    }

    public final void reload() {
        webView.reload();
    }

    public final void stopLoad() {
        webView.stopLoading();
    }

    public final void setHomePage() {
        // Only the flag and the paused state change here; visibility is left to the caller, for
        // example through showPage.
        isHome = true;
        webView.onPause();
    }

    public final void showWebPage() {
        isHome = false;
        tabViewManager.setContentVisibility(View.VISIBLE);
        tabViewManager.setContainerMode(View.GONE);
    }

    public final boolean isHomePage() {
        return isHome;
    }

    public final void loadUrlAndShow(String url) {
        webView.loadUrl(url, 0);
        showWebPage();
    }

    public final void stopWebView() {
        webView.clearCache();
    }

    public final void setWebSettings(ToggleState toggleState) {
        // The old web view is destroyed and a new one is built from the new toggle state. The
        // manager is then asked to select this tab by id again.
        webView.destroy();
        webSettings = toggleState;
        createWebView(webSettings);
        tabViewManager.selectTabById(tabId);
    }

    public final TabView getWebView() {
        return webView;
    }

    public final void setTextZoom(int textZoom) {
        webView.setTextZoom(textZoom);
    }

    public final void setProgress(int aimedProgress) {
        webView.setDisplayMode(aimedProgress);
    }

    public final void scrollToTop() {
        webView.getWebView().getView().scrollTo(0, 0);
    }

    public final void onTabVisible() {
        if (tabViewManager == null) {
            return;
        }
        if (tabViewManager.getTabFeatures() != null && tabViewManager.getCurrentId() == tabId) {
            // Only the manager's current tab reacts, and only when the scaled content height
            // exceeds 1.2 × AppEnv.pendingCountB. For example, with pendingCountB 1000, content
            // height 800 at scale 2 gives 1600 > 1200, so onScrollDown fires.
            if (webView.getWebView().getContentHeight() * webView.getWebView().getScale() > (AppEnv.pendingCountB * 1.2)) {
                tabViewManager.getTabFeatures().onScrollDown();
            }
        }
    }

    public final void onTabShown() {
        // Returns early after destroy has nulled the manager. As with the other hooks, only the
        // current tab forwards the event.
        if (tabViewManager == null) {
            return;
        }
        if (tabViewManager.getTabFeatures() != null && tabViewManager.getCurrentId() == tabId) {
            tabViewManager.getTabFeatures().onScrollUp();
        }
    }

    public final void onTabHidden() {
        if (tabViewManager == null) {
            return;
        }
        if (tabViewManager.getTabFeatures() != null && tabViewManager.getCurrentId() == tabId) {
            tabViewManager.getTabFeatures().onScrollTop();
        }
    }

    public final int getDisplayMode() {
        return webView.getDisplayMode();
    }

    /**
     * The stored progress (30 once a load starts, 100 when it ends) tells whether the page is
     * still loading.
     */
    public final boolean isLoading() {
        // A value of 0 (no load yet) counts as not loading, just as 100 does.
        return getDisplayMode() > 0 && getDisplayMode() < 100;
    }

    /**
     * What the screen shows about this tab: its title.
     */
    public final String getPageInfo() {
        return getTitle();
    }

    /**
     * 获取当前截屏
     */
    final Bitmap captureBitmap() {
        // On home, the container's screenshot is used; otherwise the web view renders one
        // synchronously. The bitmap is returned right away, before SaveThumbnailTask has written
        // it.
        if (isHome) {
            thumbnail = tabSwitcher.getScreenshot();
        } else {
            thumbnail = webView.getScreenshotSync();
        }
        saveThumbnailAsync();
        return thumbnail;
    }

    /**
     * 对外提供接口获取当前截屏
     */
    public final Bitmap getThumbnail() {
        // A cached thumbnail is returned as is. On home, the first call takes the container
        // screenshot and queues a save.
        if (isHome) {
            if (thumbnail == null) {
                thumbnail = tabSwitcher.getScreenshot();
                saveThumbnailAsync();
            }
        } else if (thumbnail == null) {
            if (isHome) {
                thumbnail = tabSwitcher.getFreshScreenshot();
                saveThumbnailAsync();
            } else {
                // Web pages are captured asynchronously through loadListener, so this call returns
                // null while no thumbnail is cached.
                webView.captureScreenshot(loadListener);
            }
        }
        return thumbnail;
    }

    public final void scheduleThumbnailSave() {
        // CaptureTask runs captureBitmap on the main thread after a delay of 500 ms.
        ThreadManager.postMainDelayed(new CaptureTask(this), 500L);
    }

    public final Bitmap getScreenshot() {
        return captureBitmap();
    }

    /**
     * 返回存放缩略图的目录
     */
    private String getThumbnailDir() {
        // This yields "<files dir>/sub_image/" with a trailing separator, so getThumbnailPath can
        // append the name directly.
        String thumbnailDir = String.format("%s/%s", activity.getFilesDir().toString(), "sub_image") + File.separator;
        return thumbnailDir;
    }

    /**
     * 返回存放缩略图的path
     */
    final String getThumbnailPath() {
        // With an empty name this is the directory path itself.
        return getThumbnailDir() + thumbnailName;
    }

    final void saveThumbnailAsync() {
        // A null bitmap queues nothing.
        if (thumbnail != null) {
            if (thumbnailName.isEmpty()) {
                // The name is generated once: the MD5 of the original URL, a random number in [0,
                // 99999999) and ".png". Later saves reuse it and overwrite the same file.
                thumbnailName = CipherUtils.md5(webView.getOriginalUrl()) + String.valueOf(new Random().nextInt(99999999)) + ".png";
            }
            String thumbnailDir = getThumbnailDir();
            // Only the directory is fixed now; the bitmap and name are read when the task runs.
            ThreadManager.postIo(new SaveThumbnailTask(this, thumbnailDir));
        }
    }

    public final String getUrl() {
        return this.webView != null ? this.webView.getOriginalUrl() : null;
    }

    public final String getOriginalUrl() {
        return this.webView != null ? this.webView.getTitle() : null;
    }

    public final String getPageTitle() {
        return this.webView != null ? this.webView.getUrl() : null;
    }

    public final void loadPageUrl(String url) {
        if (this.webView != null) {
            this.webView.setUserAgent(url);
        }
    }

    public final void saveWebArchive(String path, ValueCallback<String> resultCallback) {
        if (this.webView != null) {
            this.webView.saveWebArchive(path, resultCallback);
        }
    }

    public final void setNoImageMode(boolean noImageMode) {
        if (this.webView != null) {
            this.webView.setSaveFormData2(noImageMode);
        }
    }

    public final void fillFormData(final String data,
                                   final String mimeType,
                                   final String encoding,
                                   final String historyUrl) {
        if (this.webView != null) {
            this.webView.loadDataWithBaseURL(data, mimeType, encoding, historyUrl);
        }
    }

    public final boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public final void setScrollEnabled(boolean grantAccess) {
        // This only stores the flag for isScrollEnabled; nothing here applies it to the web view.
        scrollEnabled = grantAccess;
    }

    public final void setActive(boolean isActive) {
        active = isActive;
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * Opens the image viewer on one image (a long-pressed page image), at the given position.
     */
    public final void showImage(String imageUrl, int position) {
        // Builds a one-item list with zero sizes. The activity must still be set, so this cannot
        // follow destroy.
        java.util.List<com.velvotro.browser.imagebrowse.ImageInfo> images = new java.util.ArrayList<>();
        images.add(new com.velvotro.browser.imagebrowse.ImageInfo(imageUrl, 0, 0, null, null));
        android.content.Intent intent = new android.content.Intent(activity, com.velvotro.browser.imagebrowse.ImageBrowseGalleryActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("image_list", new com.velvotro.browser.imagebrowse.ImageListData(images));
        activity.startActivity(intent);
    }
}

/*
 * Owns the home page view for a container and produces cropped screenshots of its home frame. init
 * passes the host's toolbar controller and callbacks into the HomePageView, and release drops the
 * manager and destroys that view. getScreenshot captures once and reuses the cached bitmap until
 * clearCache runs, while getFreshScreenshot always recaptures. Each capture crops the status bar
 * from the top and, depending on the AppEnv counters, an extra band from the bottom.
 */
package com.velvotro.browser.tabview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.velvotro.browser.callback.Action;
import com.velvotro.browser.callback.ScaleListener;
import com.velvotro.browser.callback.StartStopListener;
import com.velvotro.browser.callback.ViewActionListener;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.ImageUtils2;
import com.velvotro.browser.view.BottomToolbarController;
import com.velvotro.browser.view.ObservableScrollView;

public final class TabScreenshotHelper {
    private Action action;
    private ScaleListener scaleListener;
    private ViewActionListener viewActionListener;
    private TabViewManager manager;
    private ViewGroup container;
    /**
     * Cached capture. Null means the next getScreenshot call must capture first.
     */
    private Bitmap screenshot;
    private HomePageView homePageView;

    public TabScreenshotHelper(ViewGroup container) {
        this.container = container;

        // Created in the constructor so that getHomeFrame, setVisibility and scrollToTop work
        // before init.
        homePageView = new HomePageView(container);
    }

    public View getHomeFrame(){
        return homePageView.getHomeFrame();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void init(TabViewManager manager,
                     ViewActionListener viewActionListener,
                     ScaleListener scaleListener,
                     Action action,
                     StartStopListener home_startStopListener,
                     BottomToolbarController btc) {
        this.manager = manager;
        this.viewActionListener = viewActionListener;
        this.scaleListener = scaleListener;
        this.action = action;

        // Forwards the toolbar controller and all callbacks, including the start/stop listener
        // that is not kept here, to the home page view.
        homePageView.bindHost(btc,viewActionListener,scaleListener,action,home_startStopListener);
    }

    /**
     * Leaves the cached screenshot in place. Only clearCache drops it.
     */
    public void release() {
        this.manager = null;
        if(homePageView!=null){
            homePageView.onDestroyView();
        }
    }


    /**
     * Captures on first use, then on every call returns a bitmap made by createBitmap from the
     * cached one.
     */
    public Bitmap getScreenshot() {
        if (screenshot == null) {
            takeScreenShot();
        }

        return Bitmap.createBitmap(screenshot);
    }

    /**
     * The container's context must be an Activity, because it is cast to read the window's visible
     * display frame.
     */
    private void takeScreenShot() {
        Activity activity = (Activity) container.getContext();
        long start = System.currentTimeMillis();
        int more_height;
        // When pendingCountB exceeds pendingCountC, no bottom band is trimmed and 0.9 is passed as
        // the last argument. Otherwise a 40 dp band is trimmed and 0.8 is passed.
        if (AppEnv.pendingCountB > AppEnv.pendingCountC ){
            more_height = 0;
            screenshot = ImageUtils2.takeScreenshot(this.homePageView.getHomeFrame(), 0.25f, 0.25f, 0.9f);
        }else {
            more_height = DensityUtils.dp2px(activity,40);
            screenshot = ImageUtils2.takeScreenshot(this.homePageView.getHomeFrame(), 0.25f, 0.25f, 0.8f);
        }
        long end = System.currentTimeMillis();
        new StringBuilder("takeScreenShot:").append(String.valueOf(end - start));

        // The top of the visible display frame gives the status bar height in pixels.
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int status_height = outRect.top;
        // Example: a status bar of 80 px and a more_height of 120 px cut 20 rows from the top and
        // 30 from the bottom. The 0.25 factor matches the first two capture arguments.
        start = System.currentTimeMillis();
        // cut the scaled status bar height from the top and the scaled extra height from the bottom
        screenshot = Bitmap.createBitmap(screenshot, 0, (int) (0.25f * status_height), screenshot.getWidth(), screenshot.getHeight() - (int) (0.25f * status_height) -(int)(more_height * 0.25f), null, false);
        end = System.currentTimeMillis();
        new StringBuilder("createBitmap:").append(String.valueOf(end - start));
    }

    /**
     * Recaptures regardless of the cache and replaces the cached bitmap with the new capture.
     */
    public Bitmap getFreshScreenshot() {
        takeScreenShot();

        return Bitmap.createBitmap(screenshot);
    }

    public void setVisibility(int vis) {
        View home_frame = homePageView.getHomeFrame();
        home_frame.setVisibility(vis);
    }

    /**
     * Drops the cached home screenshot, so the next getScreenshot() captures again.
     */
    public void clearCache() {
        screenshot = null;
    }

    /**
     * Does nothing if the home page view has no scroll view.
     */
    public void scrollToTop() {
        ObservableScrollView sv = homePageView.getScrollView();
        if(sv!=null) sv.scrollTo(0, 0);
    }
}

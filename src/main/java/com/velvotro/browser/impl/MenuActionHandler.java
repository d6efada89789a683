/*
 * Carries out the browser menu's actions. It opens the bookmark, settings, download, news and
 * ad-block screens from the hosting activity, flips settings held in AppConfig and shows a toast
 * for each, and clears data before ending the session. Every screen except the ad-block one opens
 * with a slide-in-from-right transition. dismissMenu only forwards to the callback supplied at
 * construction.
 */
package com.velvotro.browser.impl;

import android.content.Intent;

import com.velvotro.browser.R;
import com.velvotro.browser.bookmark.BookmarkActivity;
import com.velvotro.browser.callback.MenuActionListener;
import com.velvotro.browser.callback.SimpleListener;
import com.velvotro.browser.download.DownloadActivity;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.push.SystemNewsListActivity;
import com.velvotro.browser.setting.AdBlockSettingActivity;
import com.velvotro.browser.setting.SettingActivity;
import com.velvotro.browser.utils.ToastManager;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * 菜单点击事件回调
 */

public final class MenuActionHandler implements MenuActionListener {
    /**
     * Starts every screen and is the activity that finishSession receives when data is cleared.
     */
    private RxFragmentActivity activity;

    /**
     * 控制菜单的回调
     */
    private SimpleListener menuCallback;

    /**
     * The callback is stored here and used only by dismissMenu.
     */
    public MenuActionHandler(RxFragmentActivity activity, SimpleListener menuCallback) {
        this.activity = activity;
        this.menuCallback = menuCallback;
    }

    @Override
    public final void openBookmarks() {
        // Opens the bookmark screen on the tab it was left on (the "item" extra; 0 history).
        Intent intent = new Intent();
        intent.setClass(activity, BookmarkActivity.class);
        intent.putExtra("item", com.velvotro.browser.utils.ConfigWrapper.getInt("DEFAULT_BOOKMARK_HISTORY", 0));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public final void openSettings() {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public final void openDownloads() {
        // The download screen gets the Wi-Fi-only flag and the file category list as extras, both
        // read from AppConfig when the screen opens.
        boolean onlyWifiNetwork = AppConfig.getInstance().isOnlyWifiDownload();
        Intent intent = new Intent(activity, DownloadActivity.class);
        intent.putExtra("key_only_wifi_download", onlyWifiNetwork);
        intent.putStringArrayListExtra("changed_file_list", AppConfig.getInstance().getFileCategories());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public final void clearBrowsingData() {
        AppConfig.getInstance();
        BrowserDataCleaner cleaner = new BrowserDataCleaner();
        // Browsing data is cleared only if the exit-clear setting is on; finishSession runs either
        // way.
        if (AppConfig.isExitClear()) {
            BrowserDataCleaner.clearBrowsingData();
        }
        BrowserDataCleaner.finishSession(activity);
    }

    @Override
    public final void dismissMenu() {
        menuCallback.onEvent();
    }

    @Override
    public final void toggleImageMode() {
        // The current state chooses the toast, and then the negated state is passed to
        // setServerVideoStateAsync.
        boolean openImage = AppConfig.getInstance().isImageEnabled();
        if (!openImage){
            ToastManager.getInstance().showTextWithIcon(R.string.image_mode_off_toast, R.drawable.image_off);
        }else {
            ToastManager.getInstance().showTextWithIcon(R.string.image_mode_on_toast, R.drawable.menu_noimage_on);
        }

        AppConfig.getInstance().setServerVideoStateAsync(!openImage);

    }

    @Override
    public final void toggleDesktopMode() {
        int ua = AppConfig.getInstance().getUaType();
        // uaType 1 means the desktop agent is in use. Switching back applies the default agent to
        // every tab and stores 0. Otherwise the fixed desktop Chrome string is applied to every
        // tab and 1 is stored.
        if (ua == 1) {
            TabViewManager.getInstance().applyUrlToAll(AppConfig.getInstance().getDefaultUa());
            AppConfig.getInstance().setUaType(0);
            ToastManager.getInstance().showTextWithIcon(R.string.web_mode_off_toast, R.drawable.web_off);

        } else {
            String desktopUa = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.124 Safari/537.36";
            TabViewManager.getInstance().applyUrlToAll(desktopUa);//设置成PC模式的浏览器
            AppConfig.getInstance().setUaType(1);
            ToastManager.getInstance().showTextWithIcon(R.string.web_mode_on_toast, R.drawable.web_on);

        }
    }

    @Override
    public final void toggleNightMode() {
        // The negation of the current night-mode flag is what gets passed to setAdBlockAsync.
        boolean turnOn = !AppConfig.getInstance().isNightMode();

        AppConfig.getInstance().setAdBlockAsync(turnOn);

    }

    @Override
    public final void openNews() {
        Intent intent = new Intent(activity, SystemNewsListActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public final void openAdBlockSettings() {
        Intent intent = new Intent(activity,AdBlockSettingActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Keeps the browser's settings in one lazily created singleton and in many static helpers. All of
 * them are backed by key-value storage, reached through ConfigWrapper or directly through the
 * "config" SharedPreferences file. A few often-read settings are cached in fields by loadSettings
 * at construction. Their instance setters write the store first, update the cache only when the
 * commit reports success, and then call each registered SettingChangeListener with the key and the
 * new value. Night mode, screen lock and full screen changes also go out as app-wide broadcasts,
 * and a few static setters post an SPConfigChangedEvent on the default EventBus instead. Most
 * other static getters and setters read or write a single key, with no cache and no listener call.
 */
package com.velvotro.browser.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvotro.browser.JuziApp;
import com.velvotro.browser.callback.SettingChangeListener;
import com.velvotro.browser.common.update.UpdateKeys;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.vclibrary.bean.NormalSwitchBean;
import com.velvotro.browser.vclibrary.bean.events.SPConfigChangedEvent;
import com.velvotro.browser.vclibrary.bean.login.UserAccountData;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局配置管理器，封装所有 SharedPreferences 读写操作
 * 设置变化通过 SettingChangeListener 通知
 */
public class AppConfig {

    /**
     * Volatile so that the double-checked locking in getInstance does not publish a reference to
     * another thread before the constructor, including loadSettings, has finished.
     */
    private static volatile AppConfig instance;
    /**
     * Cached copies of stored settings. loadSettings in the constructor overwrites these initial
     * values, and its defaults differ for plugVideoDownload and isEnableQuickSearch, which are
     * both true there.
     */
    private boolean mImgEnabled = true;
    private int mFontSize = 0;
    private boolean plugVideoDownload = false;
    private boolean serverVideoState = true;
    private boolean isEnableAdBlock = true;
    /**
     * Changed only by setHistoryVisited. loadSettings does not read it, and the static
     * isHistoryVisited() reads storage with a default of true rather than this field.
     */
    private boolean isHistoryVisited = false;
    private boolean isNightMode = false;
    private boolean isEnableFullScreen = false;
    private boolean isEnableQuickSearch = false;
    private boolean isEnableScreenLock = false;
    private boolean isEnableSaveTab = false;
    private int mUAType = 0;

    /**
     * CopyOnWriteArrayList lets the notify loops iterate without holding the lock. Each loop walks
     * a snapshot, so a listener added or removed during a notification does not change that pass.
     */
    private CopyOnWriteArrayList<SettingChangeListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private AppConfig() {
        // 从硬盘获取上次保存的设置
        loadSettings();
    }

    /**
     * 获取单例
     */
    public static AppConfig getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 添加监听器
     */
    public final synchronized void addListener(SettingChangeListener l) {
        // Duplicates are not filtered, so adding the same listener twice makes it hear every
        // change twice, and one removeListener call drops only one of the copies.
        mListeners.add(l);
    }

    /**
     * 移除监听器
     */
    public final synchronized void removeListener(SettingChangeListener l) {
        mListeners.remove(l);
    }

    /**
     * Re-reads every cached field from storage without calling listeners, so it can be called
     * again to refresh the cache. Image, font size, UA type, video plugin, server video state, ad
     * block and quick search come from ConfigWrapper. Night mode, full screen, screen lock and
     * save tab are read straight from the "config" file in multi-process mode, which is where
     * their setters write.
     */
    public final void loadSettings() {
        mImgEnabled = ConfigWrapper.getBoolean("ENABLE_IMG", true);

        mFontSize = ConfigWrapper.getInt("FONT_SIZE", 0);
        mUAType = ConfigWrapper.getInt("UA_TYPE", 0);
        plugVideoDownload = ConfigWrapper.getBoolean("PLUG_VIDEO_DOWNLOAD", true);
        serverVideoState = ConfigWrapper.getBoolean("server_video_state", true);
        isEnableAdBlock = ConfigWrapper.getBoolean("ENABLE_AD_BLOCK", true);
        isNightMode = JuziApp.getInstance().getSharedPreferences("config", Context
                .MODE_MULTI_PROCESS).getBoolean("ENABLE_NIGHT_MODE", false);
        isNightMode = isNightMode;
        isEnableFullScreen = JuziApp.getInstance().getSharedPreferences("config", Context
                .MODE_MULTI_PROCESS).getBoolean("ENABLE_FULL_SCREEN", false);
        isEnableFullScreen = isEnableFullScreen;
        isEnableQuickSearch = ConfigWrapper.getBoolean("ENABLE_QUICK_SEARCH", true);
        isEnableScreenLock = JuziApp.getInstance().getSharedPreferences("config", Context.MODE_MULTI_PROCESS).getBoolean("ENABLE_SCREEN_LOCK",
                 false);
        isEnableScreenLock = isEnableScreenLock;
        isEnableSaveTab = JuziApp.getInstance().getSharedPreferences("config", Context.MODE_MULTI_PROCESS).getBoolean("ENABLE_SAVE_TAB",
                false);
        isEnableSaveTab = isEnableSaveTab;
    }

    public final boolean isImageEnabled() {
        return mImgEnabled;
    }

    public final boolean isNightMode() {
        return isNightMode;
    }

    /**
     * Package-private and synchronized. An unchanged value returns early, with no write, listener
     * call or broadcast. Otherwise the flag is committed to the "config" file, and the cache
     * update, listener calls and broadcast follow only when ConfigWrapper.commit() returns true.
     */
    final synchronized void setNightMode(boolean isNight) {
        if (isNight == isNightMode) {
            return;
        }
        JuziApp.getInstance().getSharedPreferences("config", Context
                .MODE_MULTI_PROCESS).edit().putBoolean("ENABLE_NIGHT_MODE", isNight).commit();
        if (ConfigWrapper.commit()) {
            isNightMode = isNight;
            // 日夜间模式切换事件
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("ENABLE_NIGHT_MODE", isNight);
            }
            // 发送日夜间模式切换的广播
            Intent intent = new Intent("com.velvotro.browser.ACTION_NIGHT_MODE_CHANGED");
            // The extra carries the field just set, so receivers get the new value under the same
            // key that storage uses.
            intent.putExtra("ENABLE_NIGHT_MODE", isNightMode);
            JuziApp.getInstance().sendBroadcast(intent);
        }
    }

    /**
     * Writes before touching the cache, so a failed commit leaves mImgEnabled at its old value and
     * no listener is told. There is no unchanged-value check, so listeners are called even when
     * the value is the same.
     */
    public final synchronized void setImageEnabled(boolean bEnabled) {
        // 设置是否显示图像
        ConfigWrapper.putBoolean("ENABLE_IMG", bEnabled);
        if (ConfigWrapper.commit()) {
            mImgEnabled = bEnabled;
            //发送刷新事件
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("ENABLE_IMG", mImgEnabled);
            }
        }
    }

    public final int getFontSize() {
        return mFontSize;
    }

    /**
     * 设置网页浏览正文字体大小.
     *
     * @param fontSize 大小
     */
    public final synchronized void setFontSize(int fontSize) {
        // Stores any int as given, with no range check. resetToDefaults passes 0, the same default
        // that loadSettings uses. The cache and listeners change only after a successful commit.
        ConfigWrapper.putInt("FONT_SIZE", fontSize);
        if (ConfigWrapper.commit()) {
            mFontSize = fontSize;
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("FONT_SIZE", fontSize);
            }
        }
    }

    /**
     * 获取浏览器的UA类型
     */
    public final int getUaType() {
        return mUAType;
    }

    /**
     * 设置浏览器的UA类型.
     *
     * @param nType UA类型
     */
    public final synchronized void setUaType(int nType) {
        // resetToDefaults sets 0 here, matching the loadSettings default. The UA strings
        // themselves are kept separately by setUserUa and setCustomUa.
        ConfigWrapper.putInt("UA_TYPE", nType);

        if (ConfigWrapper.commit()) {
            mUAType = nType;

            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("UA_TYPE", nType);
            }
        }
    }

    /**
     * Returns the cached value without re-reading the "config" file, so changes written there by
     * other code show up only after loadSettings runs again.
     */
    public final boolean isScreenLock() {
        new StringBuilder("isScreenLock == ").append(isEnableScreenLock);
        return isEnableScreenLock;
    }

    public final boolean isSaveTab() {
        return isEnableSaveTab;
    }

    public final boolean isFullScreen() {
        new StringBuilder("isFullScreen == ").append(isEnableFullScreen);
        return isEnableFullScreen;
    }

    /**
     * 是否开启了视频下载功能
     */
    public final boolean isVideoDownloadPlugin() {
        return plugVideoDownload;
    }

    /**
     * 是否开启广告屏蔽
     */
    public final boolean isAdBlockEnabled() {
        return isEnableAdBlock;
    }

    /**
     * 获取是否开启快速搜索
     */
    public final boolean isQuickSearch() {
        return isEnableQuickSearch;
    }

    /**
     * Posts a BooleanForwardRunnable holding this instance and the flag to ThreadManager's IO
     * thread and returns before it runs, so whatever it does is not yet visible to the caller.
     */
    public final void setServerVideoStateAsync(final boolean mon) {
        ThreadManager.postIo(new BooleanForwardRunnable(this, mon));
    }

    /**
     * Sets night mode on the IO thread (its callers toggle night mode through it).
     */
    public final void setAdBlockAsync(final boolean bEnabled) {
        // Runs on the IO thread, so isNightMode may still return the old value right after
        // this call.
        ThreadManager.postIo(new OtherBooleanForwardRunnable(this, bEnabled));
    }

    /**
     * 设置标签页是否保存.
     *
     * @param b 是否
     */
    public final synchronized void setSaveTab(boolean b) {
        // An unchanged value returns early, so no-op calls stay silent. Otherwise the flag goes to
        // the "config" file, and the cache and listeners change only if ConfigWrapper.commit()
        // succeeds.
        if (b == isEnableSaveTab) {
            return;
        }
        JuziApp.getInstance().getSharedPreferences("config", Context
                .MODE_MULTI_PROCESS).edit().putBoolean("ENABLE_SAVE_TAB", b).commit();
        if (ConfigWrapper.commit()) {
            isEnableSaveTab = b;
            //发送刷新事件
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("ENABLE_SAVE_TAB", b);
            }
        }
    }

    /**
     * 设置锁屏.
     *
     * @param b 是否锁屏.
     */
    public final void setScreenLock(boolean b) {
        // A changed value always leads to the broadcast below, whether or not the commit
        // succeeded. Its extra carries isEnableScreenLock, which still holds the old value if the
        // commit failed.
        if (b == isEnableScreenLock) {
            return;
        }
        JuziApp.getInstance().getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit().putBoolean("ENABLE_SCREEN_LOCK", b).commit();
        if (ConfigWrapper.commit()) {
            isEnableScreenLock = b;

            //发送刷新事件
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("ENABLE_SCREEN_LOCK", b);
            }
        }
        // 发送锁屏广播
        Intent intent = new Intent("com.velvotro.browser.ACTION_SCREEN_LOCKED");
        // Example: changing from false to true with a successful commit broadcasts true; with a
        // failed commit the same action is broadcast with false.
        intent.putExtra("ENABLE_SCREEN_LOCK", isEnableScreenLock);
        JuziApp.getInstance().sendBroadcast(intent);
    }

    /**
     * 设置全屏.
     *
     * @param b 是否全屏
     */
    public final synchronized void setFullScreen(boolean b) {
        // Follows the same pattern as setScreenLock. After a changed value the broadcast is sent
        // either way, and it carries the cached field, which is updated only after a successful
        // commit.
        if (b == isEnableFullScreen) {
            return;
        }
        JuziApp.getInstance().getSharedPreferences("config", Context
                .MODE_MULTI_PROCESS).edit().putBoolean("ENABLE_FULL_SCREEN", b).commit();
        if (ConfigWrapper.commit()) {
            isEnableFullScreen = b;

            //发送刷新事件
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("ENABLE_FULL_SCREEN", b);
            }
        }

        // 发送全屏广播
        Intent intent = new Intent("com.velvotro.browser.ACTION_FULL_SCREEN_CHANGED");
        intent.putExtra("ENABLE_FULL_SCREEN", isEnableFullScreen);
        JuziApp.getInstance().sendBroadcast(intent);
    }

    /**
     * Goes through ConfigWrapper with no unchanged-value check. After a successful commit it
     * updates plugVideoDownload, which is what isVideoDownloadPlugin returns.
     */
    public final void setVideoDownloadPlugin(boolean mon) {
        // 功能开关
        ConfigWrapper.putBoolean("PLUG_VIDEO_DOWNLOAD", mon);
        if (ConfigWrapper.commit()) {
            plugVideoDownload = mon;
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("PLUG_VIDEO_DOWNLOAD", mon);
            }
        }
    }

    /**
     * Has no unchanged-value check, so listeners hear ENABLE_AD_BLOCK on every successful commit.
     * resetToDefaults turns it back on.
     */
    public final void setAdBlockEnabled(boolean b) {
        ConfigWrapper.putBoolean("ENABLE_AD_BLOCK", b);
        if (ConfigWrapper.commit()) {
            isEnableAdBlock = b;
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("ENABLE_AD_BLOCK", b);
            }
        }
    }

    /**
     * Shares the history_visited key with setHistoryVisitedAndPost and the static
     * isHistoryVisited. This variant updates the field and calls SettingChangeListeners, while the
     * static one posts an EventBus event instead.
     */
    public final void setHistoryVisited(boolean bVisited) {
        ConfigWrapper.putBoolean("history_visited", bVisited);
        if (ConfigWrapper.commit()) {
            isHistoryVisited = bVisited;
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("history_visited", bVisited);
            }
        }
    }

    /**
     * 设置是否开启同一页面的快速搜索.
     *
     * @param bEnabled 是否开启快速搜索
     */
    public final void setQuickSearch(boolean bEnabled) {
        // loadSettings defaults this to true, and resetToDefaults restores true.
        ConfigWrapper.putBoolean("ENABLE_QUICK_SEARCH", bEnabled);
        if (ConfigWrapper.commit()) {
            isEnableQuickSearch = bEnabled;

            //发送刷新事件
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("ENABLE_QUICK_SEARCH", bEnabled);
            }
        }

    }

    /**
     * Only clears the flag. No field caches it, so listeners are the only in-process sign of the
     * change.
     */
    public final void resetFcmSystemNewsHint() {
        ConfigWrapper.putBoolean("FCM_SYSTEM_NEWS_HINT_STATE", false);
        if (ConfigWrapper.commit()) {
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("FCM_SYSTEM_NEWS_HINT_STATE", false);
            }
        }
    }


    /**
     * 是否记住账号密码.
     *
     * @return 是否记住
     */
    public static boolean isSaveAccount() {
        // Static and uncached: reads storage on every call and returns true when the key was never
        // set.
        return ConfigWrapper.getBoolean("SAVE_ACCOUNT", true);
    }

    public final void setSaveAccount(boolean b) {
        // No field caches this value, so listeners are told after a successful commit and
        // isSaveAccount picks it up from storage.
        ConfigWrapper.putBoolean("SAVE_ACCOUNT", b);
        if (ConfigWrapper.commit()) {
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("SAVE_ACCOUNT", b);
            }
        }
    }

    /**
     * 返回搜索引擎类型
     */
    public static int getSearchEngine() {
        // Returns 0 when no engine has been chosen.
        return ConfigWrapper.getInt("SEARCH_ENGINE", 0);
    }

    /***
     * 切换搜索引擎
     * @param bToast 是否通知监听器
     */
    public final void setSearchEngine(int i, boolean bToast) {
        // With bToast false the engine is still stored, but listeners are skipped even when the
        // commit succeeds.
        ConfigWrapper.putInt("SEARCH_ENGINE", i);
        if (ConfigWrapper.commit() && bToast) {
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("SEARCH_ENGINE", i);
            }
        }
    }

    /**
     * 语言/地区 发生改变时，是否需要提示重启
     */
    public static boolean isLanRestartPending() {
        return ConfigWrapper.getBoolean("LAN_CHANGED_RESTART", false);
    }

    /**
     * Uses ConfigWrapper.apply rather than commit, so no success result is checked and no listener
     * is called. The other static apply-based setters follow the same pattern.
     */
    public static void clearLanRestart() {
        ConfigWrapper.putBoolean("LAN_CHANGED_RESTART", false);
        ConfigWrapper.apply();
    }

    public static String getTabList() {
        // Returns an empty string rather than null when no list has been saved.
        return ConfigWrapper.getString("TAB_LIST", "");
    }

    public static void setTabList(String value) {
        ConfigWrapper.putString("TAB_LIST", value);
        ConfigWrapper.apply();
    }

    /**
     * 退出时清除数据
     */
    public static boolean isExitClear() {
        return ConfigWrapper.getBoolean("ENABLE_EXIT_CLEAR", false);
    }

    public static void setExitClear(boolean bEnable) {
        ConfigWrapper.putBoolean("ENABLE_EXIT_CLEAR", bEnable);
        ConfigWrapper.apply();
    }

    /**
     * 重置为默认设置.
     */
    public final void resetToDefaults() {
        // 字体
        setFontSize(0);
        // ua类型
        setUaType(0);
        // 还原ua
        setUserUa(ConfigWrapper.getString("DEFAULT_UA", ""));
        // 重置自定义ua
        setCustomUa(ConfigWrapper.getString("DEFAULT_UA", ""));
        // Each of the three calls reads DEFAULT_UA again, so the user UA, the custom UA and the
        // open tabs all receive the same stored default.
        TabViewManager.getInstance().applyUrlToAll(ConfigWrapper.getString("DEFAULT_UA", ""));

        // 取消锁屏
        setScreenLock(false);
        // 同一个网页快速搜索:开启
        setQuickSearch(true);

        // 安全提醒开关
        setSafetyWarning(true);

        // 关闭禁止图片模式
        setImageEnabled(true);
        // 退出不再提醒
        ConfigWrapper.putBoolean("EXIT_NEVER_REMIND", false);
        // EXIT_NEVER_REMIND has no setter in this class, so it is reset by writing the key
        // directly.
        ConfigWrapper.apply();
        // 关闭退出时数据清除
        setExitClear(false);
        // 关闭全屏
        setFullScreen(false);
        // 滑动返回前进
        setSlidingBackForward(1);
        // 关闭无痕浏览
        setPrivacyMode(false);
        // 关闭保存标签页
        setSaveTab(false);
        // 仅Wifi下载功能
        setOnlyWifiDownload(true);
        // 启用广告屏蔽功能
        setAdBlockEnabled(true);
        // 开启广告拦截提示
        setAdBlockTipEnabled(true);

        // The runnable is created here but posted only after the remaining settings have been
        // written.
        FalseForwardRunnable task = new FalseForwardRunnable(this);

        // 开启搜索框关键字联想
        setSearchShowSuggestion(true);
        // Runs the task on the main thread 100 ms after posting. Each setter above commits on its
        // own, so listeners may be called once per setting, and a failed commit partway leaves the
        // earlier settings reset and the later ones as they were.
        ThreadManager.postMainDelayed(task, 100);
    }

    /**
     * 获取最后运行的版本号.
     *
     * @return versionName
     */
    public static String getLastRunVersion() {
        // Returns an empty string when no version has been recorded yet.
        return ConfigWrapper.getString("LAST_RUN_VERSION", "");
    }

    /**
     * 设置最后运行的版本号.
     */
    public static void setLastRunVersion(String version) {
        ConfigWrapper.putString("LAST_RUN_VERSION", version);
        ConfigWrapper.apply();
    }

    /**
     * 返回最后运行的语言环境.
     *
     * @return String lang
     */
    public static String getLastRunLanguage() {
        return ConfigWrapper.getString("LAST_RUN_LANGUAGE", "");
    }

    /**
     * 存储当前语言环境.
     *
     * @param language String
     */
    public static void setLastRunLanguage(String language) {
        ConfigWrapper.putString("LAST_RUN_LANGUAGE", language);
        ConfigWrapper.apply();
    }

    /**
     * 是否显示了指南页面.
     *
     * @return boolean
     */
    public static boolean isSlideGuideShown() {
        return ConfigWrapper.getBoolean("IS_SHOWN_SLIDE_GUIDE", false);
    }

    public static boolean isHelpGuideShown() {
        return ConfigWrapper.getBoolean("IS_SHOWN_HELP_GUIDE", false);
    }

    /**
     * Only sets the flag to true; nothing in this class sets it back to false.
     */
    public static void markHelpGuideShown() {
        ConfigWrapper.putBoolean("IS_SHOWN_HELP_GUIDE", true);
        ConfigWrapper.apply();
    }

    /**
     * 返回视频下载tip是否显示过
     */
    public static boolean isVideoDownloadTipShown() {
        return ConfigWrapper.getBoolean("IS_SHOWN_VIDEODOWNLOAD_TIP", false);
    }

    /**
     * 返回徽标指南页面是否显示过
     */
    public static boolean isLogoGuideShown() {
        return ConfigWrapper.getBoolean("IS_SHOWN_LOGOGUIDE", false);
    }

    public static boolean isEditLogoGuideShown() {
        return ConfigWrapper.getBoolean("IS_SHOWN_EDITLOGO_GUIDE", false);
    }

    /**
     * 获取滑动返回和前进的图标类型.
     *
     * @return 类型
     */
    public static int getSlidingBackForward() {
        // Defaults to 1, the same value that resetToDefaults writes.
        return ConfigWrapper.getInt("SLIDING_BACK_FORWARD", 1);
    }

    /**
     * 设置滑动返回和前进的图标类型.
     *
     * @param value 类型
     */
    public static void setSlidingBackForward(int value) {
        ConfigWrapper.putInt("SLIDING_BACK_FORWARD", value);
        ConfigWrapper.apply();
    }

    /**
     * 获取默认ua.
     *
     * @return ua
     */
    public static String getDefaultUa() {
        // Also read by resetToDefaults and getCustomUa as the fallback UA.
        return ConfigWrapper.getString("DEFAULT_UA", "");
    }

    /**
     * 设置默认ua.
     *
     * @param ua ua
     */
    public static void setDefaultUa(String ua) {
        ConfigWrapper.putString("DEFAULT_UA", ua);
        ConfigWrapper.apply();
    }

    /**
     * 保存用户选择的UA.
     *
     * @param value UA
     */
    public static void setUserUa(String value) {
        ConfigWrapper.putString("USER_UA", value);
        ConfigWrapper.apply();
    }

    /**
     * 获取自定义ua.
     *
     * @return ua
     */
    public static String getCustomUa() {
        // Falls back to DEFAULT_UA when CUSTOM_UA is null or empty. So before any custom value is
        // stored, or after resetToDefaults, the result equals getDefaultUa().
        String ua = ConfigWrapper.getString("CUSTOM_UA", "");
        if (TextUtils.isEmpty(ua)) {
            ua = ConfigWrapper.getString("DEFAULT_UA", "");
        }
        return ua;
    }

    /**
     * 设置自定义ua.
     *
     * @param ua ua
     */
    public static void setCustomUa(String ua) {
        ConfigWrapper.putString("CUSTOM_UA", ua);
        ConfigWrapper.apply();
    }

    /**
     * 设置默认的收藏夹和历史界面.
     *
     * @param value 值
     */
    public static void setDefaultBookmarkHistory(int value) {
        ConfigWrapper.putInt("DEFAULT_BOOKMARK_HISTORY", value);
        ConfigWrapper.apply();
    }

    /**
     * 是否开启无痕浏览.
     *
     * @return boolean
     */
    public static boolean isPrivacyMode() {
        // Read from storage on every call, with no cached field, so setPrivacyMode takes effect
        // here at once after its write.
        return ConfigWrapper.getBoolean("PRIVACY_MODE", false);
    }

    /**
     * 开启或者关闭无痕模式.
     *
     * @param bEnable boolean
     */
    public final void setPrivacyMode(boolean bEnable) {
        // resetToDefaults turns this off. Listeners run only after a successful commit.
        ConfigWrapper.putBoolean("PRIVACY_MODE", bEnable);
        if (ConfigWrapper.commit()) {
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("PRIVACY_MODE", bEnable);
            }
        }
    }


    /**
     * 是否从通知栏进程强杀.
     *
     * @return 从通知栏进程强杀
     */
    public static boolean isProcessKillEnabled() {
        // The key is a Unicode-escaped literal shared with clearProcessKill. Both must keep
        // exactly the same escape sequence to reach the same entry.
        return ConfigWrapper.getBoolean("\u5f3a\u6740\u8fdb\u7a0b", false);
    }

    /**
     * 置通知栏进程强杀过程标记为false.
     */
    public static void clearProcessKill() {
        ConfigWrapper.putBoolean("\u5f3a\u6740\u8fdb\u7a0b", false);
        ConfigWrapper.apply();
    }

    /**
     * 是否显示过升级apk提示.
     */
    public static boolean isUpdateApkTipShown() {
        return ConfigWrapper.getBoolean("IS_SHOWN_UPDATE_APK_TIP", false);
    }

    /**
     * 是否只在wifi下载，默认true
     */
    public static boolean isOnlyWifiDownload() {
        // Defaults to true, and resetToDefaults restores true through setOnlyWifiDownload.
        return ConfigWrapper.getBoolean("ENABLE_ONLY_WIFI_DOWNLOAD", true);
    }

    /**
     * Synchronized with the other instance setters. It caches nothing, so isOnlyWifiDownload reads
     * the new value from storage.
     */
    public final synchronized void setOnlyWifiDownload(boolean bEnabled) {
        ConfigWrapper.putBoolean("ENABLE_ONLY_WIFI_DOWNLOAD", bEnabled);
        if (ConfigWrapper.commit()) {
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("ENABLE_ONLY_WIFI_DOWNLOAD", bEnabled);

            }
        }
    }

    /**
     * Stores nothing; it only forwards the value to listeners under the search_key_changed key.
     */
    public final synchronized void notifySearchKeyChanged(String value) {
        for (SettingChangeListener l : mListeners) {
            l.onSettingChanged("search_key_changed", value);
        }
    }

    /**
     * 获取是否保存资讯卡片状态
     */
    public static boolean isSaveCardNews() {
        return ConfigWrapper.getBoolean("IS_SAVE_CARDNEWS_STATE", false);
    }

    /**
     * 通知监听器刷新
     */
    public final void notifyRefreshFlag() {
        // A pure notification with the key UpdateKeys.gobackKey and the value true; nothing is
        // written.
        for (SettingChangeListener l : mListeners) {
            l.onSettingChanged(UpdateKeys.gobackKey, true);
        }
    }

    /**
     * 通知监听器隐藏入口
     */
    public final void notifyHideIm() {
        // Like notifyRefreshFlag, this only calls listeners and writes nothing to storage.
        for (SettingChangeListener l : mListeners) {
            l.onSettingChanged("HIDE_IM", true);
        }
    }

    /**
     * 置首页导航站初始化状态
     */
    public static void markHomeSiteInited() {
        // Uses commit rather than apply, so the flag has been written when the method returns,
        // though the result is not checked.
        ConfigWrapper.putBoolean("home_site_inited", true);
        ConfigWrapper.commit();
    }

    /**
     * 返回首页导航是否已经初始化过
     */
    public static boolean isHomeSiteInited() {
        return ConfigWrapper.getBoolean("home_site_inited", false);
    }

    /**
     * 是否开启地址搜索联想
     */
    public static boolean isSearchShowSuggestion() {
        return ConfigWrapper.getBoolean("SEARCH_SHOW_SUGGESTION", true);
    }

    public static void setSearchShowSuggestion(boolean value) {
        ConfigWrapper.putBoolean("SEARCH_SHOW_SUGGESTION", value);
        ConfigWrapper.commit();
    }

    /**
     * Read-only here: this class has no setter for search_engine_v.
     */
    public static String getSearchEngineV() {
        return ConfigWrapper.getString("search_engine_v", "");
    }

    /**
     * The current list and the last list live under separate keys, and both read as an empty
     * string until set.
     */
    public static void setSearchEngineList(String value) {
        ConfigWrapper.putString("search_engine_list", value);
        ConfigWrapper.commit();
    }

    public static String getSearchEngineList() {
        return ConfigWrapper.getString("search_engine_list", "");
    }

    public static String getSearchEngineLastList() {
        return ConfigWrapper.getString("search_engine_last_list", "");
    }

    public static void setSearchEngineLastList(String value) {
        ConfigWrapper.putString("search_engine_last_list", value);
        ConfigWrapper.commit();
    }

    /**
     * 是否修改了搜索引擎
     */
    public static boolean isSearchEngineModified() {
        return ConfigWrapper.getBoolean("search_engine_modified", false);
    }

    /**
     * Only sets the flag to true; isSearchEngineModified returns false until this is called.
     */
    public static void markSearchEngineModified() {
        ConfigWrapper.putBoolean("search_engine_modified", true);
        ConfigWrapper.commit();
    }

    public static boolean isSafetyWarningEnabled() {
        return ConfigWrapper.getBoolean("SAFETY_WARNING", true);
    }

    /**
     * Commits, then posts an SPConfigChangedEvent on the default EventBus whatever the commit
     * result. SettingChangeListeners are not called.
     */
    public static void setSafetyWarning(boolean enabled) {
        ConfigWrapper.putBoolean("SAFETY_WARNING", enabled);
        ConfigWrapper.commit();
        EventBus.getDefault().post(new SPConfigChangedEvent(enabled, "SAFETY_WARNING"));
    }

    public static boolean isHistoryVisited() {
        return ConfigWrapper.getBoolean("history_visited", true);
    }

    /**
     * Shares its key with setHistoryVisited but reaches EventBus subscribers rather than
     * SettingChangeListeners, and it leaves the instance field unchanged.
     */
    public static void setHistoryVisitedAndPost(boolean bVisited) {
        ConfigWrapper.putBoolean("history_visited", bVisited);
        ConfigWrapper.commit();
        EventBus.getDefault().post(new SPConfigChangedEvent(bVisited, "history_visited"));
    }

    public static boolean isModifiedHomeSite() {
        return ConfigWrapper.getBoolean("IS_MODIFIED_HOME_SITE", false);
    }

    public static void markHomeSiteModified() {
        ConfigWrapper.putBoolean("IS_MODIFIED_HOME_SITE", true);
        ConfigWrapper.apply();
    }

    /**
     * Synchronized on the instance together with setSuggestionEvent, so a read waits for a write
     * and its notifications to finish.
     */
    public final synchronized String getSuggestionEvent() {
        return ConfigWrapper.getString("suggestion_event", "");
    }

    public final synchronized void setSuggestionEvent(String value) {
        ConfigWrapper.putString("suggestion_event", value);
        if (ConfigWrapper.commit()) {
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("suggestion_event", value);
            }
        }
    }

    public static void markSuggestionEventNeedSend() {
        ConfigWrapper.putBoolean("is_need_send_suggestion_event", true);
        ConfigWrapper.apply();
    }

    /**
     * The user flag and the server flag are kept under separate keys, and both default to true.
     */
    public static boolean isHasOfferEnabled() {
        return ConfigWrapper.getBoolean("HASOFFER_ENABLED", true);
    }

    public static void setHasOfferEnabled(boolean bEnabled) {
        ConfigWrapper.putBoolean("HASOFFER_ENABLED", bEnabled);
        ConfigWrapper.apply();
    }

    public static boolean isServerHasOfferEnabled() {
        return ConfigWrapper.getBoolean("SERVER_HASOFFER_ENABLED", true);
    }

    public static boolean hasDownloadingTask() {
        return ConfigWrapper.getBoolean("HAS_DOWNLOADING_TASK", false);
    }

    /**
     * Sets the boolean whose name is the category key itself to true, which getFileCategories
     * reads later. Listeners receive file_count_changed with the key as the value.
     */
    public final void notifyFileCountChanged(String key) {
        ConfigWrapper.putBoolean(key, true);
        if (ConfigWrapper.commit()) {
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("file_count_changed", key);
            }
        }
    }

    /**
     * Checks the eight category keys in a fixed order and returns a new list on each call, empty
     * if none was set. Example: after notifyFileCountChanged("video") and then
     * notifyFileCountChanged("apk"), the result is [apk, video], in check order rather than call
     * order.
     */
    public static ArrayList<String> getFileCategories() {
        ArrayList<String> categories = new ArrayList<>();
        if (ConfigWrapper.getBoolean("apk", false)) {
            categories.add("apk");
        }
        if (ConfigWrapper.getBoolean("image", false)) {
            categories.add("image");
        }
        if (ConfigWrapper.getBoolean("other", false)) {
            categories.add("other");
        }
        if (ConfigWrapper.getBoolean("doc", false)) {
            categories.add("doc");
        }
        if (ConfigWrapper.getBoolean("web_page", false)) {
            categories.add("web_page");
        }
        if (ConfigWrapper.getBoolean("audio", false)) {
            categories.add("audio");
        }
        if (ConfigWrapper.getBoolean("video", false)) {
            categories.add("video");
        }
        if (ConfigWrapper.getBoolean("zip_file", false)) {
            categories.add("zip_file");
        }
        return categories;
    }

    public static NormalSwitchBean getGoDownloadFlag() {
        String json = ConfigWrapper.getString("godownload_flag", "");
        // Gson returns null for empty input, so callers get null until a flag string has been
        // stored.
        return new Gson().fromJson(json, NormalSwitchBean.class);
    }

    public static void setCurrentDownloadFolder(String path) {
        ConfigWrapper.putString("key_current_down_folder", path);
        ConfigWrapper.commit();
    }

    public static String getCurrentDownloadFolder() {
        // Returns an empty string when no folder has been chosen.
        return ConfigWrapper.getString("key_current_down_folder", "");
    }

    /**
     * All three notification switches default to true until their setter stores false.
     */
    public static boolean isNewsEngineNotifyEnabled() {
        return ConfigWrapper.getBoolean("NOTIFY_NEWS_ENGINE", true);
    }

    public static void setNewsEngineNotify(boolean mon) {
        ConfigWrapper.putBoolean("NOTIFY_NEWS_ENGINE", mon);
        ConfigWrapper.commit();
    }

    public static boolean isSystemEngineNotifyEnabled() {
        return ConfigWrapper.getBoolean("NOTIFY_SYSTEM_ENGINE", true);
    }

    public static void setSystemEngineNotify(boolean mon) {
        ConfigWrapper.putBoolean("NOTIFY_SYSTEM_ENGINE", mon);
        ConfigWrapper.commit();
    }

    public static boolean isFbMessageNotifyEnabled() {
        return ConfigWrapper.getBoolean("ENABLE_FB_MESSAGE_NOTIFICATION", true);
    }

    public static void setFbMessageNotify(boolean mon) {
        ConfigWrapper.putBoolean("ENABLE_FB_MESSAGE_NOTIFICATION", mon);
        ConfigWrapper.commit();
    }

    public static void setMcc(String mcc) {
        ConfigWrapper.putString("MCC", mcc);
        ConfigWrapper.commit();
    }

    public static String getMcc() {
        return ConfigWrapper.getString("MCC", "");
    }

    /**
     * isShowSusWin returns true until this writes false.
     */
    public static void clearShowSusWin() {
        ConfigWrapper.putBoolean("show_sus_win", false);
        ConfigWrapper.commit();
    }

    public static boolean isShowSusWin() {
        return ConfigWrapper.getBoolean("show_sus_win", true);
    }

    public static void setAlbumAvailable(boolean available) {
        ConfigWrapper.putBoolean("album_available", available);
        ConfigWrapper.commit();
    }

    public static boolean isAlbumAvailable() {
        return ConfigWrapper.getBoolean("album_available", false);
    }

    /**
     * Adds a random estimate of the traffic and time saved for count blocked ads, then raises the
     * blocked-ad counter and may notify listeners.
     */
    public final void accumulateAdSavings(int count, boolean isNotice) {
        Random rand = new Random();
        int traffic = 0;
        for (int i = 0; i < count; i++) {
            // nextInt(30000) gives 0 to 29999, and the modulo maps 20001 to 29999 onto 0 to 9998.
            // So n stays within 0 to 20000 and each ad adds 10000 to 30000. Example: count 2 with
            // draws 5000 and 25000 gives n values 5000 and 4999, so traffic is 15000 + 14999 =
            // 29999.
            int n = rand.nextInt(30000);
            n = n % 20001;
            traffic += n + 10000;
        }
        // The batch sum is kept in an int, then added to the stored long total and committed at
        // once.
        long traffic_value = traffic + ConfigWrapper.getLong("ad_save_traffic", 0L);
        ConfigWrapper.putLong("ad_save_traffic", traffic_value);
        ConfigWrapper.commit();
        // The time total is put here and written by the commit inside the count > 0 branch. With
        // count 0 or less, estimateAdTimeSaved returns 0 and that branch is skipped.
        ConfigWrapper.putLong("ad_save_time", estimateAdTimeSaved(count) + ConfigWrapper.getLong("ad_save_time", 0L));
        if (count > 0) {
            // Reads the counter before it is increased, so this check must stay ahead of the
            // putInt below. Listeners are called when isNotice is set, or when this batch takes
            // the stored count from under 100 to 100 or more. Example: a stored 95 with count 7
            // notifies (95 < 100 and 102 >= 100); a later count of 3 from 102 does not, unless
            // isNotice is set.
            if (isNotice || (ConfigWrapper.getInt("AD_BLOCKED_COUNT", 0) < 100 && ConfigWrapper.getInt("AD_BLOCKED_COUNT", 0)
                    + count >= 100)) {
                for (SettingChangeListener l : mListeners) {
                    // Listeners receive this batch's count, not the new total.
                    l.onSettingChanged("AD_BLOCKED_COUNT", count);
                }
            }
            ConfigWrapper.putInt("AD_BLOCKED_COUNT", count + ConfigWrapper.getInt("AD_BLOCKED_COUNT", 0));
            ConfigWrapper.commit();
        }
    }

    public static long getAdSaveTime() {
        return ConfigWrapper.getLong("ad_save_time", 0L);
    }

    /**
     * nextInt(30) gives 0 to 29, and a remainder by -69 keeps the sign of the dividend, so n is
     * unchanged and each ad adds 100 to 129. Example: adCount 3 yields 300 to 387, and adCount 0
     * or a negative value yields 0.
     */
    private static long estimateAdTimeSaved(int adCount) {
        Random rand = new Random();
        int time = 0;
        for (int i = 0; i < adCount; i++) {
            int n = rand.nextInt(30);
            n = n % -69;
            time += n + 100;
        }
        return time;
    }

    public static void setAppForeground(boolean isfg) {
        ConfigWrapper.putBoolean("is_app_fg", isfg);
        ConfigWrapper.commit();
    }

    public static boolean isAppForeground() {
        // Defaults to true when setAppForeground has never run.
        return ConfigWrapper.getBoolean("is_app_fg", true);
    }

    public static void setFbNotifyMessageNumber(int msgCount) {
        ConfigWrapper.putInt("FB_NOTIFY_MEG_NUMBER", msgCount);
        ConfigWrapper.commit();
    }

    public static int getFbNotifyMessageNumber() {
        // Returns 0 until a message count has been stored.
        return ConfigWrapper.getInt("FB_NOTIFY_MEG_NUMBER", 0);
    }

    public static long getAdSaveTraffic() {
        return ConfigWrapper.getLong("ad_save_traffic", 0L);
    }

    /**
     * Only calls listeners with IS_AD_TOAST set to false; nothing is stored.
     */
    public final void notifyAdToastHidden() {
        for (SettingChangeListener l : mListeners) {
            l.onSettingChanged("IS_AD_TOAST", false);
        }
    }

    public static int getAdBlockedCount() {
        return ConfigWrapper.getInt("AD_BLOCKED_COUNT", 0);
    }

    public static boolean isAdBlockTipEnabled() {
        return ConfigWrapper.getBoolean("ENABLE_AD_BLOCK_TIP", true);
    }

    /**
     * Listeners run only after a successful commit. resetToDefaults turns this back on.
     */
    public final void setAdBlockTipEnabled(boolean enable) {
        ConfigWrapper.putBoolean("ENABLE_AD_BLOCK_TIP", enable);
        if (ConfigWrapper.commit()) {
            for (SettingChangeListener l : mListeners) {
                l.onSettingChanged("ENABLE_AD_BLOCK_TIP", enable);
            }
        }
    }

    public static boolean isBottomMenuNavigate() {
        return ConfigWrapper.getBoolean("BOTTOM_MENU_NAVIGATE", true);
    }

    /**
     * isBottomMenuNavigate returns true until this writes false.
     */
    public static void clearBottomMenuNavigate() {
        ConfigWrapper.putBoolean("BOTTOM_MENU_NAVIGATE", false);
        ConfigWrapper.commit();
    }

    public static String getUserId() {
        return ConfigWrapper.getString("userID", "");
    }

    /**
     * Unlike getUserId, which defaults to an empty string, this returns null when no token is
     * stored.
     */
    public static String getToken() {
        return ConfigWrapper.getString("token", null);
    }

    /**
     * Serializes the account to JSON with Gson, or stores null to clear it. Any exception while
     * serializing or saving is printed and swallowed, so callers get no failure signal.
     */
    public static void saveUserAccount(UserAccountData accountData) {
        try {
            if (accountData != null) {
                ConfigWrapper.putString("user_information", new Gson().toJson(accountData));
            } else {
                ConfigWrapper.putString("user_information", null);
            }
            ConfigWrapper.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UserAccountData loadUserAccount() {
        UserAccountData accountData = null;
        try {
            // A missing entry gives null from Gson, and a malformed one throws and is caught. Both
            // cases fall through to the new empty UserAccountData below, so this method never
            // returns null.
            accountData = new Gson().fromJson(ConfigWrapper.getString("user_information", null),
                    UserAccountData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (accountData != null) {
            return accountData;
        }
        return new UserAccountData();
    }

    public static void markLoginSuccessTip() {
        ConfigWrapper.putBoolean("login_success_tip", true);
        ConfigWrapper.commit();
    }

    public static void setUserAvatarPath(String path) {
        // Prefixes the path with the current session id so that getUserAvatarPath can reject paths
        // saved under another session. A missing session id or path stores null. Example: sid s1
        // and path /a.png store s1/a.png.
        String sid = getSessionId();
        if (sid != null && path != null) {
            path = sid + path;
        } else {
            path = null;
        }
        // Only the phone-number and Facebook account types have a key. For any other type nothing
        // is put, though the commit below still runs.
        if ("type_login_phone_number".equals(JuziApp.getUserAccount().getAccountType())) {
            ConfigWrapper.putString("user_avatar_path_phone_num_login", path);
        } else if ("type_login_facebook".equals(JuziApp.getUserAccount().getAccountType())) {
            ConfigWrapper.putString("user_avatar_path_facebook_login", path);
        }
        ConfigWrapper.commit();
    }

    /**
     * Returns the stored path with the session prefix removed, and only if that file still exists.
     * Any other outcome clears this account type's entry through setUserAvatarPath(null) and
     * returns null: another session's prefix, a missing file, an unknown account type or an
     * exception. Example: a stored s1/a.png with sid s1 returns /a.png when that file exists.
     */
    public static String getUserAvatarPath() {
        String path = null;
        try {
            String sid = getSessionId();
            if ("type_login_phone_number".equals(JuziApp.getUserAccount().getAccountType())) {
                path = ConfigWrapper.getString("user_avatar_path_phone_num_login", null);

            } else if ("type_login_facebook".equals(JuziApp.getUserAccount().getAccountType())) {
                path = ConfigWrapper.getString("user_avatar_path_facebook_login", null);
            }
            if (sid != null && path != null && path.startsWith(sid)) {
                // The startsWith check above means indexOf finds sid at position 0, so the
                // substring begins right after the prefix.
                String realPath = path.substring(path.indexOf(sid) + sid.length());
                if (new File(realPath).exists()) {
                    return realPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置文件路径为空
        setUserAvatarPath(null);
        return null;
    }

    /**
     * Returns getsId() as it is, which is null when the account has no session id.
     */
    private static String getSessionId() {
        if (JuziApp.getUserAccount().getsId() == null) {
            return null;
        }
        return JuziApp.getUserAccount().getsId();
    }

    public static void setAvatarUpdateTime(long time) {
        ConfigWrapper.putLong("user_avatar_update_time", time);
        ConfigWrapper.commit();
    }

    /**
     * True only when the stored update time equals the account's avatarLastModified. Before any
     * time is stored, the -1 default is compared, and an exception yields false.
     */
    public static boolean isAvatarUpToDate() {
        try {
            long last = ConfigWrapper.getLong("user_avatar_update_time", -1L);
            long cloud = JuziApp.getUserAccount().getAvatarLastModified();
            return last == cloud;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Example: a non-temp name with account type type_login_facebook gives
     * type_login_facebook_avatar_<millis>.png; a null type gives avatar_<millis>.png; a temp file
     * gives temp_avatar_<millis>.png. Calls in the same millisecond produce the same name.
     */
    public static String buildAvatarFileName(boolean isTempFile) {
        StringBuffer buffer = new StringBuffer();
        if (!isTempFile) {
            if (JuziApp.getUserAccount().getAccountType() != null) {
                buffer.append(JuziApp.getUserAccount().getAccountType()).append("_");
            }
        } else {
            buffer.append("temp_");
        }
        buffer.append("avatar").append("_").append(System.currentTimeMillis()).append(".png");
        return buffer.toString();
    }

    /**
     * Stores the sync info under a key equal to the current userID, then records a timestamp. When
     * syncInfo is non-empty the timestamp is the current time in milliseconds as a string; when it
     * is null or empty, syncInfo itself is stored, so the timestamp is cleared along with the
     * data. The two commits are separate, so the first can be written without the second.
     */
    public static void saveBookmarkSyncInfo(String syncInfo) {
        ConfigWrapper.putString(ConfigWrapper.getString("userID", ""), syncInfo);
        ConfigWrapper.commit();
        ConfigWrapper.putString("bookmark_time_stamp", TextUtils.isEmpty(syncInfo) ? syncInfo :
                String.valueOf(System
                .currentTimeMillis()));
        ConfigWrapper.commit();
    }

    public static String getBookmarkTimeStamp() {

        return ConfigWrapper.getString("bookmark_time_stamp", "");
    }

    public static void setSyncResult(String syncResult) {
        // The key is per user: sync_result_ followed by the stored userID.
        ConfigWrapper.putString("sync_result_" + ConfigWrapper.getString("userID", ""), syncResult);
        ConfigWrapper.commit();
    }

    public static void markSlideTipShown() {
        // Writes false, and isSlideTipShown defaults to true, so isSlideTipShown returns false
        // only after this call.
        ConfigWrapper.putBoolean("slide_tip", false);
        ConfigWrapper.commit();
    }

    public static boolean isSlideTipShown() {
        return ConfigWrapper.getBoolean("slide_tip", true);
    }

    public static boolean isVisitedSiteCounted() {
        return ConfigWrapper.getBoolean("visited_site_count", true);
    }

    public static void clearVisitedSiteCount() {
        // isVisitedSiteCounted returns true until this writes false.
        ConfigWrapper.putBoolean("visited_site_count", false);
        ConfigWrapper.commit();
    }

    /**
     * Local and online settings are opaque strings under separate keys, each committed at once and
     * read back as an empty string when unset.
     */
    public static void setLocalSetting(String value) {
        ConfigWrapper.putString("LOCAL_SETTING", value);

        ConfigWrapper.commit();
    }

    public static String getLocalSetting() {
        return ConfigWrapper.getString("LOCAL_SETTING", "");
    }

    public static String getOnlineSetting() {
        return ConfigWrapper.getString("ONLINE_SETTING", "");
    }

    /**
     * The four PC sync switches use apply and default to true in their getters until set to false.
     */
    public static void setPcBrowserSetting(boolean b) {
        ConfigWrapper.putBoolean("pc_browser_setting", b);
        ConfigWrapper.apply();
    }

    public static void setPcBookmark(boolean b) {
        ConfigWrapper.putBoolean("pc_bookmark", b);
        ConfigWrapper.apply();
    }

    public static void setPcHomepage(boolean b) {
        ConfigWrapper.putBoolean("pc_homepage", b);
        ConfigWrapper.apply();
    }

    public static void setPcSyncInWifi(boolean b) {
        ConfigWrapper.putBoolean("pc_sync_in_wifi", b);
        ConfigWrapper.apply();
    }

    public static boolean isPcBookmark() {
        return ConfigWrapper.getBoolean("pc_bookmark", true);
    }

    public static boolean isPcHomepage() {
        return ConfigWrapper.getBoolean("pc_homepage", true);
    }

    public static boolean isPcBrowserSetting() {
        return ConfigWrapper.getBoolean("pc_browser_setting", true);
    }

    public static boolean isPcSyncInWifi() {
        return ConfigWrapper.getBoolean("pc_sync_in_wifi", true);
    }

    public static void setOnlineSetting(String value) {
        ConfigWrapper.putString("ONLINE_SETTING", value);

        ConfigWrapper.commit();
    }
}

package com.velvotro.browser.sync;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velvotro.browser.JuziApp;
import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.utils.CompressionUtils;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.FileUtils;

import java.io.File;

/**
 * The browser-settings counterpart of HomeSiteSyncManager: writes the synced settings as gzip JSON
 * to the local file for upload, applies a downloaded settings file, keeps the sync time per user,
 * and starts SyncService.
 */
public final class SyncManager {
    private static SyncManager instance;

    private int syncStatus;

    private SyncManager() {
    }

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    /** Starts a sync of the given type (SyncService) for the logged-in user. */
    public static void startSync(int type) {
        SyncService.start(JuziApp.getAppContext(), type, AppConfig.getToken(), AppConfig.getUserId());
    }

    public static void reset() {
        getInstance().setSyncStatus(0);
    }

    public void setSyncStatus(int status) {
        syncStatus = status;
    }

    /** Forgets the settings sync time of userId, so the next sync compares afresh. */
    public void clearSyncData(String userId, String timeStamp) {
        saveLocalSyncTime(userId, timeStamp);
    }

    /** Config key is key + "_sync_setting_local_time"; an empty key is ignored. */
    public static void saveLocalSyncTime(String key, String timeStamp) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ConfigWrapper.putString(key + "_sync_setting_local_time", timeStamp);
        ConfigWrapper.apply();
    }

    public static String getLocalSyncTime(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return ConfigWrapper.getString(key + "_sync_setting_local_time", "");
    }

    public static String getLocalFilePath() {
        Context appContext = JuziApp.getAppContext();
        return String.format("%s/%s", appContext.getFilesDir(), "setting_local");
    }

    /** Empty when no user is logged in. */
    public static String getOnlineFilePath() {
        if (!LoginHelper.hasLocalAvatar()) {
            return "";
        }
        Context appContext = JuziApp.getAppContext();
        return String.format("%s/%s", appContext.getFilesDir(), AppConfig.getUserId() + "setting_online");
    }

    public String getUploadFilePath() {
        return getLocalFilePath();
    }

    public boolean hasLocalSettingFile() {
        return new File(getLocalFilePath()).isFile();
    }

    /** Writes the current settings to the local file; true when it was written. */
    public boolean refresh() {
        AppConfig config = AppConfig.getInstance();
        JsonObject settings = new JsonObject();
        settings.addProperty("SEARCH_ENGINE", AppConfig.getSearchEngine());
        settings.addProperty("FONT_SIZE", config.getFontSize());
        settings.addProperty("UA_TYPE", config.getUaType());
        settings.addProperty("SLIDING_BACK_FORWARD", AppConfig.getSlidingBackForward());
        settings.addProperty("ENABLE_FULL_SCREEN", config.isFullScreen());
        settings.addProperty("ENABLE_SCREEN_LOCK", config.isScreenLock());
        settings.addProperty("ENABLE_AD_BLOCK", config.isAdBlockEnabled());
        String json = settings.toString();
        AppConfig.setLocalSetting(json);
        return FileUtils.writeBytes(new File(getLocalFilePath()), CompressionUtils.gzip(json.getBytes()));
    }

    public boolean isUploadNeeded() {
        return refresh();
    }

    /** Sends the local settings when a user is logged in. */
    public void uploadSettings() {
        startSync(0);
    }

    /** Applies the downloaded settings file to AppConfig. */
    public void applySettings() {
        String path = getOnlineFilePath();
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return;
        }
        byte[] data = CompressionUtils.gunzip(FileUtils.readBytes(new File(path)));
        if (data == null || data.length == 0) {
            return;
        }
        String json = new String(data);
        JsonObject settings = new Gson().fromJson(json, JsonObject.class);
        AppConfig config = AppConfig.getInstance();
        if (settings.has("SEARCH_ENGINE")) {
            config.setSearchEngine(settings.get("SEARCH_ENGINE").getAsInt(), true);
        }
        if (settings.has("FONT_SIZE")) {
            config.setFontSize(settings.get("FONT_SIZE").getAsInt());
        }
        if (settings.has("UA_TYPE")) {
            config.setUaType(settings.get("UA_TYPE").getAsInt());
        }
        if (settings.has("SLIDING_BACK_FORWARD")) {
            AppConfig.setSlidingBackForward(settings.get("SLIDING_BACK_FORWARD").getAsInt());
        }
        if (settings.has("ENABLE_FULL_SCREEN")) {
            config.setFullScreen(settings.get("ENABLE_FULL_SCREEN").getAsBoolean());
        }
        if (settings.has("ENABLE_SCREEN_LOCK")) {
            config.setScreenLock(settings.get("ENABLE_SCREEN_LOCK").getAsBoolean());
        }
        if (settings.has("ENABLE_AD_BLOCK")) {
            config.setAdBlockEnabled(settings.get("ENABLE_AD_BLOCK").getAsBoolean());
        }
        AppConfig.setOnlineSetting(json);
    }
}

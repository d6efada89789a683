/*
 * Keeps the user's home-site table in the database in step with gzip-compressed JSON files under
 * the app's files directory. For upload, saveLocalHomeSites serialises the user home-site rows
 * into the shared homesite_local file, or the default site list when there are no rows. For
 * download, loadOnlineSites reads the per-user online file, clears the user home-site table,
 * refills it and posts a SyncHomeSiteEvent. Each rebuild goes through applySiteList or insertAll
 * and then makes sure an add-site entry exists. Sync times live in ConfigWrapper under the key
 * plus a fixed suffix.
 */
package com.velvotro.browser.sync;

import android.content.Context;
import android.text.TextUtils;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.homepage.HomeSiteFactory;
import com.velvotro.browser.homepage.customlogo.JsonUtils;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.utils.CompressionUtils;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;
import com.velvotro.browser.vclibrary.bean.db.UserHomeSite;
import com.velvotro.browser.vclibrary.bean.events.SyncHomeSiteEvent;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HomeSiteDao;
import com.velvotro.browser.vclibrary.dao.UserHomeSiteDao;
import com.velvotro.browser.vclibrary.util2.HomeSiteConverter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public final class HomeSiteSyncManager {
    private static HomeSiteSyncManager instance;
    /**
     * Captured when the singleton is built, and used for every DatabaseHelper lookup in this
     * class.
     */
    private Context context = JuziApp.getAppContext();

    private HomeSiteSyncManager() {
    }

    /**
     * Synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized HomeSiteSyncManager getInstance() {
        HomeSiteSyncManager manager;
        if(instance != null) {
            manager = instance;
        } else {
            instance = new HomeSiteSyncManager();
            manager = instance;
        }

        return manager;
    }

    /**
     * No user id is in the name, so every account writes the same <filesDir>/homesite_local file.
     */
    public static String getLocalFilePath() {
        Context appContext = JuziApp.getAppContext();
        Object[] args = new Object[]{appContext.getFilesDir(), "homesite_local"};
        return String.format("%s/%s", args);
    }

    /**
     * Saves under the key plus "_sync_homesite_local_time", e.g. key "42" becomes
     * "42_sync_homesite_local_time". An empty or null key stores nothing.
     */
    public static void saveLocalSyncTime(String key, String timeStamp) {
        if(TextUtils.isEmpty(key)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(key);
        builder.append("_sync_homesite_local_time");
        String configKey = builder.toString();
        ConfigWrapper.putString(configKey, timeStamp);
        ConfigWrapper.apply();
    }

    // Empty when no user is logged in.
    public static String getOnlineFilePath() {
        LoginHelper.getInstance();
        if(LoginHelper.hasLocalAvatar()) {
            AppConfig.getInstance();
            String userId = AppConfig.getUserId();
            // No separator is added, so user id "42" gives <filesDir>/42homesite_online.
            StringBuilder builder = new StringBuilder();
            builder.append(userId);
            builder.append("homesite_online");
            String fileName = builder.toString();
            Context appContext = JuziApp.getAppContext();
            Object[] args = new Object[]{appContext.getFilesDir(), fileName};
            return String.format("%s/%s", args);
        } else {
            return "";
        }
    }

    /**
     * Returns early, leaving the table as it is, when there is no online path or the gunzipped
     * bytes are null or empty. Any exception is printed and swallowed, possibly after the table
     * was already cleared.
     */
    public final void loadOnlineSites() {
        UserHomeSiteDao dao;
        try {
            String path = getOnlineFilePath();
            if(TextUtils.isEmpty(path)) {
                return;
            }

            File file = new File(path);
            byte[] compressed = FileUtils.readBytes(file);
            byte[] data = CompressionUtils.gunzip(compressed);
            if(data == null || data.length <=0) {
                return;
            }

            // Decoded with the platform default charset, the same one getBytes() uses in
            // saveLocalHomeSites.
            String json = new String(data);
            // Only getType() of this object is used here, as the target type handed to fromJson.
            HomeSiteListCallback typeHolder = new HomeSiteListCallback(this);
            java.lang.reflect.Type type = typeHolder.getType();
            List sites = (List)JsonUtils.fromJson(json, type);
            dao = UserHomeSiteDao.getInstance(DatabaseHelper.getInstance(this.context));
            // Cleared before the branch, so both paths below rebuild the table from nothing.
            dao.clearAll();

            // An empty parsed list falls back to SiteListManager's home sites rather than leaving
            // the table empty.
            if(CollectionUtils.isEmpty(sites)) {
                List homeSites = SiteListManager.getInstance().getHomeSites();
                this.applySiteList(homeSites, dao);
            } else {
                SiteListManager.getInstance().clearHomeSitesCache();
                dao.insertAll(sites);
                SiteListManager.getInstance();
                // A downloaded list without an add-site entry gets one appended, created with size
                // + 1. For example, 8 sites give createAddSite(9).
                if(!SiteListManager.hasAddSiteEntry(sites)) {
                    UserHomeSite addSite = HomeSiteFactory.createAddSite(sites.size() + 1);
                    dao.insert(addSite);
                }
            }
            // Posted after either branch, but not after an early return or an exception.
            EventBus.getDefault().post(new SyncHomeSiteEvent());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each HomeSite into a new UserHomeSite with the same id, name, address, picture, order
     * and custom flag. The "SiteIdAdd" entry is the exception: it is rebuilt with
     * createAddSite(list size). The method inserts without clearing, and every caller in this
     * class clears the table first.
     */
    private void applySiteList(List<HomeSite> sites, UserHomeSiteDao dao) throws SQLException {
        Iterator iterator = sites.iterator();

        while(iterator.hasNext()) {
            HomeSite site = (HomeSite)iterator.next();
            UserHomeSite userSite;
            if(TextUtils.equals(site.getSiteId(), "SiteIdAdd")) {
                userSite = HomeSiteFactory.createAddSite(sites.size());
            } else {
                userSite = new UserHomeSite();
                userSite.setSiteId(site.getSiteId());
                userSite.setSiteName(site.getSiteName());
                userSite.setSiteAddr(site.getSiteAddr());
                userSite.setSitePic(site.getSitePic());
                userSite.setOrder(site.getOrder());
                userSite.setCustom(site.isCustom());
                userSite.setId(site.getId());
            }

            dao.insert(userSite);
        }

        // The check reads the stored rows, not the input list, so an add entry inserted in the
        // loop counts. If none exists, one is added with the row count + 1; for example, 5 rows
        // give createAddSite(6).
        DatabaseHelper helper = DatabaseHelper.getInstance(this.context);
        List userSites = UserHomeSiteDao.getInstance(helper).findAll();
        SiteListManager.getInstance();
        if (!SiteListManager.hasAddSiteEntry(userSites)) {
            UserHomeSite addSite = HomeSiteFactory.createAddSite(userSites.size() + 1);
            dao.insert(addSite);
        }
    }

    /**
     * Reads what saveLocalSyncTime wrote under the same suffixed key, with "" as the default. An
     * empty or null key returns "" at once.
     */
    public static String getLocalSyncTime(String key) {
        if(TextUtils.isEmpty(key)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(key);
            builder.append("_sync_homesite_local_time");
            String configKey = builder.toString();
            return ConfigWrapper.getString(configKey, "");
        }
    }

    /**
     * Returns the result of writeBytes. If an exception is thrown before toJson finishes, json
     * stays "" and that empty string is still gzipped and written.
     */
    public final boolean saveLocalHomeSites() {
        String json = "";
        File localFile = null;

        try {
            String path = getLocalFilePath();
            File file = new File(path);
            localFile = file;

            DatabaseHelper helper = DatabaseHelper.getInstance(this.context);
            UserHomeSiteDao dao = UserHomeSiteDao.getInstance(helper);
            List sites = dao.findAll();
            // An empty user table uploads the converted default site list instead.
            if(CollectionUtils.isEmpty(sites)) {
                List homeSites = SiteListManager.getInstance().getHomeSites();
                sites = HomeSiteConverter.convert(homeSites);
            }

            json = JsonUtils.toJson(sites);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception ignore) {
        }

        byte[] raw = json.toString().getBytes();
        byte[] compressed = CompressionUtils.gzip(raw);
        return FileUtils.writeBytes(localFile, compressed);
    }

    /**
     * Rebuilds the user table from every HomeSiteDao row and returns those source rows, not the
     * user rows.
     */
    public final List<HomeSite> getLocalSites() throws SQLException {
        DatabaseHelper helper = DatabaseHelper.getInstance(this.context);
        HomeSiteDao homeSiteDao = HomeSiteDao.getInstance(helper);
        List sites = homeSiteDao.findAll();
        DatabaseHelper userHelper = DatabaseHelper.getInstance(this.context);
        UserHomeSiteDao userDao = UserHomeSiteDao.getInstance(userHelper);
        userDao.clearAll();
        this.applySiteList(sites, userDao);

        return sites;
    }

    /**
     * Does the same rebuild as getLocalSites, but only when a local avatar exists; otherwise the
     * user table is left as is.
     */
    public final void refreshSiteList() throws Exception {
        LoginHelper.getInstance();
        if(LoginHelper.hasLocalAvatar()) {
            DatabaseHelper helper = DatabaseHelper.getInstance(this.context);
            UserHomeSiteDao userDao = UserHomeSiteDao.getInstance(helper);
            userDao.clearAll();
            DatabaseHelper siteHelper = DatabaseHelper.getInstance(this.context);
            List sites = HomeSiteDao.getInstance(siteHelper).findAll();
            this.applySiteList(sites, userDao);
        }
    }

    /** Writes the local home-site file for upload; true when it was written. */
    public final boolean isUploadNeeded() {
        return saveLocalHomeSites();
    }

    /**
     * Uploads read the shared homesite_local file that saveLocalHomeSites writes.
     */
    public final String getUploadFilePath() {
        return getLocalFilePath();
    }
}

/*
 * Keeps the home-site list and the most-visited history in one process-wide instance, caching both
 * in memory and reading and writing them through the DAO classes. loadHomeSitesForLocale takes the
 * default list from a bundled JSON asset, sorts it by order and writes it to the database. Later
 * reads, adds, replaces and duplicate checks use the user table when LoginHelper reports a local
 * avatar, and the plain home-site table otherwise. A row with site id SiteIdAdd acts as the add
 * entry, and its order marks the next free slot. Changes to the home list post SyncHomeSiteEvent
 * on EventBus.
 */
package com.velvotro.browser.homepage.sitelist;

import okio.BufferedSource;
import okio.Okio;

import android.content.Context;
import android.text.TextUtils;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.homepage.customlogo.JsonUtils;
import com.velvotro.browser.homepage.sitelist.recommand.exception.SiteLoadException;
import com.velvotro.browser.homepage.sitelist.recommand.exception.SiteStoreException;
import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.push.data.SiteListCallback;
import com.velvotro.browser.sync.HomeSiteSyncManager;
import com.velvotro.browser.utils.UrlUtils;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.bean.SiteList;
import com.velvotro.browser.vclibrary.bean.db.HistoryRecord;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;
import com.velvotro.browser.vclibrary.bean.db.SiteInfo;
import com.velvotro.browser.vclibrary.bean.db.SiteListVersion;
import com.velvotro.browser.vclibrary.bean.db.UserHomeSite;
import com.velvotro.browser.vclibrary.bean.events.SyncDatabaseEvent;
import com.velvotro.browser.vclibrary.bean.events.SyncHomeSiteEvent;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HistoryRecordDao;
import com.velvotro.browser.vclibrary.dao.HomeSiteDao;
import com.velvotro.browser.vclibrary.dao.SiteInfoDao;
import com.velvotro.browser.vclibrary.dao.SiteListVersionDao;
import com.velvotro.browser.vclibrary.dao.UserHomeSiteDao;
import com.velvotro.browser.vclibrary.util.Callback;
import com.velvotro.browser.vclibrary.util2.ValueUtils;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SiteListManager {

    private static volatile SiteListManager instance;

    private SiteListManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads that both saw null
     * from creating two instances.
     */
    public static SiteListManager getInstance() {
        if (instance == null) {
            synchronized (SiteListManager.class) {
                if (instance == null) {
                    instance = new SiteListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Package-visible so SaveSitesTask can read it; null or empty means getHomeSites must reload
     * from the database.
     */
    List<HomeSite> homeSites = null;
    private List<HistoryRecord> historyRecords = null;
    private String lastLocale = null;
    Context context = JuziApp.getAppContext();

    /**
     * mnc must not be null, since a switch on a null String throws NullPointerException.
     */
    public final void loadHomeSitesForLocale(String mnc) throws IOException, SQLException {
        String country;
        String language;

        String localeStr = "en_default";
        switch (mnc) {
            case "724":
                country = "BR";
                language = "pt";
                localeStr = "pt_BR";
                break;
            case "730":
                country = "CL";
                language = "es";
                localeStr = "es_CL";
                break;
            case "460":
            case "461":
                country = "IN";
                language = "en";
                localeStr = "en_IN";
                break;
            case "404":
            case "405":
            case "406":
                country = "IN";
                language = "en";
                localeStr = "en_IN";
                break;
            default:
                country = "default";
                language = "en";
                break;
        }

        localeStr = "en_default";

        //网址json文件名 默认en
        String sitesFile = "homesite_"+localeStr+".txt";

        // With localeStr reset just above, the asset read is homesite_en_default.txt; a missing
        // asset throws IOException from open before any database change.
        BufferedSource source = Okio.buffer(Okio.source(context.getAssets().open(sitesFile)));
        // The stream is closed in finally even when parsing throws, and homeSites is assigned only
        // when parsing succeeds.
        try {
            this.homeSites = JsonUtils.fromJson(source.readUtf8(),
                    new SiteListLoadCallback(this).getType());
        } finally {
            source.close();
        }
        this.homeSites.size();

        // 删除youtube
        for (HomeSite homeSite : this.homeSites) {
            // The break right after remove stops the for-each from advancing over the changed
            // list, which would throw ConcurrentModificationException.
            if (JuziApp.appCreated && "YouTube".equals(homeSite.getSiteName())) {
                // Only the first site named exactly YouTube is dropped, and only when
                // JuziApp.appCreated is set.
                this.homeSites.remove(homeSite);
                break;
            }
        }
        // Sorting before SaveSitesTask makes rows go in by ascending order value and leaves the
        // cached list in that order too.
        Collections.sort(this.homeSites, new SiteOrderComparator(this));
        HomeSiteDao dao = HomeSiteDao.getInstance(DatabaseHelper.getInstance(context));
        // An exception from the transaction propagates, so markHomeSiteInited below is reached
        // only after the save has returned.
        dao.runInTransaction(new SaveSitesTask(this, dao));
        AppConfig.getInstance();
        AppConfig.markHomeSiteInited();
    }

    public final List<HomeSite> getHomeSites() {
        // Reloads when the cache is null or empty, so an empty table is read again on every call;
        // on SQLException the trace is printed and the old value, possibly null, is returned.
        if (CollectionUtils.isEmpty(this.homeSites)) {
            try {
                this.homeSites = this.loadHomeSitesFromDb();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return this.homeSites;
    }

    public final List<HistoryRecord> getHistoryRecords() {
        // The list is built once and cached until clearHistoryRecords; an empty result is rebuilt
        // on the next call.
        if (CollectionUtils.isEmpty(this.historyRecords)) {
            try {
                DatabaseHelper dbHelper = DatabaseHelper.getInstance(JuziApp.getAppContext());
                HistoryRecordDao dao = HistoryRecordDao.getInstance(dbHelper);
                List<HistoryRecord> sites = dao.findMostVisited();
                this.historyRecords = new ArrayList<>();
                for (int i = 0; i < sites.size(); ++i) {
                    HistoryRecord history = sites.get(i);
                    // Each check calls loadHomeSitesFromDb, so the home sites are read from the
                    // database once per history record.
                    if (!this.isHistoryInHomeSites(history)) {
                        this.historyRecords.add(history);
                    }
                }

                // The visited-site count is cleared only when exactly five records remain after
                // filtering and the count flag is set.
                if (this.historyRecords.size() == 5) {
                    AppConfig.getInstance();
                    boolean visitedSiteCounted;
                    visitedSiteCounted = AppConfig.isVisitedSiteCounted();
                    if (visitedSiteCounted) {
                        AppConfig.getInstance();
                        AppConfig.clearVisitedSiteCount();
                    }
                }
            } catch (SQLException e) {
                // If a later query fails, the cache keeps the records added so far; if
                // findMostVisited itself fails, the cache stays as it was.
                e.printStackTrace();
            }
        }

        return this.historyRecords;
    }

    public final void clearHistoryRecords() {
        this.historyRecords = null;
        EventBus.getDefault().post(new SyncDatabaseEvent(2));
    }

    public final List<HomeSite> loadHomeSitesFromDb() throws SQLException {

        LoginHelper.getInstance();

        // With a local avatar the user table is the source; if it holds no rows, the list comes
        // from HomeSiteSyncManager.getLocalSites instead.
        if (LoginHelper.hasLocalAvatar()) {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            UserHomeSiteDao dao = UserHomeSiteDao.getInstance(helper);
            List<UserHomeSite> userSites = dao.findAll();
            if (CollectionUtils.isEmpty(userSites)) {
                return HomeSiteSyncManager.getInstance().getLocalSites();
            }

            List<HomeSite> siteList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(userSites)) {
                // Each user row is copied field by field into a new HomeSite, keeping its id and
                // order, so callers get one type from either source.
                for (UserHomeSite userSite : userSites) {
                    HomeSite homeSite = new HomeSite();
                    homeSite.setSiteId(userSite.getSiteId());
                    homeSite.setSiteName(userSite.getSiteName());
                    homeSite.setSiteAddr(userSite.getSiteAddr());
                    homeSite.setSitePic(userSite.getSitePic());
                    homeSite.setOrder(userSite.getOrder());
                    homeSite.setCustom(userSite.isCustom());
                    homeSite.setId(userSite.getId());
                    siteList.add(homeSite);
                }
            }
            return siteList;

        } else {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            HomeSiteDao dao = HomeSiteDao.getInstance(helper);
            return dao.findAll();
        }
    }

    /**
     * Returns false when the site lacks an address or a name, or when no SiteIdAdd row exists.
     * Throws SiteStoreException once the add entry's order is 19 or more, and SiteLoadException
     * when isSiteAdded matches the site by id or url.
     */
    public final boolean addSite(Site neww, boolean isCustomSite) throws SQLException,
            SiteStoreException,
            SiteLoadException {
        LoginHelper.getInstance();
        if (LoginHelper.hasLocalAvatar()) {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            UserHomeSiteDao dao = UserHomeSiteDao.getInstance(helper);
            if (neww.getSiteAddr() != null && neww.getSiteName() != null) {
                UserHomeSite addSite = dao.findBySiteId("SiteIdAdd");
                if (addSite == null) {
                    return false;
                }

                long addOrder = addSite.getOrder();
                if (addOrder >= 19L) {
                    throw new SiteStoreException();
                }

                if (isSiteAdded(neww)) {
                    throw new SiteLoadException();
                }

                // The new site takes the add entry's slot and the add entry moves up one. With the
                // add entry at order 5, the site is stored at 5 and the entry moves to 6; after
                // adding at 18 the entry sits at 19, so the next call throws.
                UserHomeSite userHomeSite = new UserHomeSite(neww, addOrder, isCustomSite);
                dao.insert(userHomeSite);
                long addWid = addOrder + 1L;
                dao.updateOrder(addSite, addWid);
                EventBus.getDefault().post(new SyncHomeSiteEvent());
                return true;
            } else {
                return false;
            }
        } else {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            HomeSiteDao dao = HomeSiteDao.getInstance(helper);
            if (neww.getSiteAddr() != null && neww.getSiteName() != null) {
                HomeSite addSite = dao.findBySiteId("SiteIdAdd");
                if (addSite == null) {
                    return false;
                }

                long addOrder = addSite.getOrder();
                if (addOrder >= 19L) {
                    throw new SiteStoreException();
                }

                if (this.isSiteAdded(neww)) {
                    throw new SiteLoadException();
                }

                HomeSite add = new HomeSite(neww, addOrder, isCustomSite);
                dao.insert(add);
                long addWid = addOrder + 1L;
                addSite.setOrder(addWid);
                dao.update(addSite);
                // Only this branch marks the home sites as modified in AppConfig; both branches
                // post SyncHomeSiteEvent after writing.
                AppConfig.getInstance();
                AppConfig.markHomeSiteModified();
                EventBus.getDefault().post(new SyncHomeSiteEvent());
                return true;
            } else {
                return false;
            }
        }
    }

    public final void saveSiteInfos() throws SQLException {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        HomeSiteDao dao = HomeSiteDao.getInstance(helper);
        List<HomeSite> sites = dao.findAll();
        // Returns early when there are no home sites, without opening the site-info DAO.
        if (ValueUtils.isEmpty(sites)) {
            return;
        }

        SiteInfoDao infoDao = SiteInfoDao.getInstance(DatabaseHelper.getInstance(context));
        for (HomeSite site : sites) {
            SiteInfo info = infoDao.findMatching(site);
            if (info != null) {
                // Each home site with a matching SiteInfo row is rewritten from that info, keeping
                // its own id and order and setting custom to false; sites with no match stay as
                // they are.
                HomeSite newSite = new HomeSite(info, site.getId(), site.getOrder(), false);
                dao.update(newSite);
            }
        }
    }

    public final void clearHomeSitesCache() {
        // Clearing the cache makes the next getHomeSites reload from the database.
        if (this.homeSites != null) {
            this.homeSites = null;
        }
    }

    /**
     * True if any entry's site id equals SiteIdAdd; false for a null or empty list.
     */
    public static boolean hasAddSiteEntry(List<UserHomeSite> sites) {
        if (CollectionUtils.isEmpty(sites)) {
            return false;
        } else {
            for (UserHomeSite site : sites) {
                if (TextUtils.equals("SiteIdAdd", site.getSiteId())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Reads the home sites from the database on every call, so the result reflects writes made
     * since the last getHomeSites.
     */
    public final boolean isSiteAdded(Site site) throws SQLException {
        List<HomeSite> homeSites = this.loadHomeSitesFromDb();
        if (ValueUtils.isEmpty(homeSites)) {
            return false;
        }

        String newId = site.getSiteId();
        String newAdd = site.getSiteAddr();

        // 不管是啥状态的siteid，只要不传ID传地址，就必须要对比地址重复
        for (HomeSite homeSite : homeSites) {
            // An id match counts only when the stored id is non-empty; UrlUtils.isSameUrl then
            // decides the rest, so two entries with different ids but the same url still count as
            // added.
            if (!TextUtils.isEmpty(homeSite.getSiteId())
                    && ValueUtils.equalsSafe(homeSite.getSiteId(), newId)) {
                return true;
            }

            if (UrlUtils.isSameUrl(homeSite.getSiteAddr(), newAdd)) {
                return true;
            }
        }

        return false;
    }

    private boolean isHistoryInHomeSites(HistoryRecord history) throws SQLException {
        List<HomeSite> homeSites = this.loadHomeSitesFromDb();
        if (ValueUtils.isEmpty(homeSites)) {
            return false;
        }

        String historyAddress = history.getHistoryAddr();
        for (HomeSite site : homeSites) {
            // A history record with an empty address never counts as a home site.
            if (!TextUtils.isEmpty(historyAddress) && UrlUtils.isSameUrl(site.getSiteAddr(), historyAddress)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Clears the table chosen by the login test and inserts newSites in its place; for the user
     * table, each HomeSite is copied field by field, keeping id and order.
     */
    public final void replaceHomeSites(List<HomeSite> newSites) throws SQLException {
        LoginHelper.getInstance();
        if (LoginHelper.hasLocalAvatar()) {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            UserHomeSiteDao dao = UserHomeSiteDao.getInstance(helper);
            dao.clearAll();
            List<UserHomeSite> userHomeSites = new ArrayList<>();
            for (HomeSite homeSite : newSites) {
                UserHomeSite userHomeSite = new UserHomeSite();
                userHomeSite.setSiteId(homeSite.getSiteId());
                userHomeSite.setSiteName(homeSite.getSiteName());
                userHomeSite.setSiteAddr(homeSite.getSiteAddr());
                userHomeSite.setSitePic(homeSite.getSitePic());
                userHomeSite.setOrder(homeSite.getOrder());
                userHomeSite.setCustom(homeSite.isCustom());
                userHomeSite.setId(homeSite.getId());
                userHomeSites.add(userHomeSite);
            }
            dao.insertAll(userHomeSites);
        } else {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            HomeSiteDao dao = HomeSiteDao.getInstance(helper);
            dao.clearAll();
            dao.insertAll(newSites);
        }
        EventBus.getDefault().post(new SyncHomeSiteEvent());
    }

    /**
     * Runs on the caller's thread and calls back before returning: onSuccess with the sites of
     * this type not yet on the home list, or onError with any exception, including one from
     * isSiteAdded.
     */
    public final void loadSitesByType(int type, final Callback<List<Site>> callback) {
        try {
            SiteInfoDao dao = SiteInfoDao.getInstance(DatabaseHelper.getInstance(context));
            List<Site> sites = dao.findSitesByType(type);
            List<Site> newList = new ArrayList<>();
            for (Site site : sites) {
                // isSiteAdded reads the home sites each time, so this makes one database read per
                // candidate site.
                if (!isSiteAdded(site)) {
                    newList.add(site);
                }
            }
            callback.onSuccess(newList);
        } catch (Exception ex) {
            callback.onError(ex);
        }
    }

    /**
     * Reads the sites of type 0 and reports onEmpty for an empty result and onLoaded otherwise, or
     * onError when the query throws SQLException.
     */
    public final void loadSitesForPush(SiteListCallback callback) {
        try {
            SiteInfoDao dao = SiteInfoDao.getInstance(DatabaseHelper.getInstance(context));
            List<Site> sites = dao.findSitesByType(0);
            if (CollectionUtils.isEmpty(sites)) {
                callback.onEmpty();
            } else {
                callback.onLoaded(sites);
            }

        } catch (SQLException e) {
            callback.onError();
        }
    }

    public final void syncSiteList(
            final int type,
            final SiteListVersion version,
            final SiteList list,
            final Callback<Void> callback) {
        try {
            SiteInfoDao siteInfoDao = SiteInfoDao.getInstance(DatabaseHelper.getInstance(context));
            SiteListVersionDao versionDao = SiteListVersionDao.getInstance(DatabaseHelper.getInstance(context));
            // SyncSitesTask swaps all site-info rows of this type inside one transaction; the
            // version row is written only after that returns, so a failed swap leaves the stored
            // version unchanged.
            siteInfoDao.runInTransaction(new SyncSitesTask(this, siteInfoDao, type, list));
            // A version whose id is 0 is inserted; any other id is treated as an existing row and
            // updated.
            if (version.getId() == 0L) {
                versionDao.insert(version);
            } else {
                versionDao.update(version);
            }
            callback.onSuccess(null);
        } catch (Exception ex) {
            callback.onError(ex);
        }
    }

    public final void updateHomeSites(List<HomeSite> sites) {
        try {
            HomeSiteDao dao = HomeSiteDao.getInstance(DatabaseHelper.getInstance(context));
            // Any SQLException is printed and not rethrown, so the method returns normally either
            // way.
            dao.runInTransaction(new SiteListSyncTask(this, dao, sites));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

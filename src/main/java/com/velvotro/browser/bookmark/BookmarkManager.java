/*
 * Singleton that holds the in-memory BookmarkStore and binds it to one file per state of
 * LoginHelper.hasLocalAvatar: a shared "bookmark" file when false, and a file named after the user
 * id when true. setCurrentFile loads the chosen file into the store, or creates it from the
 * store's current contents. Until init, reloadFrom or ensureLocalFile has run, getCurrentFile
 * returns null and file writes have no target. addBookmarkAsync, replaceBookmark and
 * updateBookmarkAsync post task objects to the IO thread, which call back into storeBookmark or
 * the store and then save. Server sync is handed to BookmarkService, and bookmarks added while the
 * stored sync result is "false" wait in tempBookmarks until flushTempBookmarks.
 */
package com.velvotro.browser.bookmark;

import android.text.TextUtils;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.BookmarkListSaver;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.utils.UrlUtils;
import com.velvotro.browser.vclibrary.bean.Site;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BookmarkManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed manager.
     */
    private static volatile BookmarkManager instance; // 单例

    public boolean syncing;

    public boolean syncPending;

    /**
     * Not synchronized: a listener that adds or removes listeners from inside onBookmarksChanged
     * breaks the for-each loops below with a ConcurrentModificationException.
     */
    private List<BookmarkResultListener> listeners = new ArrayList<>();

    /**
     * Pending bookmarks keyed by title with the URL as value, so a second pending bookmark with
     * the same title replaces the first one's URL.
     */
    private Map<String, String> tempBookmarks = new ConcurrentHashMap<>();

    public static BookmarkManager getInstance() {
        if (instance == null) {
            synchronized (BookmarkManager.class) {
                if (instance == null) {
                    instance = new BookmarkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 写入书签历史的默认配置
     */
    public static void initDefaults() {
        // Stores 1 under DEFAULT_BOOKMARK_HISTORY and applies the change; nothing in this class
        // reads that key back.
        ConfigWrapper.putInt("DEFAULT_BOOKMARK_HISTORY", 1);
        ConfigWrapper.apply();
    }

    public final String getFilePath() {
        // Empty string rather than null until a current file has been set for the present avatar
        // state.
        return getCurrentFile() != null ? getCurrentFile().getAbsolutePath() : "";
    }

    /**
     * Package-private so the task classes can edit and save it directly on the IO thread.
     */
    BookmarkStore store = new BookmarkStore();

    /**
     * Current and backup files for each avatar state; setCurrentFile fills the current pair and
     * backup fills the backup pair, and each stays null until then.
     */
    private File localFile;
    private File localBackupFile;
    private File onlineFile;
    private File onlineBackupFile;

    private BookmarkManager(){}

    /**
     * 获取当前用户的书签存储文件
     */
    final File getCurrentFile() {
        // Chooses by the avatar state at call time, so after that state changes this returns null
        // unless a file was already set for the new state.
        if (LoginHelper.getInstance().hasLocalAvatar()) {
            return onlineFile;
        }
        return localFile;
    }

    /**
     * 获取当前书签文件名
     */
    static String getFileName() {
        // Example: with user id 42 and hasLocalAvatar true the name is "42bookmark_online";
        // otherwise it is "bookmark".
        if (LoginHelper.getInstance().hasLocalAvatar()) {
            return getOnlineFileName();
        }
        return "bookmark";
    }

    private static String getOnlineFileName() {
        return AppConfig.getInstance().getUserId() + "bookmark_online";
    }

    /**
     * 加载当前书签文件
     */
    public final void init() {
        setCurrentFile(String.format("%s/%s", JuziApp.getAppContext().getFilesDir(), getFileName()));
        List<BookmarkItem2> list = store.getBookmarks();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Same URL-to-file-name conversion that getSites uses for icon paths.
            urls.add(UrlUtils.toFileName(list.get(i).url));
        }
        BookmarkListSaver.save(urls);
        onSaveComplete();
    }

    /**
     * Null until backup has succeeded for the current avatar state.
     */
    private File getBackupFile() {
        if (LoginHelper.getInstance().hasLocalAvatar()) {
            return onlineBackupFile;
        }
        return localBackupFile;
    }

    /**
     * 获取本地书签文件路径
     */
    public static String getLocalFilePath() {
        return String.format("%s/%s", JuziApp.getAppContext().getFilesDir(), "bookmark");
    }

    /**
     * 获取在线书签的路径
     */
    public static String getOnlineFilePath() {
        // Built from the current user id, so after a user change it points to that user's file.
        return String.format("%s/%s", JuziApp.getAppContext().getFilesDir(), getOnlineFileName());
    }

    /**
     * 书签重新加载文件内容
     *
     * @param file
     *         文件路径
     */
    private synchronized void reloadFrom(String file) {
        // Called only from loadOnlineFile, which already holds the same lock.
        setCurrentFile(file);
        List<BookmarkItem2> list = store.getBookmarks();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            urls.add(UrlUtils.toFileName(list.get(i).url));
        }
        BookmarkListSaver.save(urls);
        onSaveComplete();
    }

    /**
     * 设置当前使用的书签文件
     */
    private void setCurrentFile(String filePath) {
        // A missing file is created by writing the store's current contents into it, so bookmarks
        // in memory carry over into the new file; an existing file is loaded into the store
        // instead.
        File file = new File(filePath);
        if (!file.exists()) {
            store.saveToFile(file);
        }else {
            store.loadFile(file);
        }
        // The file is stored in the field for the current avatar state, not chosen from the path
        // passed in.
        if (LoginHelper.getInstance().hasLocalAvatar()) {
            this.onlineFile = file;
        } else {
            localFile = file;
        }
    }

    /**
     * 添加监听
     *
     * @param listener
     *         监听器
     */
    public final void addListener(BookmarkResultListener listener) {
        listeners.add(listener);
    }

    /**
     * 删除监听
     *
     * @param listener
     *         监听器
     */
    public final void removeListener(BookmarkResultListener listener) {
        listeners.remove(listener);
    }

    /***
     * 文件内容改变
     */
    public final void notifyChanged() {
        for (BookmarkResultListener listener : listeners) {
            // Always reports forceSync false and showError true; notifyListeners lets the caller
            // choose both flags.
            listener.onBookmarksChanged(false, true);
        }
    }

    /**
     * 通知有变化
     *
     * @param forceSync
     *         强制同步
     * @param showError
     *         显示错误
     */
    public final void notifyListeners(boolean forceSync, boolean showError) {
        for (BookmarkResultListener listener : listeners) {
            listener.onBookmarksChanged(forceSync, showError);
        }
    }

    /**
     * 添加本地书签
     *
     * @param title
     *         书签标题
     * @param url
     *         书签地址
     */
    public final void addBookmark(String title, String url) {
        // Already-present URLs are skipped; otherwise the bookmark is stored on the calling thread
        // with skipSave true, so it reaches disk only on a later save such as saveToFile.
        if (containsUrl(url)) {
            return;
        }
        storeBookmark(title, url, true);
    }

    /***
     * 添加书签到本地
     *
     * @param title
     *         标题
     * @param url
     *         地址
     */
    public final void addAndSync(String title, String url) {
        // Shows the duplicate toast when the URL already exists, and tells listeners to force a
        // sync after an add.
        addBookmarkInternal(title, url, true);
    }

    /**
     * 书签存储前的判断
     *
     * @param title
     *         内容
     * @param url
     *         地址
     * @param showToast
     *         是否显示Toast
     */
    public final void addBookmarkInternal(String title, String url, boolean showToast) {
        // 同步结果为false时，先缓存到临时书签
        if ("false".equals(ConfigWrapper.getString("sync_result_" + AppConfig.getInstance().getUserId(), ""))) {
            // Only the exact stored string "false" diverts here; a missing value reads as "" and
            // falls through to the normal add. The entry then waits for flushTempBookmarks, and no
            // listeners are notified.
            BookmarkManager.getInstance().tempBookmarks.put(title, url);
            return;
        } else if (containsUrl(url)) {
            // Duplicate URLs are dropped; the toast appears only when showToast is set, so
            // duplicates coming from flushTempBookmarks are dropped silently.
            if (showToast) {
                ToastManager.getInstance().showTextWithIcon(R.string.already_add_bookmark_tips, R.drawable.address_bookmark_star_added);
            }
            return;
        }
        // The add runs later on the IO thread, so listeners notified on the next line may still
        // see the old list; forceSync true asks them to sync.
        addBookmarkAsync(title, url);
        notifyListeners(true, showToast);
    }

    /**
     * 将内存中的书签数据写入文件
     */
    public final void saveToFile() {
        // Writes on the calling thread; this is what persists bookmarks added through addBookmark.
        store.saveToFile(getCurrentFile());
    }

    /**
     * 书签保存完成后的回调，当前不做处理
     */
    public final void onSaveComplete() {
    }

    /**
     * 备份书签文件
     */
    public final void backup() {

        // Copies the current file to filesDir/bookmark_backup, or to filesDir/<user
        // id>bookmark_backup_online when hasLocalAvatar is true.
        String from = BookmarkManager.getInstance().getFilePath();
        String backupName;
        if (LoginHelper.getInstance().hasLocalAvatar()) {
            backupName = AppConfig.getInstance().getUserId() + "bookmark_backup_online";
        } else {
            backupName = "bookmark_backup";
        }
        String to = String.format("%s/%s", JuziApp.getAppContext().getFilesDir(), backupName);
        File backupFile = new File(to);
        try {
            InputStream is = new FileInputStream(from);
            FileUtils.copyStream(is, new File(to));
            is.close();
            // The backup field is set only after the copy finishes; if opening or copying throws,
            // it keeps its earlier value and restoreFromBackup uses that.
            if (LoginHelper.getInstance().hasLocalAvatar()) {
                onlineBackupFile = backupFile;
            } else {
                localBackupFile = backupFile;
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }

    }

    /**
     * 从备份文件恢复
     */
    public final void restoreFromBackup() {
        // Does nothing when no backup exists for the current avatar state; otherwise imports it
        // with replace false, which also saves to the current file on success.
        if (getBackupFile() != null && getBackupFile().exists()) {
            importFile(getBackupFile(), false);
        }
    }

    /**
     * 移动书签
     *
     * @param from
     *         从哪个位置
     * @param to
     *         到另外一个位置
     */
    public final void moveBookmark(int from, int to) {
        // Reorders in memory and saves on the calling thread, without notifying listeners.
        store.moveBookmark(from, to);
        store.saveToFile(getCurrentFile());
    }

    /**
     * 更新书签
     *
     * @param position
     *         索引
     * @param title
     *         标题
     * @param url
     *         地址
     */
    public final void updateBookmarkAsync(int position, String title, String url) {
        // Returns at once; the update runs later as a task on the IO thread.
        ThreadManager.postIo(new DeferredBookmarkUpdate(this, position, title, url));
    }

    /**
     * 获取书签
     */
    public final List<BookmarkItem2> getBookmarks() {
        return store.getBookmarks();
    }

    /**
     * 根据url查找书签
     *
     * @param url
     *         地址
     */
    public final BookmarkItem2 findByUrl(String url) {
        return store.findByUrl(url);
    }

    /**
     * 获取所有书签
     */
    public final List<Site> getSites() {
        List<Site> list = new ArrayList<>();
        List<BookmarkItem2> book = store.getBookmarks();
        for (int i = 0; i < book.size(); i++) {
            BookmarkItem2 bookmark = book.get(i);
            String path = String.format("%s/%s/%s", JuziApp.getAppContext().getFilesDir().toString(), "icon", UrlUtils.toFileName(bookmark.url));
            Site site = new Site(bookmark.name, bookmark.url, path);

            list.add(site);
        }
        return list;
    }

    /**
     * 检查是否已经在书签里
     *
     * @param url
     *         地址
     */
    public final boolean containsUrl(String url) {
        return store.containsUrl(url);
    }

     /**
     * 加入书签
     *
     * @param title
     *         标题
     * @param url
     *         地址
     */
    public final void replaceBookmark(String title, String url) {
        // Removal and add are two separate IO tasks, with the removal posted first; the add task
        // writes the file again after storing.
        if (containsUrl(url)) {
            ThreadManager.postIo(new BookmarkRemoveTask(this, url));
        }
        addBookmarkAsync(title, url);
    }

    private void addBookmarkAsync(String title, String url) {
        ThreadManager.postIo(new BookmarkAddTask(this, title, url));
    }

    /**
     * 导入书签文件
     *
     * @param file
     *         文件
     */
    public final boolean importFile(File file, boolean replace) {
        // Saves back to the current file only when loading succeeded; on failure the file on disk
        // is left as it was and false is returned.
        boolean success = false;
        if (store != null) {
            success = store.loadFromFile(file, replace);
            if (success) {
                store.saveToFile(getCurrentFile());
            }
        }

        return success;
    }

    /**
     * 添加一个新的书签。
     *
     * @param title
     *         书签标题
     * @param url
     *         书签的URL
     * @param skipSave
     *         为true时不立即写入文件
     */
    final void storeBookmark(String title, String url, boolean skipSave) {
        // An empty title or URL, or no current file yet, makes the call a silent no-op.
        if (store == null || getCurrentFile() == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            return;
        }

        byte[] iconData = null;
        if (title != null && title.length() > 0) {
            store.addBookmark(title, url);
            iconData = FileUtils.getBytes(title);
        } else if (!TextUtils.isEmpty(url)) {
            store.addBookmark(url, url);
            iconData = FileUtils.getBytes(url);
        }

        // With skipSave true the store changes only in memory until a later save.
        if (!skipSave) {
            store.saveToFile(getCurrentFile());
        }

        String faviconPath = FileUtils.getFaviconPath(url);
        if (iconData != null && !TextUtils.isEmpty(faviconPath)) {
        }
    }

    /**
     * 与服务器同步
     */
    public final synchronized void syncWithServer(RxFragmentActivity mActivity, boolean showError) {
        // Nothing is sent when hasLocalAvatar is false; the last timestamp is read from config
        // under the bare user id and is empty when none was stored.
        if (!LoginHelper.getInstance().hasLocalAvatar()) {
            return;
        }
        String token = AppConfig.getInstance().getToken();
        String timestamp = ConfigWrapper.getString(AppConfig.getInstance().getUserId(), "");

        BookmarkService.syncBookmarks(mActivity, showError, token, timestamp);
    }

    /**
     * 如果在线书签文件不存在，则加载或创建
     */
    public final void ensureLocalFile() {
        // Reloads or creates the online file when none is set or it no longer exists; an existing
        // online file is left alone and the store is not reloaded.
        if (onlineFile == null || !onlineFile.exists()) {
            setCurrentFile(getOnlineFilePath());
        }
    }

    /**
     * 刷新网络书签到内存
     */
    public final synchronized void loadOnlineFile() {
        if (!LoginHelper.getInstance().hasLocalAvatar()) {
            return;
        }

        // Reloads the store from the online path and refreshes the saved URL list, then tells
        // listeners without forcing a sync or showing errors.
        reloadFrom(getOnlineFilePath());
        notifyListeners(false, false);
    }

    /**
     * 把缓存的临时书签加入书签
     */
    public final synchronized void flushTempBookmarks() {

        // Returns early when nothing is pending or hasLocalAvatar is false, leaving the entries in
        // place for a later call.
        if (tempBookmarks.isEmpty()) {
            return;
        }
        if (!LoginHelper.getInstance().hasLocalAvatar()) {
            return;
        }

        // Each entry goes through addBookmarkInternal without toasts, and each one it adds also
        // notifies listeners with forceSync true; a final notification without sync follows after
        // the map is cleared.
        for (String key : tempBookmarks.keySet()) {
            addBookmarkInternal(key, tempBookmarks.get(key), false);
        }
        tempBookmarks.clear();
        notifyListeners(false, false);
    }

}

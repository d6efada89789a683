package com.velvotro.browser.download_refactor;

import android.content.Context;
import android.content.Intent;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.download_refactor.dialog.DownloadNetChangeDialog2;
import com.velvotro.browser.download_refactor.listener.DownloadListener2;
import com.velvotro.browser.download_refactor.listener.FullListener;
import com.velvotro.browser.download_refactor.network.MonitorHandler;
import com.velvotro.browser.download_refactor.network.NetworkMonitorManager;
import com.velvotro.browser.download_refactor.network.NetworkTypeRegistry;
import com.velvotro.browser.download_refactor.ui.DownloadProgressListener;
import com.velvotro.browser.download_refactor.ui.DownloadTaskListener;
import com.velvotro.browser.download_refactor.util.DeferredRemovalList;
import com.velvotro.browser.download_refactor.util.DownloadPathUtils;
import com.velvotro.browser.download_refactor.util.DownloadPolicy;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download manager every screen calls: it adds, starts, pauses, restarts and deletes tasks
 * through the DownloadController, keeps the known items by id and tells its listeners of every
 * change. Listener work runs on DownloadPolicy handler 2, controller work on handler 3.
 *
 * In the :DownloadService process JuziApp sets it up; in any other process it sets itself up on
 * first use.
 */
public final class DownloadManager2 implements FullListener, MonitorHandler.MonitorCallback {
    private static volatile DownloadManager2 instance;

    /** Ask before a download uses mobile data (the "only Wi-Fi" setting). */
    public boolean onlyWifiDownload = true;
    public final Map<Long, DownloadItemInfo> items = new ConcurrentHashMap<Long, DownloadItemInfo>();
    final DeferredRemovalList<DownloadListener2> listeners = new DeferredRemovalList<DownloadListener2>();
    final Dispatcher dispatcher = new Dispatcher(this);
    private final DownloadController controller = new DownloadController();
    /** Tasks paused when Wi-Fi gave way to mobile data, resumed by checkNetwork. */
    private final List<Long> pausedForNetwork = new ArrayList<Long>();
    private boolean initialized;

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    DownloadManager2 manager = new DownloadManager2();
                    if (!WindowUtils.getProcessName().contains(":DownloadService")) {
                        manager.setUp(JuziApp.getInstance().getApplicationContext());
                    }
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /** What JuziApp does for the :DownloadService process. */
    private void setUp(Context context) {
        init(context);
        DownloadPathUtils.init();
        NetworkMonitorManager.getInstance().init(context, DownloadPolicy.getHandler(0));
        NetworkMonitorManager.getInstance().addCallback(this);
        addTaskListener(new DownloadTaskListener());
        addProgressListener(new DownloadProgressListener());
    }

    /** Opens the database and loads the stored tasks, resuming the unfinished ones; once only. */
    public final synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        onlyWifiDownload = AppConfig.isOnlyWifiDownload();
        controller.init(context, this);
    }

    public final void addListener(DownloadListener2 listener) {
        DownloadPolicy.post(2, new DeliverRunnable(this, listener));
    }

    public final void removeListener(DownloadListener2 listener) {
        DownloadPolicy.post(2, new ListenerRemoveTask(this, listener));
    }

    public final void addTaskListener(DownloadTaskListener listener) {
        addListener(listener);
    }

    public final void addProgressListener(DownloadProgressListener listener) {
        addListener(listener);
    }

    /** Reloads every task from the database; listeners get the list through onTasksLoaded. */
    public final void loadTasks() {
        DownloadPolicy.post(3, new RetryTasksRunnable(controller));
    }

    public final void enqueue(DownloadRequest request) {
        DownloadPolicy.post(3, new TaskRunnable(controller, request));
    }

    /** The task already known for this URL, or null. */
    public final DownloadItemInfo add(String url) {
        return getInfoByUrl(url);
    }

    public final DownloadItemInfo getInfoByUrl(String url) {
        if (url == null) {
            return null;
        }
        for (DownloadItemInfo info : items.values()) {
            if (url.equals(info.mUrl)) {
                return info;
            }
        }
        return null;
    }

    /** True while the task waits to run or runs (status classes 1 and 2). */
    public final boolean isDownloading(long id) {
        DownloadItemInfo info = items.get(id);
        return info != null && (info.mStatus == 1 || info.mStatus == 2);
    }

    public final void startDownload(long id) {
        controller.startTask(id);
    }

    public final void retry(long id) {
        controller.startTask(id);
    }

    public final void pauseDownload(long id) {
        controller.stopTask(id);
    }

    public final void pause(long id) {
        controller.stopTask(id);
    }

    public final void toggleDownload(long id) {
        if (isDownloading(id)) {
            controller.stopTask(id);
        } else {
            controller.startTask(id);
        }
    }

    /** Downloads the task again from its first byte. */
    public final void restart(long id) {
        DownloadPolicy.post(3, new TaskIdDeleteRunnable(controller, id));
    }

    /**
     * The answer "download" to the mobile-data question: the task's URL may use mobile data from
     * now on, and the task starts.
     */
    public final void cancelTask(long id) {
        DownloadItemInfo info = items.get(id);
        if (info != null) {
            NetworkTypeRegistry.getInstance().add(info.mUrl);
        }
        controller.startTask(id);
    }

    /** Same as cancelTask: the download-list dialog's "download" on mobile data. */
    public final void deleteDownload(long id) {
        cancelTask(id);
    }

    /** Removes the task, keeping its file. */
    public final void deleteTask(long id) {
        removeTasks(new long[]{id}, false);
    }

    public final void deleteTasks(long[] ids, boolean deleteFiles) {
        removeTasks(ids, deleteFiles);
    }

    public final void removeTasks(long[] ids, boolean deleteFiles) {
        DownloadPolicy.post(3, new TaskIdsRunnable(controller, ids, deleteFiles));
    }

    /** The user agreed to go on over mobile data: the tasks paused for the network resume. */
    public final void checkNetwork() {
        synchronized (pausedForNetwork) {
            for (Long id : pausedForNetwork) {
                DownloadItemInfo info = items.get(id);
                if (info != null) {
                    NetworkTypeRegistry.getInstance().add(info.mUrl);
                }
                controller.startTask(id);
            }
            pausedForNetwork.clear();
        }
        controller.deleteTasks(null);
    }

    // FullListener: the controller's reports, handed to the listeners on handler 2.

    @Override
    public final void onTaskState(long id, int continuingState) {
        DownloadPolicy.post(2, new ContinuingStateUpdater(this, id, continuingState));
    }

    @Override
    public final void onProgressDetail(long id, int status, int reason) {
        DownloadPolicy.post(2, new StatusUpdateTask(this, id, status, reason));
    }

    @Override
    public final void onByteProgress(long id, long currentBytes, long totalBytes, long speed) {
        DownloadPolicy.post(2, new ProgressUpdateTask(this, id, currentBytes, totalBytes, speed));
    }

    @Override
    public final void onTasksLoaded(ArrayList<DownloadItemInfo> tasks) {
        DownloadPolicy.post(2, new ItemsReplaceNotifier(this, tasks));
    }

    @Override
    public final void onTaskChanged(boolean isNewTask, long id, DownloadItemInfo item) {
        DownloadPolicy.post(2, new ItemAddTask(this, id, item, isNewTask));
    }

    @Override
    public final void onSelectionChanged(boolean isAll, long[] ids) {
        DownloadPolicy.post(2, new ItemRemoveTask(this, ids, isAll));
    }

    @Override
    public final void onFinished() {
        DownloadPolicy.post(2, new EmptyRunnable(this));
    }

    // MonitorCallback: connectivity changes, on DownloadPolicy handler 0.

    @Override
    public final void onDisconnected() {
    }

    /** Wi-Fi (or ethernet) after mobile data: the tasks paused for the network resume. */
    @Override
    public final void onMobileConnected() {
        controller.deleteTasks(null);
    }

    /** Wi-Fi (or ethernet) after no network. */
    @Override
    public final void onWifiConnected() {
        controller.deleteTasks(null);
    }

    /**
     * Mobile data after Wi-Fi: with only-Wi-Fi on, the running downloads that may not use mobile
     * data pause and the user is asked whether to go on (DownloadNetChangeDialog2).
     */
    @Override
    public final void onNetworkSwitched() {
        if (!onlyWifiDownload) {
            return;
        }
        boolean paused = false;
        synchronized (pausedForNetwork) {
            for (DownloadItemInfo info : items.values()) {
                if (isDownloading(info.mId) && !NetworkTypeRegistry.getInstance().contains(info.mUrl)) {
                    pausedForNetwork.add(info.mId);
                    controller.stopTask(info.mId);
                    paused = true;
                }
            }
        }
        if (paused) {
            Context context = JuziApp.getInstance();
            Intent intent = new Intent(context, DownloadNetChangeDialog2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Mobile data after no network: only the tasks allowed on mobile data resume. */
    @Override
    public final void onNetworkLost() {
        controller.deleteTasks(onlyWifiDownload ? NetworkTypeRegistry.getInstance().getAll() : null);
    }

    /** Adds a listener on handler 2, where the listeners are walked. */
    static final class Dispatcher {
        final DownloadManager2 manager;

        Dispatcher(DownloadManager2 manager) {
            this.manager = manager;
        }

        void dispatch(DownloadListener2 listener) {
            manager.listeners.add(listener);
        }
    }
}

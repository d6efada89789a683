/*
 * Coordinates downloads by posting work onto the handler with key 3. There it updates the DAO,
 * keeps DownloadTask objects in taskMap and forwards their progress and state callbacks to the
 * FullListener given to init. Starting and restarting go through enqueueTask, which resets the
 * stored row and posts TaskUpdateRunnable to run and register the task. Removal goes through
 * removeTasks, DeleteTasksRunnable and RemoveTasksFromMapRunnable. init must run first, because it
 * creates the DAO, network checker and trimmer that the other paths use.
 */
package com.velvotro.browser.download_refactor;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.download_refactor.database.DownloadDao;
import com.velvotro.browser.download_refactor.listener.FullListener;
import com.velvotro.browser.download_refactor.listener.IndexedProgressListener;
import com.velvotro.browser.download_refactor.listener.RangeProgressListener;
import com.velvotro.browser.download_refactor.listener.TaskStateListener;
import com.velvotro.browser.download_refactor.util.DownloadPolicy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DownloadController implements TaskStateListener, FullListener, RangeProgressListener, IndexedProgressListener {
    /**
     * Set by init just before the initial load is posted; TaskListLoadCallback restarts tasks only
     * when this is true.
     */
    boolean initialized;
    DownloadTrimmer database;
    DownloadDao dbHelper;
    Context context;
    private FullListener listener;
    NetworkChecker store;
    /**
     * Tasks keyed by id. TaskUpdateRunnable fills it; removeTasks, stopRunningTask,
     * LoadTaskRunnable and StatusChangeCallback read it; RemoveTasksFromMapRunnable removes
     * deleted ids.
     */
    Map<Long, DownloadTask> taskMap = new HashMap<>();

    /**
     * Delegates to ensureIoThread, so it looks up the same handler with key 3.
     */
    static void ensureMainThread() {
        ensureIoThread();
    }

    static void enqueueWithoutNotify(DownloadController controller, long id, DownloadTask task) {
        controller.enqueueTask(id, task, false);
    }

    static void ensureWorkerThread() {
        ensureDownloadThread();
    }

    /**
     * A second call replaces the listener and DAO state and posts another full load.
     */
    public final void init(Context context, FullListener listener) {
        this.context = context;
        this.listener = listener;
        this.store = new NetworkChecker(context);
        this.database = new DownloadTrimmer(context);
        this.dbHelper = DownloadDao.getInstance();
        this.dbHelper.init(context);
        this.initialized = true;
        DownloadPolicy.post(3, new LoadTasksRunnable(this));
    }

    /**
     * Posts FilterTasksRunnable. That runnable calls startTask for stored rows with status 4 and
     * reason 12 or 13, limited to these URLs unless urls is null.
     */
    public final void deleteTasks(List<String> urls) {
        DownloadPolicy.post(3, new FilterTasksRunnable(this, urls));
    }

    /**
     * Returns true at once. The lookup runs later on handler 3 through LoadTaskRunnable and
     * TrimTask.
     */
    public final boolean startTask(long taskId) {
        DownloadPolicy.post(3, new LoadTaskRunnable(this, taskId));
        return true;
    }

    /**
     * Returns true before the posted TaskIdRunnable has run.
     */
    public final boolean stopTask(long taskId) {
        DownloadPolicy.post(3, new TaskIdRunnable(this, taskId));
        return true;
    }

    /**
     * An id of -1 skips the row load and update, so the task goes to TaskUpdateRunnable as it is.
     * For a stored id, the row and the task both get control 0 and status 189, so the executor and
     * database agree before the task starts.
     */
    final void enqueueTask(final long id, final DownloadTask task, final boolean emitUiUpdate) {
        ensureDownloadThread();
        boolean exists = (id != -1);
        if (exists) {
            this.dbHelper.loadById(id, task);
            String filePath = task.fileName;
            if (filePath != null && !filePath.isEmpty()) {
                File file = new File(filePath);
                if (!file.exists()) {
                    try {
                        // A failure to create the file is only printed, and enqueueing continues.
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            ContentValues values = new ContentValues();
            values.put("control", 0);
            values.put("status", 189);
            this.dbHelper.update(id, values);
            task.status = 189;
            task.control = 0;
        }
        DownloadPolicy.post(3, new TaskUpdateRunnable(this, task, id, emitUiUpdate));
    }

    @Override
    public final void onIndexedProgress(long id, int status) {
        // The status write is asynchronous. StatusChangeCallback then runs on handler 3 to update
        // taskMap and report the status.
        this.dbHelper.updateStatusAsync(id, status, new StatusChangeCallback(this), DownloadPolicy.getHandler(3));
    }

    @Override
    public final void onTaskState(long id, int status) {
        this.listener.onTaskState(id, status);
    }

    @Override
    public final void onRangeProgress(long id, long current, long total, long speed) {
        onByteProgress(id, current, total, speed);
    }

    @Override
    public final void onProgressDetail(long id, int status, int progress) {
        this.listener.onProgressDetail(id, status, progress);
        // When the task id is absent from taskMap, the media scan is skipped but the broadcast is
        // still sent.
        if (status == 8) {
            ensureIoThread();
            DownloadTask task = this.taskMap.get(id);
            if (task != null) {
                if (task.fileName != null && !task.fileName.isEmpty()) {
                    String name = task.fileName.toLowerCase();
                    if (name.endsWith(".apk")) {
                        // no special handling for APK files
                    }
                }
                DownloadUtils.scanMediaFile(task.fileName);
            }
            Intent intent = new Intent("com.velvotro.browser.action_has_downloading_task");
            intent.putExtra("HAS_DOWNLOADING_TASK", true);
            JuziApp.getInstance().sendBroadcast(intent);
        }
    }

    @Override
    public final void onByteProgress(long currentBytes, long totalBytes, long speed, long lastModified) {
        this.listener.onByteProgress(currentBytes, totalBytes, speed, lastModified);
    }

    @Override
    public final void onTasksLoaded(final ArrayList<DownloadItemInfo> items) {
        this.listener.onTasksLoaded(items);
    }

    @Override
    public final void onTaskChanged(final boolean isNewTask, final long id, final DownloadItemInfo item) {
        this.listener.onTaskChanged(isNewTask, id, item);
    }

    @Override
    public final void onSelectionChanged(final boolean isSelected, final long[] selectionIds) {
        this.listener.onSelectionChanged(isSelected, selectionIds);
    }

    // Reads the thread ids only; no comparison is made.
    static void ensureDownloadThread() {
        long mainId = DownloadPolicy.getHandler(1).getLooper().getThread().getId();
        long selfId = Thread.currentThread().getId();
    }

    static void ensureIoThread() {
        long mainId = DownloadPolicy.getHandler(3).getLooper().getThread().getId();
        long selfId2 = Thread.currentThread().getId();
    }

    @Override
    public final void onFinished() {
        this.listener.onFinished();
    }

    /**
     * The row is inserted asynchronously. RestartTaskCallback receives the new id and enqueues a
     * fresh task with a UI update.
     */
    static void insertRequest(DownloadController controller, DownloadRequest request) {
        ensureIoThread();
        controller.dbHelper.insertAsync(request.toContentValues(), new RestartTaskCallback(controller));
    }

    /**
     * Runs on handler 3, while the file and row deletion runs on the DAO's database thread. Mapped
     * tasks are reused so that a task in progress can be stopped first.
     */
    static void removeTasks(DownloadController controller, long[] ids, boolean deleteFiles) {
        ensureIoThread();
        ArrayList<DownloadTask> tasks = new ArrayList<>();
        for (int index = 0; index < ids.length; index++) {
            controller.taskMap.get(ids[index]);
            DownloadTask task;
            if (controller.taskMap.containsKey(ids[index])) {
                task = controller.taskMap.get(ids[index]);
                // A mapped task with status 192 is stopped before deletion; other mapped tasks are
                // passed on unchanged.
                if (task.status == 192) {
                    task.stop();
                }
            } else {
                task = new DownloadTask(controller.context, controller.store, controller.database, controller, controller, controller);
                task.id = ids[index];
            }
            tasks.add(task);
        }
        // The same ids array goes along, so RemoveTasksFromMapRunnable removes exactly the
        // requested ids from the map.
        DownloadDao.runOnDbThread(new DeleteTasksRunnable(controller, tasks, deleteFiles, ids));
    }

    static void stopRunningTask(DownloadController controller, long id) {
        ensureIoThread();
        DownloadTask task = controller.taskMap.get(id);
        if (task != null) {
            task.stop();
        }
    }

    /**
     * Resets progress to 0 bytes of an unknown total (-1), clears the failure count and sets
     * status 189. RemoveTaskCallback then clears the stored path and restarts the task.
     */
    static void resetTask(DownloadController controller, long id) {
        ensureIoThread();
        ContentValues values = new ContentValues();
        values.put("current_bytes", 0);
        values.put("total_bytes", -1);
        values.put("control", 0);
        values.put("status", 189);
        values.put("numfailed", 0);
        controller.dbHelper.updateAsync(id, values, new RemoveTaskCallback(controller));
    }

    /**
     * Does nothing for id -1 or before init has created dbHelper; the callback then never runs.
     */
    static void updateFilePath(DownloadController controller, long id, String path, DownloadDao.UpdateCallback callback) {
        if (id != -1L && controller.dbHelper != null) {
            ContentValues values = new ContentValues();
            values.put("file", path);
            controller.dbHelper.updateAsync(id, values, callback, DownloadPolicy.getHandler(3));
        }
    }

    /**
     * A null or empty path, or a missing file, is ignored, and the result of delete is not
     * checked.
     */
    static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}

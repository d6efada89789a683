/*
 * Shows the download list and keeps it in step with DownloadManager2. initAdapter binds a
 * DownloadItemAdapter, registers this view as a listener and asks for a load. Every task or
 * selection change triggers another full load, and onTasksLoaded replaces items, sorts them and
 * posts a refresh to the main thread. Byte and state progress skip the reload and go straight to
 * the row found by id. The delete methods collect task ids for deleteTasks; when their flag is
 * set, they also remove matching file rows from the media store through DownloadHandler.
 * unregister undoes what initAdapter registered.
 */
package com.velvotro.browser.download.download;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velvotro.browser.R;
import com.velvotro.browser.database.DatabaseQueryHandler;
import com.velvotro.browser.download.DownloadActivity;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.download_refactor.listener.CompletionListener;
import com.velvotro.browser.download_refactor.listener.DownloadListener2;
import com.velvotro.browser.download_refactor.ui.DownloadItemAdapter;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.ToastManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadView extends RelativeLayout implements DownloadListener2 {
    DownloadItemAdapter adapter;
    /**
     * Latest task list from onTasksLoaded; it starts empty so the counting and delete methods work
     * before the first load. Each load replaces the list rather than copying into it.
     */
    ArrayList<DownloadItemInfo> items = new ArrayList<>();
    CompletionListener uiDelegate;
    /**
     * Runs the media-store deletes and file scans, and reports each completion to
     * DownloadActivity.
     */
    private DownloadHandler handler;
    private DownloadActivity activity;
    private ListView listView;
    private View emptyView;

    public DownloadView(Context context) {
        this(context, null);
    }

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // activity is set only when the view is inflated under a DownloadActivity.
        if (getContext() instanceof DownloadActivity) {
            activity = (DownloadActivity) getContext();
        }
        // The handler holds the view through a SoftReference, so pending callbacks alone don't
        // keep the view alive; each callback checks get() before acting.
        handler = new DownloadHandler(activity, new SoftReference<>(this));
        inflate(getContext(), R.layout.view_download, this);
        listView = (ListView) findViewById(R.id.lv_downloading);
        emptyView = findViewById(R.id.view_empty);
    }

    /**
     * 设置下载界面的代理
     */
    public void setDownloadUIDelegate(CompletionListener uiDelegate) {
        this.uiDelegate = uiDelegate;
    }

    /**
     * 设置view lv_downloading的适配器
     */
    public final void initAdapter() {
        // Must run before setAllChecked, setAllEditing, onProgressDetail or onByteProgress, which
        // all read adapter. The listener is added before loadTasks so the onTasksLoaded answer to
        // this load reaches this view.
        adapter = new DownloadItemAdapter(getContext());
        listView.setAdapter(adapter);
        // 注册listener，监听下载管理数据的变化
        DownloadManager2.getInstance().addListener(this);
        // 请求加载下载任务
        DownloadManager2.getInstance().loadTasks();
    }

    /**
     * 更新view,展示空布局或listview
     */
    public final void updateEmptyState() {
        // Decided by items, the loaded list, not by the adapter's row count.
        if (items.isEmpty()) {
            emptyView.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置所有item的选中状态
     */
    public final void setAllChecked(boolean b) {
        DownloadItemAdapter adapter = this.adapter;
        // Flags are set on the adapter's own rows, and notifyDataSetChanged redraws once after the
        // loop rather than once per row.
        if (adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                ((DownloadItemInfo) adapter.getItems().get(i)).isChecked = b;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 改变所有item的编辑状态
     */
    public final void setAllEditing(boolean b) {
        DownloadItemAdapter adapter = this.adapter;
        if (adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                ((DownloadItemInfo) adapter.getItems().get(i)).isEditing = b;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断当前列表是否全选
     */
    public final boolean isAllChecked() {
        // An empty list counts as not all checked, so select-all stays off when there is nothing
        // to select.
        if (items.isEmpty()) return false;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isChecked) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取选中的item个数
     */
    public int getCheckItemCount() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked) {
                count++;
            }
        }
        return count;
    }

    /**
     * 删除一个item，更新数据及视图
     */
    public final void deleteItem(DownloadItemInfo info, boolean checked) {

        // Here the id and info lists hold at most one element, so the array and media-store steps
        // are the same as in deleteChecked.
        ArrayList<Long> id = new ArrayList<>();
        ArrayList<DownloadItemInfo> list = new ArrayList<>();
        // Nothing is deleted while the list is empty, even when info is given.
        if (items.isEmpty()) {
            return;
        }
        if (info != null) {
            id.add(info.mId);
            list.add(info);
        } else {
            return;
        }
        long[] l_ids = new long[id.size()];
        for (int i = 0; i < l_ids.length; i++) {
            l_ids[i] = id.get(i);
        }

        // With the flag set, the file's media-store row is removed as well; the same flag is
        // passed on to deleteTasks.
        if (checked) {
            deleteFromMediaStore(list);
            boolean allSelected = list.size() == adapter.getCount();
        }
        //删除下载项
        DownloadManager2.getInstance().deleteTasks(l_ids, checked);

    }

    /**
     * 删除所选中的item，更新数据及视图
     */
    public final void deleteChecked(boolean checked) {
        ArrayList<Long> id = new ArrayList<>();
        ArrayList<DownloadItemInfo> list = new ArrayList<>();
        if (items.isEmpty()) {
            return;
        }
        // Only rows with isChecked set are collected; with none checked, deleteTasks still gets an
        // empty id array.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked) {
                id.add(items.get(i).mId);
                list.add(items.get(i));
            }
        }
        // deleteTasks takes a primitive long array, so the boxed ids are copied into one in order.
        long[] l_ids = new long[id.size()];
        for (int i = 0; i < l_ids.length; i++) {
            l_ids[i] = id.get(i);
        }
        // 删除多媒体库中的记录
        if (checked) {
            deleteFromMediaStore(list);
            boolean allSelected = list.size() == adapter.getCount();
        }
        //删除下载项
        DownloadManager2.getInstance().deleteTasks(l_ids, checked);

    }

    /**
     * 删除多媒体库中的数据
     */
    private void deleteFromMediaStore(List<DownloadItemInfo> downloadList) {
        if (downloadList == null || downloadList.size() <= 0) {
            return;
        }
        // Builds an SQL IN list of quoted paths, doubling each single quote inside a path and
        // skipping rows with no path. Example: /x/a.mp4 and /x/it's.mp3 give
        // ('/x/a.mp4','/x/it''s.mp3').
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (DownloadItemInfo info : downloadList) {

            if (info.mFilePath != null) {
                String path = info.mFilePath;
                path = path.replace("'", "''");

                builder.append("'");
                builder.append(path);
                builder.append("',");
            }
        }

        // Drops the trailing comma left by the loop. If there is no comma, no path was added and
        // the delete is skipped instead of being sent with an empty list.
        int lastComma = builder.lastIndexOf(",");
        if (lastComma < 0) {
            // 没有可删除的文件路径
            return;
        }
        builder.deleteCharAt(lastComma);
        builder.append(")");
        String where = builder.toString();
        // Matches rows by the _data column of the external files table; completion arrives in
        // onDeleteComplete with token 2.
        handler.startDelete(2, null, MediaStore.Files.getContentUri("external"),
                MediaStore.Files.FileColumns.DATA + " in " + where, null);
    }

    /**
     * 删除全部
     */
    public final void deleteAll(boolean checked) {
        // Removes every loaded task, checked or not, and passes the whole items list to the
        // media-store step.
        ArrayList<Long> id = new ArrayList<>();
        if (items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            id.add(items.get(i).mId);
        }
        long[] l_ids = new long[id.size()];
        for (int i = 0; i < l_ids.length; i++) {
            l_ids[i] = id.get(i);
        }
        if (checked) {
            deleteFromMediaStore(items);
        }
        DownloadManager2.getInstance().deleteTasks(l_ids, checked);
    }

    /**
     * listView是否有数据
     */
    public final boolean hasItems() {
        return items != null && !items.isEmpty();
    }

    /**
     * 获取所有已选中条目
     */
    public List<DownloadItemInfo> getCheckedItemList() {
        // Returns a new list on each call, so callers may change it without touching items; the
        // DownloadItemInfo objects themselves are shared.
        List<DownloadItemInfo> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked) {
                list.add(items.get(i));
            }
        }
        return list;
    }

    /**
     * 取消对下载管理的监听
     */
    public final void unregister() {
        // Pairs with initAdapter. Clearing pending handler messages too keeps queued completions
        // from running after the view is gone.
        DownloadManager2.getInstance().removeListener(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 任务数据加载回调方法
     */
    @Override
    public final void onTasksLoaded(ArrayList<DownloadItemInfo> list) {
        // A null list keeps the previous items but still schedules a refresh; DownloadIdComparator
        // decides the order.
        if (list != null) {
            this.items = list;
            Collections.sort(items, new DownloadIdComparator(DownloadView.this));

        }
        // Views are updated through postMain rather than directly inside this listener callback.
        ThreadManager.postMain(new DownloadViewRefreshTask(DownloadView.this));
    }

    /**
     * 下载任务改变回调
     */
    @Override
    public final void onTaskChanged(boolean add, long other, DownloadItemInfo changed) {
        // Any task change reloads the whole list; the result comes back through onTasksLoaded, so
        // this call does not touch views itself.
        DownloadManager2.getInstance().loadTasks();
    }

    /**
     * 任务变化回调，重新加载任务
     */
    @Override
    public final void onSelectionChanged(boolean checked, long[] id) {
        // Selection changes also just reload, and the answer arrives through onTasksLoaded.
        DownloadManager2.getInstance().loadTasks();
    }

    /**
     * 下载过程回调
     */
    @Override
    public final void onProgressDetail(long id, int state, int errorMsg) {
        // Error code 1003 shows the unrecognised-address toast first; the row update below still
        // goes ahead.
        if (errorMsg == 1003) {
            //显示无法识别的地址的toast
            ToastManager.getInstance().showTextRes(R.string.download_url_error);
        }
        DownloadItemAdapter adapter = this.adapter;
        // Finds the row data by id in the adapter's list; info stays null when no row matches.
        DownloadItemInfo info = null;
        if (adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                DownloadItemInfo current = (DownloadItemInfo) adapter.getItems().get(i);
                if (current.mId == id) {
                    info = current;
                    break;
                }
            }
        }
        // Only a row that currently has a DownloadItem for this id gets the update posted.
        DownloadItem item = adapter.getDownloadItem(id);
        if (item != null) {
            ThreadManager.postMain(new DownloadItemTask(DownloadView.this, item, info));
            // For state 8, the file's path is passed to handler.scanFile, and
            // NoDownloadingTaskNotifier runs on the main thread 50 ms later.
            if (state == 8) {
                handler.scanFile(info.mFilePath);
                ThreadManager.postMainDelayed(new NoDownloadingTaskNotifier(this), 50);
            }

        }
    }

    /**
     * 下载进度改变回调
     */
    @Override
    public final void onByteProgress(long id, long readsofar, long totalsofar, long speed) {
        // Byte progress skips any reload and updates the row directly; ids with no DownloadItem
        // are ignored.
        DownloadItem item = adapter.getDownloadItem(id);
        if (item != null) {
            item.updateProgress(id, readsofar, totalsofar, speed);
        }
    }

    /**
     * 获取下载列表
     */
    public List<DownloadItemInfo> getDownloadList() {
        // Returns items itself, not a copy, and the next load replaces it with a different list.
        return items;
    }

    /**
     * Routes every asynchronous insert, query, update and delete completion to
     * DownloadActivity.onDataChanged while the view is still reachable.
     */
    private static final class DownloadHandler extends DatabaseQueryHandler {
        private SoftReference<DownloadView> viewRef;

        DownloadHandler(Context context, SoftReference<DownloadView> viewRef) {
            super(context);
            this.viewRef = viewRef;
        }

        /**
         * Each callback only checks that the view is still reachable; token, cookie, uri, cursor
         * and result are not read.
         */
        @Override
        protected final void onInsertComplete(int token, Object cookie, Uri uri) {
            DownloadView view = viewRef.get();
            if (view != null) {
                DownloadActivity.onDataChanged();
            }
        }

        @Override
        protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
            DownloadView view = viewRef.get();
            if (view != null) {
                DownloadActivity.onDataChanged();
            }
        }

        @Override
        protected final void onUpdateComplete(int token, Object cookie, int result) {
            DownloadView view = viewRef.get();
            if (view != null) {
                DownloadActivity.onDataChanged();
            }
        }

        @Override
        protected final void onDeleteComplete(int token, Object cookie, int result) {
            DownloadView view = viewRef.get();
            if (view != null) {
                DownloadActivity.onDataChanged();
            }
        }
    }
}

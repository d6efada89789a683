/*
 * Builds the history screen and drives its loading, editing and deletion. init inflates the
 * layout, registers with EventBus, wires up the list, bottom bar, edit button and trash, and then
 * starts a load; each load runs LoadHistoryTask on the IO handler, which posts its results back to
 * the main handler. Edit mode swaps the edit header for the bottom bar, and syncCheckState copies
 * the adapter's selection onto the select-all and delete controls. Deleting selected entries and
 * clearing everything each go through a confirmation dialog, and a type 1 SyncDatabaseEvent
 * triggers another load.
 */
package com.velvotro.browser.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.velvotro.browser.R;
import com.velvotro.browser.callback.ToggleListener;
import com.velvotro.browser.common.ui.CommonBottomBar3;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.vclibrary.bean.events.SyncDatabaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 浏览记录的主UI
 * 主要方法：
 * <p/>
 * init()                   整个浏览页面的生成函数
 * reloadHistory()          重新装载浏览历史
 * setEditMode(boolean)     设置编辑状态（删除，清空）
 * syncCheckState()         同步选择框状态
 * isEmpty()                判断DataAdapter是否为空
 * onSyncDatabaseEvent(SyncDatabaseEvent event)     同步浏览记录
 */
public class HistoryView extends LinearLayout {
    HistoryCallback dataCallback;  //点击的时候调用接口
    ToggleListener selectionCallback;   //选取模式时候的状态变换接口
    OnRefreshListener viewCallback; //刷新的时候用的接口
    int mode = 1;  //浏览记录的模式 1:不带有垃圾箱的模式，2:带有垃圾箱的模式。

    HistoryAdapter adapter;    //listView的adapter
    View titleView;         //浏览记录的标题
    View emptyView;         //没有浏览记录的时候显示的view
    View editButton;        //编辑按钮
    View separateLine;      //间距
    View trashView;         //垃圾箱的view
    private View editLayout;          //编辑标题，含有编辑按钮，在非编辑模式下可见
    CommonBottomBar3 bottomBar; //底部的可编辑的垃圾箱标题
    RelativeLayout rootLayout;  //负责背景颜色的layout
    private StickyListHeadersListView listView;  //浏览记录的listView

    public HistoryView(Context context) {
        this(context, null);
    }

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 整个浏览记录的生成函数
     *
     * @param callback        dataCallback
     * @param viewCallback    viewCallback
     * @param selectionCallback selectionCallback
     */
    public final void init(HistoryCallback callback,
                           OnRefreshListener viewCallback, ToggleListener selectionCallback) {
        // Must run once before any other method, since it assigns every view field and the
        // adapter.
        LayoutInflater.from(getContext()).inflate(R.layout.view_history, this);

        this.dataCallback = callback;
        this.viewCallback = viewCallback;
        this.selectionCallback = selectionCallback;
        // Set to 2 on every init, so the trash button (clear all) is shown.
        this.mode = 2;

        // Needed for onSyncDatabaseEvent to receive events, including those that DeleteHistoryTask
        // posts.
        EventBus.getDefault().register(this);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_background);
        titleView = findViewById(R.id.title);
        separateLine = findViewById(R.id.separate_line);
        emptyView = findViewById(R.id.view_empty);
        trashView = findViewById(R.id.trash);

        listView = (StickyListHeadersListView) findViewById(R.id.list);
        listView.setDividerHeight(0);  //不显示间隔线
        listView.setOnHeaderClickListener(new HeaderClickListener(this));
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        listView.setOnItemLongClickListener(new HistoryItemLongClickListener(this));

        bottomBar = (CommonBottomBar3) findViewById(R.id.bottom_bar);
        bottomBar.getDeleteBtn().setOnClickListener(new EditActionClickListener(this));
        bottomBar.getCheckAllBtn().setOnClickListener(new SelectAllClickListener(this));
        // Starts disabled because nothing is selected yet; syncCheckState changes it later.
        bottomBar.setDeleteBtnEnabled(false);
        bottomBar.getTvComplete().setOnClickListener(new EditModeOffClickListener(this));

        editLayout = findViewById(R.id.edit_layout);
        editButton = findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new EditModeOnClickListener(this));

        //需要将垃圾箱设置为可见并设置监听事件
        if (mode == 2) {
            trashView.setVisibility(View.VISIBLE);
            trashView.setOnClickListener(new SecondEditActionClickListener(this));
        } else {
            trashView.setVisibility(View.GONE);
        }

        // Rows created by the adapter get these same data and selection callbacks.
        adapter = new HistoryAdapter(getContext(), selectionCallback);
        adapter.setCallback(dataCallback);
        listView.setAdapter(adapter);
        new StringBuilder()
                .append("queryHistoryAsync() begin time:")
                .append(String.valueOf(System.currentTimeMillis()));
        // Loading is asynchronous, so the list is still empty when init returns.
        reloadHistory();  //重装载数据
    }

    public final void reloadHistory() {
        // Each call posts its own LoadHistoryTask, so several sync events in a row run several
        // queries.
        ThreadManager.getIoHandler().post(new LoadHistoryTask(this));
    }

    /**
     * 设置编辑模式的，开关
     *
     * @param editMode edit是否可见
     */
    public final void setEditMode(boolean editMode) {
        // The adapter clears every selection first, so on leaving edit mode syncCheckState
        // unchecks select-all and disables delete.
        adapter.setEditMode(editMode);
        if (editMode) {
            editLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            syncCheckState();
        }
    }

    /**
     * 同步是否全选状态以及垃圾箱的状态
     *
     * @return 全选状态
     */
    public final boolean syncCheckState() {
        // For a loaded but empty list isAllSelected returns true; DeleteConfirmClickListener uses
        // the result to decide whether search records are cleared as well.
        boolean allChecked = adapter.isAllSelected();
        bottomBar.setCheckAll(allChecked);

        boolean hasSelection = adapter.hasSelection();
        bottomBar.setDeleteBtnEnabled(hasSelection);
        return allChecked;
    }

    /**
     * 判断DataAdapter是否为空
     *
     * @return adapter是否为空
     */
    public final boolean isEmpty() {
        // Counts the adapter's current rows, not the database.
        return adapter.getCount() == 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncDatabaseEvent(SyncDatabaseEvent event) {
        // Other event types are ignored; ThreadMode.MAIN delivers the event on the main thread
        // even when it was posted from the IO thread.
        if (event.type == 1) {
            reloadHistory();
        }
    }

    /**
     * 弹框确认删除选中的浏览记录，未选中时给出提示
     */
    static void confirmDeleteSelected(HistoryView view) {
        // URLs are copied into a new list now, so selection changes after the dialog opens do not
        // alter what OK deletes.
        Iterator<HistoryEntry> iterator = view.adapter.getItems().iterator();
        List<String> urls = new ArrayList<>();
        while (iterator.hasNext()) {
            HistoryEntry entry = iterator.next();
            if (entry.selected) {
                urls.add(entry.url);
            }
        }
        if (urls.size() > 0) {
            CommonDialog dialog = new CommonDialog(view.getContext(),
                    view.getContext().getString(R.string.tips),
                    view.getContext().getString(R.string.history_clean_content));
            dialog.setCancelButton(view.getContext().getString(R.string.cancel), new DialogDismissClickListener(view, dialog));
            dialog.setOkButton(view.getContext().getString(R.string.ok), new DeleteConfirmClickListener(view, dialog, urls));
            dialog.show();
            return;
        }
        ToastManager.getInstance().showTextRes(R.string.delete_not_select);
    }

    /**
     * 弹框确认清空浏览记录
     */
    static void confirmClearAll(HistoryView view) {
        // Opens even when the list is empty; OK is handled by ClearHistoryClickListener.
        CommonDialog dialog = new CommonDialog(view.getContext(),
                view.getContext().getString(R.string.tips), view.getContext().getString(R.string.history_clean_visited));
        dialog.setCancelButton(view.getContext().getString(R.string.cancel), new CancelClickListener(view, dialog));
        dialog.setOkButton(view.getContext().getString(R.string.ok), new ClearHistoryClickListener(view, dialog));
        dialog.show();
    }

    /**
     * 根据是否有浏览记录切换空页面、标题、垃圾箱和背景
     */
    static void updateEmptyView(HistoryView view) {
        // With no rows the trash is hidden; mode 1 shows the empty page on a tinted background and
        // returns early, while mode 2 shows the title and separator instead.
        if (view.adapter.getCount() == 0) {
            view.trashView.setVisibility(View.GONE);
            if (view.mode == 1) {
                view.emptyView.setVisibility(View.VISIBLE);
                view.rootLayout.setBackgroundColor(view.getResources().getColor(R.color.empty_view_background_color));
                return;
            }
            view.titleView.setVisibility(View.VISIBLE);
            view.separateLine.setVisibility(View.VISIBLE);
        } else {
            // With rows, the title, separator and empty page are hidden, and the trash returns in
            // mode 2.
            view.titleView.setVisibility(View.GONE);
            view.separateLine.setVisibility(View.GONE);
            view.emptyView.setVisibility(View.GONE);
            if (view.mode == 2) {
                view.trashView.setVisibility(View.VISIBLE);
            }
        }
        // Reached in every case except empty mode 1.
        view.rootLayout.setBackgroundColor(view.getResources().getColor(R.color.transparent));
    }
}

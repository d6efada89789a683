/*
 * The main bookmark screen. It inflates view_bookmark, wires the list, the bottom edit bar, the
 * sync bar and their click listeners, and keeps the list in step with BookmarkManager. The
 * constructor casts its context to BookmarkActivity, and init must run once before any other
 * method because it creates the views and the adapter. Edit mode swaps the sync bar for the bottom
 * bar. Checked state is read from two places: the list view's item flags (setAllChecked,
 * isAllChecked) and the checked field of the adapter's BookmarkItem2 entries (hasCheckedItem,
 * deleteSelectedItems).
 */
package com.velvotro.browser.bookmark;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.callback.ToggleListener;
import com.velvotro.browser.common.ui.CommonBottomBar3;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.DateUtils;
import com.velvotro.browser.utils.ToastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * The control UI of bookmark
 *
 *
 */
public class BookmarkView extends LinearLayout implements View.OnClickListener, BookmarkResultListener {

    DragSortListView listView;
    CommonBottomBar3 bottomBar;
    BookmarkAdapter adapter;
    BookmarkActionListener clickDelegate;
    private View importButton;
    private RelativeLayout bottomSyncBar;
    private View editButton;
    private DragSortListView.DropListener dropListener;
    private View bookmarkLayout;

    private View emptyView;
    ToggleListener editStateObserver;
    BookmarkCallback callback;
    /**
     * Created during construction with this view as its target, before init has run.
     */
    AdapterView.OnItemClickListener itemClickListener = new BookmarkAddMenuListener(this);

    private final BookmarkActivity activity;

    private View syncLayout;
    private TextView syncTimeView;

    public BookmarkView(Context context) {
        super(context);

        // Throws ClassCastException when the view is built from any context that is not a
        // BookmarkActivity.
        this.activity = (BookmarkActivity) context;

    }

    public final void init(BookmarkActionListener delegate, BookmarkCallback callback, ToggleListener editStateObserver) {
        // Inflates into this layout, so every findViewById below depends on this call coming
        // first.
        LayoutInflater.from(getContext()).inflate(R.layout.view_bookmark, this);

        this.clickDelegate = delegate;
        this.callback = callback;
        this.editStateObserver = editStateObserver;

        listView = (DragSortListView) findViewById(R.id.list);

        bookmarkLayout = findViewById(R.id.rl_bookmark);

        dropListener = new BookmarkDropListener(this);
        listView.setDropListener(dropListener);

        listView.setOnItemClickListener(new BookmarkItemClickListener(this));

        listView.setOnItemLongClickListener(new BookmarkItemLongClickListener(this));

        bottomBar = (CommonBottomBar3) findViewById(R.id.bottom_bar);

        // The provider gets the application context, not the activity, along with this view.
        BookmarkProvider.getInstance().init(JuziApp.getAppContext(), this);

        importButton = findViewById(R.id.tv_import_bookmark);

        importButton.setOnClickListener(new AddBookmarkSourceListener(this));

        bottomSyncBar = (RelativeLayout) findViewById(R.id.bottom_sync_bar);

        editButton = findViewById(R.id.btn_edit);

        editButton.setOnClickListener(new BookmarkEditEnableListener(this));

        bottomBar.getDeleteBtn().setOnClickListener(new BookmarkDeleteSelectedListener(this));

        bottomBar.getCheckAllBtn().setOnClickListener(new BookmarkEditToggleListener(this));

        // Starts disabled; refreshCheckState enables it once some bookmark's checked flag is set.
        bottomBar.setDeleteBtnEnabled(false);

        bottomBar.getTvComplete().setOnClickListener(new BookmarkEditDisableListener(this));

        emptyView = findViewById(R.id.view_empty);

        syncLayout = findViewById(R.id.view_bookmark_sync_layout);
        syncTimeView = (TextView) findViewById(R.id.view_bookmark_sync_last_time_tv);

        // Must follow the lookup of syncTimeView, which refreshSyncTime writes to.
        refreshSyncTime();

        syncLayout.setOnClickListener(this);

        adapter = new BookmarkAdapter(getContext(), listView, delegate, editStateObserver);

        // Loads the manager's current bookmarks before the adapter is attached to the list.
        adapter.replaceItems(BookmarkManager.getInstance().getBookmarks());

        listView.setAdapter(adapter);

        // Registered only after the adapter exists, so change callbacks arrive once the view is
        // fully set up.
        BookmarkManager.getInstance().addListener(this);

        updateEmptyView();
    }

    public final void refreshSyncTime() {
        // 只有登录状态才显示
        String timestamp = AppConfig.getInstance().getBookmarkTimeStamp();
        if (!TextUtils.isEmpty(timestamp) && LoginHelper.getInstance().hasLocalAvatar()) {
            syncTimeView.setVisibility(VISIBLE);
            // The stored timestamp is parsed as epoch milliseconds; a non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            Date date = new Date(Long.parseLong(timestamp));
            String formatDate = DateUtils.format("yyyy-MM-dd HH:mm", date);
            syncTimeView.setText(String.format(getResources().getString(R.string.sync_bookmark_last_time), formatDate));
        } else {
            syncTimeView.setVisibility(GONE);
        }
    }

    /**
     *
     * @return whether the bookmark list is empty.
     */
    public final boolean updateEditButtonState() {
        // The edit button is enabled only when the adapter has rows; for example, 0 rows disables
        // it and returns true.
        boolean disable = (adapter.getCount() == 0);
        editButton.setEnabled(!disable);
        return disable;
    }

    final void setAllChecked(boolean checked) {
        for (int i = 0; i < listView.getCount(); i++) {
            listView.setItemChecked(i, checked);
        }
    }

    final boolean hasCheckedItem() {
        boolean checked = false;
        // Stops at the first checked bookmark. An empty list leaves the result false.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            checked = ((BookmarkItem2) adapter.getItems().get(i)).checked;
            if (checked) {
                break;
            }
        }
        return checked;
    }

    @Override
    public final void onBookmarksChanged(boolean added, boolean manual) {
        // The refresh is posted to the main thread instead of running inside the callback, so view
        // changes happen there whichever thread reports the change.
        ThreadManager.postMain(new BookmarkRefreshTask(this));
    }

    /**
     * Make sense the state between checking and deleting.
     *
     */
    public final void refreshCheckState() {
        // For example, with 3 rows and only row 1 checked, check-all is shown off while delete is
        // enabled.
        boolean allchecked = isAllChecked();
        bottomBar.setCheckAll(allchecked);

        boolean hascheck = hasCheckedItem();
        bottomBar.setDeleteBtnEnabled(hascheck);
    }

    public final void setEditMode(boolean edit) {
        this.editMode = edit;
        adapter.setEditMode(this.editMode);
        listView.setDragEnabled(this.editMode);
        // Every switch, in either direction, clears the list view's check flags.
        setAllChecked(false);

        if (editMode) {
            bottomSyncBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
            // Only the exit path recomputes the bottom bar's check-all and delete state.
            refreshCheckState();
            bottomSyncBar.setVisibility(View.VISIBLE);
        }
    }

    boolean editMode = false;

    final void updateEmptyView() {
        // An empty adapter shows the empty view and swaps the background colour; otherwise the
        // list background colour is used.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            bookmarkLayout.setBackgroundColor(getResources().getColor(R.color.empty_view_background_color));
        } else {
            emptyView.setVisibility(View.GONE);
            bookmarkLayout.setBackgroundColor(getResources().getColor(R.color.common_bg_color_5));
        }
    }

    /**
     * Gets if all the item are checked.
     *
     * @return if all bookmarks selected.
     */
    final boolean isAllChecked() {
        // Check is all items be checked.
        boolean allChecked = true;
        // Stops at the first unchecked row. With 0 rows the loop never runs, so the method returns
        // true.
        for (int i = 0; i < listView.getCount(); i++) {
            allChecked = listView.isItemChecked(i);
            if (!allChecked) {
                break;
            }
        }
        return allChecked;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_bookmark_sync_layout) {
            BookmarkActivity activity = this.activity;
            // Sync runs only when a local avatar exists; otherwise the click does nothing.
            if (LoginHelper.getInstance().hasLocalAvatar()) {
                ToastManager.getInstance().showTextRes(R.string.account_login_sync_bookmarks);
                BookmarkManager.getInstance().syncWithServer(activity, true);
            }
        }
    }

    // Collects the URLs of the checked bookmarks and asks for confirmation before deleting them.
    static void deleteSelectedItems(BookmarkView view) {
        List<String> urls = new ArrayList<>();
        // With nothing selected, the user gets a toast and no dialog is built.
        if (!view.hasCheckedItem()) {
            ToastManager.getInstance().showTextRes(R.string.delete_not_select);
            return;
        }
        // URLs are gathered in adapter order from the checked field, not from the list view's
        // check flags.
        for (int i = 0; i < view.adapter.getItems().size(); i++) {
            if (((BookmarkItem2) view.adapter.getItems().get(i)).checked) {
                urls.add(((BookmarkItem2) view.adapter.getItems().get(i)).url);
            }
        }
        CommonDialog dialog = new CommonDialog(view.getContext(),
                view.getContext().getString(R.string.tips),
                view.getContext().getString(R.string.bookmark_delete_content));
        dialog.setCancelButton(view.getContext().getString(R.string.cancel), new DialogDismissListener(view, dialog));
        // Nothing is deleted here. The collected URLs go to the OK listener, and the cancel button
        // gets a listener built with this view and the dialog.
        dialog.setOkButton(view.getContext().getString(R.string.ok), new BookmarkDeleteClickListener(view, dialog, urls));
        dialog.show();
    }
}

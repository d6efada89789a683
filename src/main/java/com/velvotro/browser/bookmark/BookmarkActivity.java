/*
 * Shows history and bookmarks as two pages of a CommonTabViewPager: page 0 is history, page 1 is
 * bookmarks, and the intent extra "item" picks the starting page. The settings button toggles an
 * edit mode shared by both views. Entering edit mode on the bookmarks tab backs up
 * BookmarkManager, and leaving the screen while still editing there restores that backup. The
 * listener objects all hold this activity and report back into it. On destroy it starts a bookmark
 * sync, saves the current tab as the default and detaches both views from their event sources.
 */
package com.velvotro.browser.bookmark;

import android.os.Bundle;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.callback.ToggleListener;
import com.velvotro.browser.common.ui.CommonTabViewPager;
import com.velvotro.browser.history.HistoryCallback;
import com.velvotro.browser.history.HistoryView;
import com.velvotro.browser.history.OnRefreshListener;
import com.velvotro.browser.library.retry.EventBusHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.vclibrary.bean.events.SyncBookmarkEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹&历史记录ACTIVITY
 */
public class BookmarkActivity extends LemonBaseActivity implements View.OnClickListener {
    /**
     * Shared by both pages; each press of common_tv_setting flips it, and selectTab passes it to
     * the views.
     */
    boolean editMode = false; // 是否是编辑状态
    int intentItem = 0;//跳转的item位置
    /**
     * Read as 0 for history and 1 for bookmarks; it starts at 0 and is not assigned anywhere in
     * this class.
     */
    int currentTab;
    /**
     * Private and never assigned in this class, so it stays false and back navigation uses the
     * slide animations.
     */
    private boolean useFade;
    HistoryView historyView;
    BookmarkView bookmarkView;
    CommonTabViewPager viewPager;
    private HistoryCallback historyListener = new HistoryOpenListener(this);
    private BookmarkActionListener bookmarkListener =
            new BookmarkOpenListener(this);
    private ToggleListener itemListener = new SelectionListener(this);
    private OnRefreshListener historyItemListener = new RefreshListener(this);
    private BookmarkCallback bookmarkItemListener =
            new ActionCompleteListener(this);

    /**
     * Static helper that clears the pending target item and always returns 0.
     */
    static int resetIntentItem(BookmarkActivity activity) {
        activity.intentItem = 0;
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        // The index matches the page order below, so 0 opens history and 1 opens favorites; a
        // missing extra opens history.
        int item = intentItem = getIntent().getIntExtra("item", 0);
        List<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.history));
        titles.add(getString(R.string.favorite));
        // 初始化HistoryView的监听器
        historyView = new HistoryView(this);
        historyView.init(historyListener, historyItemListener, itemListener);
        // 初始化BookmarkView
        bookmarkView = new BookmarkView(this);
        bookmarkView.init(bookmarkListener, bookmarkItemListener, itemListener);
        // Pages must be added in the same order as titles, or tab labels and contents would not
        // line up.
        List<View> pages = new ArrayList<View>();
        pages.add(historyView);
        pages.add(bookmarkView);
        // 初始化ViewPager
        viewPager = (CommonTabViewPager) findViewById(R.id.view_pager);
        viewPager.setRightMenu(this);
        viewPager.setStyle(1);
        viewPager.setPageViews(pages);
        viewPager.setTitles(titles);
        viewPager.setOnPageChangedListener(new BookmarkPageChangeListener(this));
        viewPager.setSelectedPage(item);
        viewPager.init();
        // Subscribes through EventBusHelper with this activity passed in, and SyncBookmarkConsumer
        // handles each SyncBookmarkEvent.
        EventBusHelper.getInstance().observe(SyncBookmarkEvent.class, this).subscribe(new SyncBookmarkConsumer(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BookmarkImportActivity sets this flag after a successful import. Clearing it here means
        // the bookmark view is rebuilt only once per import.
        if (BookmarkManager.getInstance().syncing) {
            BookmarkManager.getInstance().syncing = false;
            bookmarkView.setEditMode(editMode);
            bookmarkView.onBookmarksChanged(true, true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (useFade) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            overridePendingTransition(R.anim.slide_in_from_left,
                    R.anim.slid_out_to_right);
        }
    }

    /**
     * The history view always receives the edit mode. On page 0 with an empty history the method
     * returns early; on any other position the bookmark view is updated as well.
     */
    public final void selectTab(int position) {
        historyView.setEditMode(editMode);
        if (position == 0) {
            if (historyView.isEmpty()) {
                return;
            }
        } else {
            bookmarkView.setEditMode(editMode);
            bookmarkView.updateEditButtonState();
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.back: {
                onBackPressed();
            }
            break;
            case R.id.common_tab_viewpager_right_menu_iv: {
                //三点菜单
                ImportBookmarkPopup importPopup = new ImportBookmarkPopup(this, viewPager.getTopBar());
                importPopup.show();
            }
            break;
            case R.id.common_tv_setting: {
                // Each press flips the mode, so two presses return to normal browsing.
                editMode = !editMode;
                selectTab(currentTab);
                // 更新 BookMarkView 状态
                bookmarkView.refreshCheckState();
                // A backup is taken only when edit mode is turned on while the bookmarks tab is
                // shown; turning it off takes none.
                if (editMode) {
                    if (currentTab == 1) {
                        // 备份书签，以便编辑操作取消时，可以恢复至编辑前状态
                        BookmarkManager.getInstance().backup();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //  启动同步书签
        BookmarkManager.getInstance().syncWithServer(this, false);
        // Leaving while still editing bookmarks discards the edits by restoring the backup taken
        // when edit mode was turned on.
        if (editMode && currentTab == 1) {
            // 退出时恢复编辑前状态
            BookmarkManager.getInstance().restoreFromBackup();
        }
        // 记住用户退出位置
        AppConfig.getInstance().setDefaultBookmarkHistory(currentTab);
        HistoryView historyView1 = historyView;
        // 注销监听
        EventBus.getDefault().unregister(historyView1);
        BookmarkView bookmarkView1 = bookmarkView;
        // Detaches the bookmark view from BookmarkProvider and BookmarkManager so neither keeps
        // calling into the destroyed screen.
        BookmarkProvider.getInstance().clearCallback();
        BookmarkManager.getInstance().removeListener(bookmarkView1);

    }

    /**
     * Static helper that makes the bookmark view redraw, passing false for both flags.
     */
    static void refreshBookmarkView(BookmarkActivity activity) {
        activity.bookmarkView.onBookmarksChanged(false, false);
    }
}

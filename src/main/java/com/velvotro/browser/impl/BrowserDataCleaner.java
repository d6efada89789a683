/*
 * Static helpers for leaving the browser and wiping browsing data, plus a handle to an optional
 * dialog. finishSession clears the process-kill flag, drops the stored tab list unless tab saving
 * is on, cancels pending ThreadManager work and finishes the activity. clearBrowsingData pauses
 * every tab and then erases search records, history records and the site list's history records.
 */
package com.velvotro.browser.impl;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HistoryRecordDao;
import com.velvotro.browser.vclibrary.dao.SearchRecordDao;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.sql.SQLException;

public final class BrowserDataCleaner {

    private CommonDialog dialog;

    /**
     * Does nothing when no dialog has been set or when it is already hidden.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void finishSession(RxFragmentActivity activity) {
        // 清空杀死进程标志
        AppConfig.getInstance().clearProcessKill();

        // 不保存标签页时清空标签页列表
        if(!AppConfig.getInstance().isSaveTab()){
            TabViewManager.getInstance().stopCurrent();
            AppConfig.getInstance().setTabList("");
        }

        // Pending ThreadManager work is cancelled before the activity is finished.
        ThreadManager.cancelAll();
        activity.finish();
    }

    public static void clearBrowsingData() {
        // 清除数据库的操作,暂停所有标签
        TabViewManager.getInstance().pauseAll();
        // All three clears share one try block: an SQLException from the search clear skips the
        // history and site-list clears, and the exception is only printed.
        try {
            SearchRecordDao.getInstance(DatabaseHelper.getInstance(JuziApp.getAppContext())).clearAll();
            HistoryRecordDao.getInstance(DatabaseHelper.getInstance(JuziApp.getAppContext())).clearAll();
            // 删除最近访问
            SiteListManager.getInstance().clearHistoryRecords();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private static long lastExitTime;

}

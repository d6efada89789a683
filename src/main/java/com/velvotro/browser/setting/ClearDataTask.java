/*
 * Runnable that clears stored search records and history records through their DAOs and then the
 * site list's history records, with the activity as database context.
 */
package com.velvotro.browser.setting;

import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HistoryRecordDao;
import com.velvotro.browser.vclibrary.dao.SearchRecordDao;

import java.sql.SQLException;

final class ClearDataTask implements Runnable {
    final ClearDataActivity activity;

    ClearDataTask(ClearDataActivity ca)
    {
        this.activity = ca;
    }

    @Override
    public final void run()
    {
        // The three clears share one try block, so a failure in the search clear also skips the
        // history and site list clears.
        try
        {
            SearchRecordDao.getInstance(DatabaseHelper.getInstance(this.activity)).clearAll();
            HistoryRecordDao.getInstance(DatabaseHelper.getInstance(this.activity)).clearAll();
            SiteListManager.getInstance().clearHistoryRecords();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
}

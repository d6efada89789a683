/*
 * Deletes every stored search record, then hands the frame a null list; DialogConfirmClickListener
 * posts it to the IO handler once the user confirms.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SearchRecordDao;

import java.sql.SQLException;

final class ClearSearchHistoryTask implements Runnable {

    final DialogConfirmClickListener owner;

    ClearSearchHistoryTask(DialogConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            SearchRecordDao.getInstance(DatabaseHelper.getInstance(owner.owner.frame.getContext())).clearAll();
            owner.owner.frame.setListView(null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

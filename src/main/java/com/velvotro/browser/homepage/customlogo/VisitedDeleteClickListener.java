/*
 * Deletes a visited record from the homepage list. After dismissing the popup, it zeroes the
 * record's count and drops it by position from SiteListManager's history list. It then writes the
 * record back through HistoryRecordDao and refreshes the visited view.
 */
package com.velvotro.browser.homepage.customlogo;

import android.view.View;

import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HistoryRecordDao;

import java.sql.SQLException;

final class VisitedDeleteClickListener implements View.OnClickListener {
    final VisitedItem item;

    VisitedDeleteClickListener(VisitedItem visitedItem) {
        this.item = visitedItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.item.popupWindow.dismiss();
        try {
            this.item.record.setCount(0);
            // The list removal runs before the database update, so an SQLException leaves the
            // record gone from the list but unchanged in the database.
            SiteListManager.getInstance().getHistoryRecords().remove(this.item.position);
            HistoryRecordDao.getInstance(DatabaseHelper.getInstance(this.item.getContext())).update(this.item.record);
            this.item.visitedView.setRecords(SiteListManager.getInstance().getHistoryRecords());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Writes the clicked item, which ItemClickListener has already flagged read, to the database. It
 * then posts NotifyDataChangedTask to the main thread so the list redraws with the read icon. On a
 * SQLException the stack trace is printed and no redraw is posted.
 */
package com.velvotro.browser.push;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SystemNewsDao;

import java.sql.SQLException;

final class MarkAsReadTask implements Runnable {
    final ItemClickListener clickListener;

    MarkAsReadTask(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(JuziApp.getAppContext());
            SystemNewsDao dao = SystemNewsDao.getInstance(helper);
            dao.update(clickListener.news); //更新
            ThreadManager.postMain(new NotifyDataChangedTask(this));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

/*
 * A Runnable that the history activity posts to the IO queue. It asks the history DAO for the
 * latest records and turns each into a Site from its title, its address and a derived icon path.
 * It hands the list to the callback, and any exception from the query, the conversion or onSuccess
 * goes to onError instead.
 */
package com.velvotro.browser.homepage.sitelist.recommand.history;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.utils.UrlUtils;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.bean.db.HistoryRecord;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HistoryRecordDao;
import com.velvotro.browser.vclibrary.util.Callback;

import java.util.ArrayList;
import java.util.List;

final class HistoryLoadTask implements Runnable {
    final SiteFromHistoryActivity activity;
    final Callback callback;

    HistoryLoadTask(SiteFromHistoryActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            List<Site> sites = new ArrayList<>();
            HistoryRecordDao hstDao = HistoryRecordDao.getInstance(DatabaseHelper.getInstance(activity));
            List<HistoryRecord> listHst = hstDao.findLatest();
            // When the query returns nothing, the loop is skipped and the callback still receives
            // an empty list.
            if (!CollectionUtils.isEmpty(listHst)) {
                for (int i = 0; i < listHst.size(); i++) {
                    HistoryRecord hst = listHst.get(i);
                    // The icon path joins the app files directory, an icon folder and a file name
                    // derived from the address, giving files-dir/icon/name.
                    String iconPath = String.format("%s/%s/%s", JuziApp.getAppContext().getFilesDir().toString(), "icon", UrlUtils.getIconFileName(hst.getHistoryAddr()));
                    Site s = new Site(hst.getHistoryTitle(), hst.getHistoryAddr(), iconPath);
                    sites.add(s);
                }
            }
            callback.onSuccess(sites);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}

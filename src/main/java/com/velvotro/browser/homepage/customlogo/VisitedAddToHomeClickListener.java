/*
 * Handles adding a visited site to the homepage from its popup. It closes the popup, builds an
 * icon path from the record's host and asks SiteListManager to add the site. On success the
 * record's count is reset to zero and the record leaves the in-memory history list. It is then
 * updated in the database and the visited view is refreshed with the shortened list.
 */
package com.velvotro.browser.homepage.customlogo;

import android.view.View;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.homepage.sitelist.recommand.exception.SiteLoadException;
import com.velvotro.browser.homepage.sitelist.recommand.exception.SiteStoreException;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.utils.UrlUtils;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HistoryRecordDao;

import java.sql.SQLException;

final class VisitedAddToHomeClickListener implements View.OnClickListener {
    final VisitedItem item;

    VisitedAddToHomeClickListener(VisitedItem visitedItem) {
        this.item = visitedItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.item.popupWindow.dismiss();
        // For example, the files dir "<files>" and host "example.com" give
        // "<files>/icon/example.com".
        String format = String.format("%s/%s/%s", new Object[]{JuziApp.getAppContext().getFilesDir().toString(), "icon", UrlUtils.getHost(this.item.record.getHistoryAddr())});
        try {
            if (SiteListManager.getInstance().addSite(new Site(this.item.record.getHistoryTitle(), this.item.record.getHistoryAddr(), format), false)) {
                this.item.record.setCount(0);
                // Removal is by index, so the item's position must still index the current history
                // list or remove throws.
                SiteListManager.getInstance().getHistoryRecords().remove(this.item.position);
                HistoryRecordDao.getInstance(DatabaseHelper.getInstance(this.item.getContext())).update(this.item.record);
                this.item.visitedView.setRecords(SiteListManager.getInstance().getHistoryRecords());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (SiteStoreException e2) {
            e2.printStackTrace();
            ToastManager.getInstance().showTextRes(R.string.edit_logo_max_tip);
        } catch (SiteLoadException e3) {
            e3.printStackTrace();
            ToastManager.getInstance().showTextRes(R.string.already_edit_logo_add_ok);
        }
    }
}

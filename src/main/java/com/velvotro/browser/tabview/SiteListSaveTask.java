/*
 * A Runnable that saves a home site list through SiteListManager.updateHomeSites and then deletes
 * site info rows of type 0 through SiteInfoDao. A SQLException from the delete is printed and
 * otherwise ignored, but an exception from the update is not caught, and it stops the delete from
 * running.
 */
package com.velvotro.browser.tabview;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SiteInfoDao;

import java.sql.SQLException;
import java.util.ArrayList;

final class SiteListSaveTask implements Runnable {

    final SiteListCallback siteListCallback;
    final ArrayList siteList;

    SiteListSaveTask(SiteListCallback callback,ArrayList list){
        this.siteListCallback = callback;
        this.siteList = list;
    }
    @Override
    public void run() {
        SiteListManager.getInstance().updateHomeSites(siteList);
        try {
            SiteInfoDao.getInstance(DatabaseHelper.getInstance(JuziApp.getAppContext())).deleteByType(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Applies LoadNewsTask's result on the handler's looper thread. Codes -1 (query failed) and 0 (no
 * data) take the same path: the edit and read buttons are turned off, the list is hidden and the
 * empty view is shown. Code 1 appends the list to the adapter and turns both buttons on, without
 * changing the visibility of the list or the empty view. Other codes are ignored.
 */
package com.velvotro.browser.push;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvotro.browser.vclibrary.bean.db.SystemNews;

import java.util.List;

final class NewsListHandler extends Handler {
    final SystemNewsListActivity activity;

    NewsListHandler(SystemNewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                //读取失败
                activity.editButton.setEnabled(false);
                activity.readButton.setEnabled(false);
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                break;
            case 0:
                //没有数据
                activity.editButton.setEnabled(false);
                activity.readButton.setEnabled(false);
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                break;
            case 1:
                // The cast relies on the sender putting a List<SystemNews> in obj for code 1, as
                // LoadNewsTask does.
                List<SystemNews> news = ((List<SystemNews>) msg.obj);
                activity.adapter.appendNews(news);
                activity.editButton.setEnabled(true);
                activity.readButton.setEnabled(true);
                break;
            default:
                break;
        }
    }
}

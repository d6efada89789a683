/*
 * Handles a tap on one list row, bound to the position and news item the row held when it was
 * drawn. In edit mode the tap only toggles that row's selection. Otherwise it opens the item's
 * content URL: in BrowserActivity when a non-empty mirror base is configured and the URL contains
 * it, and in loadWebDetailsActivity in all other cases. It then flags the item read in memory and
 * posts MarkAsReadTask to the IO thread to save that flag.
 */
package com.velvotro.browser.push;

import android.content.Intent;
import android.view.View;

import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.common.config.UrlConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.bean.db.SystemNews;

final class ItemClickListener implements View.OnClickListener {
    final SystemNewsAdapter adapter;
    final int position;
    final SystemNews news;

    ItemClickListener(SystemNewsAdapter adapter, int position, SystemNews news) {
        this.adapter = adapter;
        this.position = position;
        this.news = news;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.editMode) {
            adapter.toggleItem(position);
            return;
        }
        //跳转到浏览器 显示详情
        if (!UrlConfig.mirrorBaseUrl.isEmpty() && news.getContentURL().contains(UrlConfig.mirrorBaseUrl)) {
            Intent newIntentfromOutSide = new Intent(adapter.context, BrowserActivity.class);
            newIntentfromOutSide.setAction("ACTION_OPEN_PRODUCT_ABOUT");
            newIntentfromOutSide.putExtra("system_content_url",news.getContentURL());
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when adapter.context is not an
            // Activity context.
            newIntentfromOutSide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(newIntentfromOutSide);
        } else {
            Intent newsDetail = new Intent(adapter.context,loadWebDetailsActivity.class);
            newsDetail.setAction("ACTION_OPEN_SYSTEMNEWS_DATA");
            newsDetail.putExtra("system_content_url",news.getContentURL());
            newsDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(newsDetail);
        }
        news.setRead(true);
        news.getContentURL();
        ThreadManager.postIo(new MarkAsReadTask(this));
    }
}

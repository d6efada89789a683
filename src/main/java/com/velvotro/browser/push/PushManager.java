package com.velvotro.browser.push;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velvotro.browser.vclibrary.bean.db.SystemNews;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.network.HttpClientConfig;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import pushdelivery.PushDelivery;

/**
 * Receives the pushed system news (through the push delivery stand-in) and stores each new one as
 * an unread SystemNews row; the news list and the menu's unread badge read them from there.
 */
public final class PushManager implements PushDelivery.Receiver {

    /** Told the number of unread news. */
    public interface UnreadCountCallback {
        void onUnreadCountChanged(long count);
    }

    /** The pushed home-site list. */
    public interface SiteListCallback extends com.velvotro.browser.push.data.SiteListCallback {
    }

    private static PushManager instance;

    private Context context;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Fetches the pending messages; runs the network call on the calling thread. */
    public boolean receivePending(Context context) {
        this.context = context.getApplicationContext();
        return PushDelivery.deliver(HttpClientConfig.getBaseUrl(this.context, ApiClient.DEFAULT_BASE_URL), this);
    }

    @Override
    public void onMessageReceived(String title, String contentUrl, long receivedTime) {
        try {
            Dao<SystemNews, Long> dao = DatabaseHelper.getInstance(context).getDao(SystemNews.class);
            List<SystemNews> same = dao.queryBuilder().where().eq("contentURL", contentUrl).and()
                    .eq("receivedTime", new Date(receivedTime)).query();
            if (!same.isEmpty()) {
                return;
            }
            SystemNews news = new SystemNews();
            news.setTitle(title);
            news.setContentURL(contentUrl);
            news.setReceivedTime(new Date(receivedTime));
            news.setRead(false);
            dao.create(news);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

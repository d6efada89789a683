/*
 * A site list screen with the history title, filled from the latest browsing records: on creation
 * it pairs a load callback with a load task and posts the task to the IO queue.
 */
package com.velvotro.browser.homepage.sitelist.recommand.history;

import android.os.Bundle;

import com.velvotro.browser.R;
import com.velvotro.browser.homepage.sitelist.common.SiteListActivity;
import com.velvotro.browser.manager.ThreadManager;

public class SiteFromHistoryActivity extends SiteListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.history);

        final HistoryLoadCallback callback = new HistoryLoadCallback(this);
        final HistoryLoadTask loadTask = new HistoryLoadTask(this, callback);
        ThreadManager.postIo(loadTask);
    }
}

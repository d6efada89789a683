/*
 * A site list screen titled with the favorite string that fills its list from bookmarks: on
 * creation it pairs a load callback with a load task and posts the task to the IO queue.
 */
package com.velvotro.browser.homepage.sitelist.recommand.bookmark;

import android.os.Bundle;

import com.velvotro.browser.R;
import com.velvotro.browser.homepage.sitelist.common.SiteListActivity;
import com.velvotro.browser.manager.ThreadManager;

public class SiteFromBookmarkActivity extends SiteListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.favorite);

        // The callback holds this activity so the loaded list can reach the activity's adapter
        // field.
        final BookmarkLoadCallback loadCallback = new BookmarkLoadCallback(this);
        final BookmarkLoadTask bookmarkLoadTask = new BookmarkLoadTask(this, loadCallback);
        ThreadManager.postIo(bookmarkLoadTask);
    }
}

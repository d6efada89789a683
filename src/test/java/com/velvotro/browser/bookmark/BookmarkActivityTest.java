/*
 * Checks the bookmark list from end to end. A bookmark added through the manager singleton appears
 * only once, even when the same address is added again with a trailing slash. Clicking its row
 * starts an activity whose intent carries the address and a source type. Bookmark counts are
 * polled through ServerFixture.waitFor with SizeIs, so each check runs only after the add has
 * landed.
 */
package com.velvotro.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    private final BookmarkManager manager = BookmarkManager.getInstance();

    @Before
    public void setUp() {
        ServerFixture.awaitStartUp(); // the app's start loads the bookmark file first
        // Clears the shared singleton's list before init, so bookmarks left by an earlier test are
        // not counted.
        manager.getBookmarks().clear();
        manager.init();
    }

    private ActivityController<BookmarkActivity> openBookmarksTab() {
        Intent intent = new Intent().putExtra("item", 1);
        return Robolectric.buildActivity(BookmarkActivity.class, intent).setup();
    }

    private static Callable<Boolean> sizeIs(final int n) {
        return new SizeIs(n);
    }

    /**
     * Reads the singleton's list size on every call, so the polled check sees adds that finish
     * after the check was created.
     */
    static final class SizeIs implements Callable<Boolean> {
        final int n;

        SizeIs(int n) {
            this.n = n;
        }

        @Override
        public Boolean call() {
            return BookmarkManager.getInstance().getBookmarks().size() == n;
        }
    }

    @Test
    public void addedBookmarkIsListedOnceAndOpensInTheBrowser() throws Exception {
        manager.addAndSync("Example", "http://127.0.0.1/pages/a.html");
        assertTrue(ServerFixture.waitFor(sizeIs(1)));
        // The same address again is refused ("already added"), also once the first add is stored.
        manager.addAndSync("Example again", "http://127.0.0.1/pages/a.html/");
        // Gives the second add time to act first; otherwise waitFor would pass at once on the size
        // of 1 left by the first add.
        Thread.sleep(200);
        assertTrue(ServerFixture.waitFor(sizeIs(1)));

        BookmarkActivity activity = openBookmarksTab().get();
        ListView list = (ListView) activity.bookmarkView.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("OPEN_HISTORY_OR_BOOKMARK_ITEM", open.getAction());
        assertEquals("http://127.0.0.1/pages/a.html", open.getStringExtra("com.velvotro.browser.BrowserActivity.goto"));
        // getIntExtra falls back to 0 here, so a missing type extra fails the check instead of
        // passing it.
        assertEquals(1, open.getIntExtra("com.velvotro.browser.BrowserActivity.type.from", 0));
    }
}

/*
 * Tests the system news screen against news records that are written as JSON files into the local
 * server's api/records/news folder. Before each test the local SystemNews table is emptied and
 * exactly two records are written, so every count below starts from those two. The tests check
 * newest-first order, that a tap opens the web details screen and marks the row read, that the
 * browser menu dot shows the unread count, and that selecting all and deleting empties the list.
 * Results land asynchronously, so each check polls through ServerFixture.waitFor, which runs
 * pending main-looper work between tries.
 */
package com.velvotro.browser.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SystemNewsDao;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SystemNewsListActivityTest {

    /**
     * Each test gets a new temporary server root, with the app's API pointed at it, and the server
     * is stopped after the test.
     */
    @Rule
    public final ServerFixture fixture = new ServerFixture();

    @Before
    public void start() throws Exception {
        // Deletes every stored news row first, so the unread counts asserted below come from the
        // two records pushed next and nothing else.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .getDao(com.velvotro.browser.vclibrary.bean.db.SystemNews.class).deleteBuilder().delete();
        // The time is used as both the file name and receivedTime. "New news" gets the later time,
        // 2000, so the ordering test expects it first.
        push("Old news", "pages/old.html", 1000L);
        push("New news", "pages/new.html", 2000L);
    }

    private void push(String title, String page, long time) throws Exception {
        // Resolves to root/api/records/news. The folders are made here because a new temporary
        // root starts empty.
        File dir = fixture.api("records/news");
        dir.mkdirs();
        // Each record file is named by its time, for example 2000.json, so two pushes with
        // distinct times never overwrite each other.
        FileOutputStream out = new FileOutputStream(new File(dir, time + ".json"));
        // contentURL is absolute: the server base URL plus the relative page, for example base +
        // "pages/new.html". The tap test matches only on that suffix.
        out.write(("{\"title\":\"" + title + "\",\"contentURL\":\"" + fixture.server.baseUrl() + page
                + "\",\"receivedTime\":" + time + "}").getBytes("UTF-8"));
        out.close();
    }

    /**
     * Reads the unread count straight from the DAO rather than from any view, so the asserts check
     * what is stored.
     */
    private static long unread() throws Exception {
        return SystemNewsDao.getInstance(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())).countUnread();
    }

    @Test
    public void pushedNewsAreListedNewestFirstAndATapOpensAndReadsOne() throws Exception {
        SystemNewsListActivity activity = Robolectric.buildActivity(SystemNewsListActivity.class).setup().get();
        // Waits until the adapter holds both records.
        assertTrue(ServerFixture.waitFor(new Rows(activity, 2)));
        // Row 0 holds receivedTime 2000 rather than 1000, which shows the list is sorted newest
        // first.
        assertEquals("New news", ((com.velvotro.browser.vclibrary.bean.db.SystemNews) activity.adapter.getItem(0)).getTitle());
        // Showing the list does not mark anything read: both records are still unread.
        assertEquals(2, unread());

        ListView list = (ListView) activity.findViewById(R.id.news_list);
        // Builds row 0 through the adapter and clicks that view, so the row's own click listener
        // is what is exercised.
        activity.adapter.getView(0, null, list).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(loadWebDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent carries the row's content URL under the "system_content_url" extra.
        assertTrue(opened.getStringExtra("system_content_url").endsWith("pages/new.html"));
        // The read mark is stored asynchronously, so this polls until the count drops from 2 to 1.
        assertTrue(ServerFixture.waitFor(new Unread(1)));
        // Builds the details screen from the same intent to show that the URL from the extra is
        // loaded into its web view.
        loadWebDetailsActivity page = Robolectric.buildActivity(loadWebDetailsActivity.class, opened).setup().get();
        assertTrue(Shadows.shadowOf(page.webView).getLastLoadedUrl().endsWith("pages/new.html"));
    }

    @Test
    public void theMenuShowsTheUnreadCount() throws Exception {
        Robolectric.buildActivity(SystemNewsListActivity.class).setup();
        // Waits for both records to count as unread before the browser is built, so the menu has a
        // count of 2 to show.
        assertTrue(ServerFixture.waitFor(new Unread(2)));
        com.velvotro.browser.activity.BrowserActivity browser =
                Robolectric.buildActivity(com.velvotro.browser.activity.BrowserActivity.class).setup().get();
        // Opens the browser menu, which holds the unread dot.
        browser.onMenuClick();
        android.widget.TextView dot = (android.widget.TextView) browser.findViewById(R.id.menu_tv_msg_dot);
        // Passes only when the dot is visible and reads exactly "2".
        assertTrue(ServerFixture.waitFor(new Shows(dot, "2")));
    }

    /**
     * Polled condition: true while the view is visible and its text equals the expected string.
     */
    static final class Shows implements Callable<Boolean> {
        final android.widget.TextView view;
        final String text;

        Shows(android.widget.TextView view, String text) {
            this.view = view;
            this.text = text;
        }

        @Override
        public Boolean call() {
            // contentEquals compares characters, so the check also works if getText returns styled
            // text rather than a String.
            return view.getVisibility() == android.view.View.VISIBLE && text.contentEquals(view.getText());
        }
    }

    @Test
    public void selectedNewsAreDeletedAndTheListEmpties() throws Exception {
        SystemNewsListActivity activity = Robolectric.buildActivity(SystemNewsListActivity.class).setup().get();
        assertTrue(ServerFixture.waitFor(new Rows(activity, 2)));
        // The buttons are tapped in the order a user would: edit mode, then select all, then
        // delete.
        activity.findViewById(R.id.btn_edit).performClick();
        activity.findViewById(R.id.check_all).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        // Both the adapter and the database must reach zero. Only then is the empty view expected
        // to be shown.
        assertTrue(ServerFixture.waitFor(new Rows(activity, 0)));
        assertTrue(ServerFixture.waitFor(new Unread(0)));
        assertEquals(android.view.View.VISIBLE, activity.emptyView.getVisibility());
    }

    /**
     * Polled condition on the adapter's row count. waitFor idles the main looper before each
     * check, so pending adapter updates are applied.
     */
    static final class Rows implements Callable<Boolean> {
        final SystemNewsListActivity activity;
        final int count;

        Rows(SystemNewsListActivity activity, int count) {
            this.activity = activity;
            this.count = count;
        }

        @Override
        public Boolean call() {
            return activity.adapter.getCount() == count;
        }
    }

    /**
     * Polled condition on the stored unread count, compared as a long because that is the DAO's
     * count type.
     */
    static final class Unread implements Callable<Boolean> {
        final long count;

        Unread(long count) {
            this.count = count;
        }

        @Override
        public Boolean call() throws Exception {
            return unread() == count;
        }
    }
}

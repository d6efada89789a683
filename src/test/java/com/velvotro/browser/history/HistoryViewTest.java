/*
 * Runs the history list inside BookmarkActivity under Robolectric with a real history DAO. The
 * first test seeds two records, posts a sync event, and hands a CountIs condition to
 * ServerFixture.waitFor until the adapter shows both rows. It then checks the day headers, the
 * intent a row tap starts, and clear-all through the trash confirm dialog. The second test
 * switches to edit mode and lays the window out at 1080x1920 to check that the bottom bar has real
 * sizes.
 */
package com.velvotro.browser.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.bookmark.BmTestUtil;
import com.velvotro.browser.bookmark.BookmarkActivity;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.vclibrary.bean.db.HistoryRecord;
import com.velvotro.browser.vclibrary.bean.events.SyncDatabaseEvent;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HistoryRecordDao;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HistoryViewTest {

    /**
     * Condition for ServerFixture.waitFor that is true once the adapter holds exactly n rows. It
     * reads view.adapter on every call, so it also sees reloads that happen after it was built.
     */
    static final class CountIs implements Callable<Boolean> {
        final HistoryView view;
        final int n;

        CountIs(HistoryView view, int n) {
            this.view = view;
            this.n = n;
        }

        @Override
        public Boolean call() {
            return view.adapter.getCount() == n;
        }
    }

    /**
     * Builds an unsaved record. ts is epoch milliseconds, wrapped in a Date for the record's
     * timestamp.
     */
    private static HistoryRecord record(String title, String url, long ts) {
        HistoryRecord r = new HistoryRecord();
        r.setHistoryTitle(title);
        r.setHistoryAddr(url);
        r.setTs(new Date(ts));
        return r;
    }

    @Test
    public void visitsAreGroupedByDayOpenAndClearAll() throws Exception {
        Activity activity = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        // The HistoryView is reached as the parent of the rl_background view, so the cast throws
        // if that view gets a different parent in the layout.
        HistoryView view = (HistoryView) ((View) activity.findViewById(R.id.rl_background).getParent());
        HistoryRecordDao dao = HistoryRecordDao.getInstance(DatabaseHelper.getInstance(activity));
        // Emptying the table first means the expected counts of 2 and then 0 cover only the rows
        // this test inserts.
        dao.clearAll();
        // 3 * 86400000 ms is 259,200,000 ms, three days back, so this visit cannot fall under
        // today.
        dao.insert(record("Old", "http://127.0.0.1/pages/old.html", System.currentTimeMillis() - 3 * 86400000L));
        dao.insert(record("New", "http://127.0.0.1/pages/new.html", System.currentTimeMillis()));
        // A page visit posts this event; the open list reloads.
        EventBus.getDefault().post(new SyncDatabaseEvent(1));
        // The inserts alone are not asserted to refresh anything; the test waits until the posted
        // event has reloaded both rows.
        assertTrue(ServerFixture.waitFor(new CountIs(view, 2)));

        // Newest first, under a "Today" header, then the older one under "Earlier".
        assertEquals("New", view.adapter.getItem(0).title);
        assertEquals(0, view.adapter.getHeaderId(0));
        // Header ids 0 and 2 differ, so the two rows sit under separate headers.
        assertEquals(2, view.adapter.getHeaderId(1));

        // A tap opens the entry in the browser as a history open.
        assertTrue(ServerFixture.clickListRow(view.findViewById(R.id.list), 0));
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/pages/new.html", open.getStringExtra("com.velvotro.browser.BrowserActivity.goto"));
        // 0 is only the default for a missing extra, so an intent without the from-type fails here
        // as well as one with a wrong value.
        assertEquals(3, open.getIntExtra("com.velvotro.browser.BrowserActivity.type.from", 0));

        // The trash button clears all history after the confirm.
        View trash = view.findViewById(R.id.trash);
        assertEquals(View.VISIBLE, trash.getVisibility());
        BmTestUtil.pauseBetweenTaps();
        trash.performClick();
        // The OK button is found by its string-resource text in the most recent dialog's decor
        // view.
        assertTrue(BmTestUtil.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.ok)));
        assertTrue(ServerFixture.waitFor(new CountIs(view, 0)));
        // Checks the database as well as the adapter, so an emptied list over remaining rows would
        // still fail.
        assertEquals(0, dao.findRecent().size());
    }

    @Test
    public void editModeShowsItsBarUnderTheList() {
        Activity activity = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        HistoryView view = (HistoryView) ((View) activity.findViewById(R.id.rl_background).getParent());
        // Edit mode is entered before measuring, so the layout below includes the bar.
        view.findViewById(R.id.btn_edit).performClick();
        View decor = activity.getWindow().getDecorView();
        // An explicit measure and layout of the decor with EXACTLY specs gives every view real
        // pixel sizes that the asserts can read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // The bar is a strip under the list: the list keeps the room, Delete and Complete show.
        assertTrue(view.findViewById(R.id.list).getHeight() > 1000);
        assertTrue(view.bottomBar.getDeleteBtn().getWidth() > 0);
        assertTrue(view.bottomBar.getTvComplete().getWidth() > 0);
    }
}

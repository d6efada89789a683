/*
 * Robolectric test of the home page: the site grid filled from the seeded list, the strip of
 * often-visited history, and the logo editor opened by a long press. Site data goes through
 * SiteListManager's cache, which is cleared before counts so stored sites are read. Results that
 * arrive later are polled through ServerFixture.waitFor with small Callable conditions. The single
 * test runs in order: wait for seeding, add a history record, build the view, check the grid and
 * strip, delete a site in the editor, then add a site and reopen the editor.
 */
package com.velvotro.browser.tabview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.bitmap.LogoFileHelper;
import com.velvotro.browser.homepage.customlogo.EditLogoView;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.bean.db.HistoryRecord;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HistoryRecordDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Date;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomePageViewTest {

    /**
     * True once AppConfig reports the seeded home sites as written.
     */
    static final class Seeded implements Callable<Boolean> {
        @Override
        public Boolean call() {
            return AppConfig.isHomeSiteInited();
        }
    }

    /**
     * Clears the cache before each read so the count comes from stored sites, not a list cached
     * before a save; true when it equals n.
     */
    static final class SiteCount implements Callable<Boolean> {
        final int n;

        SiteCount(int n) {
            this.n = n;
        }

        @Override
        public Boolean call() {
            SiteListManager.getInstance().clearHomeSitesCache();
            return SiteListManager.getInstance().getHomeSites().size() == n;
        }
    }

    /**
     * True once the image view holds any drawable.
     */
    static final class HasIcon implements Callable<Boolean> {
        final ImageView icon;

        HasIcon(ImageView icon) {
            this.icon = icon;
        }

        @Override
        public Boolean call() {
            return icon.getDrawable() != null;
        }
    }

    /**
     * True when the path is a regular file.
     */
    static final class Exists implements Callable<Boolean> {
        final File file;

        Exists(File file) {
            this.file = file;
        }

        @Override
        public Boolean call() {
            return file.isFile();
        }
    }

    @Test
    public void homeShowsSeededGridAndVisitedStripAndEditsByLongPress() throws Exception {
        // Seeding may still be running, so the seeded count is read only after the flag is set.
        assertTrue(ServerFixture.waitFor(new Seeded()));
        SiteListManager.getInstance().clearHomeSitesCache();
        int seeded = SiteListManager.getInstance().getHomeSites().size();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HistoryRecord often = new HistoryRecord();
        often.setHistoryTitle("Often");
        often.setHistoryAddr("http://127.0.0.1/pages/often.html");
        often.setCount(7);
        often.setTs(new Date());
        HistoryRecordDao.getInstance(DatabaseHelper.getInstance(activity)).insert(often);
        // Drops the manager's cached history so the new record is read on the next load.
        SiteListManager.getInstance().clearHistoryRecords();

        FrameLayout parent = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(R.layout.layout_home, parent, true);
        activity.setContentView(parent);
        // The view is built on an already-inflated layout_home; bindHost gets only the editor, and
        // the other four arguments are null.
        HomePageView home = new HomePageView(parent);
        EditLogoView editor = new EditLogoView(activity);
        parent.addView(editor);
        home.bindHost(null, null, null, null, editor);
        // Waits until the manager reports the seeded count before the grid is read; this result is
        // not asserted.
        ServerFixture.waitFor(new SiteCount(seeded));

        // The grid shows the seeded sites in order; the strip shows the often visited page.
        View first = home.logoView.findViewById(R.id.logo_item1);
        assertEquals("Google", ((TextView) first.findViewById(R.id.site_name)).getText().toString());
        assertEquals(View.VISIBLE, home.visitedView.getVisibility());
        assertEquals("Often", ((TextView) home.visitedView.findViewById(R.id.site_name)).getText().toString());

        // The grid drew and stored Google's logo; without that file the editor shows the default icon.
        File logo = new File(LogoFileHelper.getLogoPath("www.google.comGoogle"));
        assertTrue(ServerFixture.waitFor(new Exists(logo)));
        // Pending logic and IO work finishes before the file is deleted.
        ServerFixture.awaitLogicAndIo();
        assertTrue(logo.delete());

        // A long press on a logo, then lifting the finger, opens the editor with every site.
        first.performLongClick();
        long now = SystemClock.uptimeMillis();
        // The ACTION_UP after the long press opens the editor; it is passed straight to
        // onInterceptTouchEvent.
        home.logoView.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        GridView grid = (GridView) editor.findViewById(R.id.grid_edit_logo);
        assertEquals(seeded, grid.getAdapter().getCount());
        ImageView icon = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.site_pic);
        // The logo file is gone, so the test only requires some drawable to appear on the first
        // icon.
        assertTrue(ServerFixture.waitFor(new HasIcon(icon)));

        // Delete the first site, then complete: the home grid is saved without it.
        grid.getAdapter().getView(0, null, (ViewGroup) grid).findViewById(R.id.delete).performClick();
        editor.findViewById(R.id.tv_edit_logo_complete).performClick();
        assertTrue(ServerFixture.waitFor(new SiteCount(seeded - 1)));
        // Facebook moved to the first place and its order was rewritten to 0.
        assertEquals("Facebook", SiteListManager.getInstance().getHomeSites().get(0).getSiteName());
        assertEquals(0, SiteListManager.getInstance().getHomeSites().get(0).getOrder());

        // A site added afterwards is in the editor the next time it opens, and stays on completing.
        assertTrue(SiteListManager.getInstance().addSite(new Site("Harbour", "http://127.0.0.1/pages/harbour.html"), true));
        home.logoView.findViewById(R.id.logo_item1).performLongClick();
        now = SystemClock.uptimeMillis();
        home.logoView.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // The same editor grid is checked again: one site removed and Harbour added gives seeded -
        // 1 + 1 entries.
        assertEquals(seeded, grid.getAdapter().getCount());
        editor.findViewById(R.id.tv_edit_logo_complete).performClick();
        assertTrue(ServerFixture.waitFor(new SiteCount(seeded)));
    }
}

/*
 * Tests the screen for adding recommended and typed sites to the home grid. It waits for the
 * first-run seeding, reads the add tile's order, then starts a ServerFixture on a temporary folder
 * and opens AddMoreSiteActivity. It adds a recommended site through its row button and a custom
 * site through the header dialog. After each step it re-reads the home sites from SiteListManager
 * to check where the new site landed and how far the add tile moved.
 */
package com.velvotro.browser.homepage.sitelist;

import com.velvotro.browser.setting.ServerFixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.bookmark.BmTestUtil;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AddMoreSiteActivityTest {

    /**
     * Gives each test a fresh directory to serve as the ServerFixture's root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerFixture server;

    @After
    public void tearDown() {
        // server stays null when the test fails before creating it, so stopping is skipped then.
        if (server != null) {
            server.stop();
        }
    }

    static final class Seeded implements Callable<Boolean> {
        @Override
        public Boolean call() {
            // True once the app config reports that the home sites have been seeded.
            return AppConfig.isHomeSiteInited();
        }
    }

    /**
     * Condition that is true when the list's adapter reports exactly n rows, header and footer
     * included.
     */
    static final class RowsShown implements Callable<Boolean> {
        final ListView list;
        final int n;

        RowsShown(ListView list, int n) {
            this.list = list;
            this.n = n;
        }

        @Override
        public Boolean call() {
            return list.getAdapter().getCount() == n;
        }
    }

    /**
     * Clears the cache first so each lookup reads the current stored sites. Returns null when no
     * id matches, so a chained getOrder() on a missing site throws a NullPointerException.
     */
    private static HomeSite find(String id) {
        SiteListManager.getInstance().clearHomeSitesCache();
        for (HomeSite site : SiteListManager.getInstance().getHomeSites()) {
            if (id.equals(site.getSiteId())) {
                return site;
            }
        }
        return null;
    }

    @Test
    public void seededGridTakesServerAndTypedSitesBeforeTheAddTile() throws Exception {
        // The first run seeds the home sites from the bundled list, with the more and add tiles.
        assertTrue(ServerFixture.waitFor(new Seeded()));
        // Captured before any change. The typed and the added site are then checked against this
        // value: the first site takes it, and the add tile moves to +1 and later to +2.
        long addOrder = find("SiteIdAdd").getOrder();
        assertTrue(find("SiteIdMore") != null);

        server = new ServerFixture(folder.getRoot());
        AddMoreSiteActivity activity = Robolectric.buildActivity(AddMoreSiteActivity.class).setup().get();
        ListView list = activity.recommendView;
        // The server's four recommended sites, plus the header and footer rows.
        assertTrue(ServerFixture.waitFor(new RowsShown(list, 6)));

        // "+" on the first site puts it where the add tile was and hides the row.
        View row = list.getAdapter().getView(1, null, list);
        BmTestUtil.pauseBetweenTaps();
        row.findViewById(R.id.btn_add).performClick();
        HomeSite added = find("1_1");
        assertEquals(addOrder, added.getOrder());
        assertEquals(addOrder + 1, find("SiteIdAdd").getOrder());
        // Six rows drop to five once the added site's row is hidden.
        assertTrue(ServerFixture.waitFor(new RowsShown(list, 5)));

        // A site typed into the header's dialog is added as a custom site.
        list.getAdapter().getView(0, null, list).findViewById(R.id.line_custom_edit).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_title)).setText("Mine");
        ((EditText) dialog.findViewById(R.id.et_url)).setText("127.0.0.1/pages/mine.html");
        dialog.findViewById(R.id.tv_add).performClick();
        SiteListManager.getInstance().clearHomeSitesCache();
        List<HomeSite> sites = SiteListManager.getInstance().getHomeSites();
        // The typed site is expected one place before the last entry of the ordered list.
        HomeSite mine = sites.get(sites.size() - 2);
        assertEquals("Mine", mine.getSiteName());
        assertTrue(mine.isCustom());
        // Each of the two additions pushes the add tile back one place, so it ends at addOrder +
        // 2.
        assertEquals(addOrder + 2, find("SiteIdAdd").getOrder());
    }
}

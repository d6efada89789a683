/*
 * Tests the settings rows that open a screen of their own. Each screen is followed the way a user
 * would reach it: a tap records a started intent, and tap asserts the intent's target class and
 * builds that screen from it. The clear-data tests seed history, a cookie, a cache file or a
 * finished download and check that each is removed. The default-browser test changes what the
 * package manager reports, so one screen shows three states. The help and download-folder tests
 * check the text shown and the folder that is picked. Taps that pass a rapid-tap guard wait 650 ms
 * first.
 */
package com.velvotro.browser.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.activity.help.HelpActivity;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.downloadfolder.SelectDownloadDir;
import com.velvotro.browser.downloadfolder.SettingDownloadPath;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.vclibrary.bean.db.HistoryRecord;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HistoryRecordDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

/** The settings rows that open a screen of their own: clear data, default browser, help, download folder. */
@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest {

    /**
     * A fresh settings screen, built before every test.
     */
    private SettingActivity settings;

    @Before
    public void open() {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps a row of `from` and starts the screen it asked for. */
    private static <T extends Activity> T tap(Activity from, int rowId, Class<T> screen) {
        // The row click is expected to start exactly one screen.
        from.findViewById(rowId).performClick();
        // getNextStartedActivity hands out each recorded intent once, so a later tap reads only
        // its own intent.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built with the same intent, so any extras the row set reach it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void ok(android.app.Dialog dialog) {
        // common_btn_middle is the confirm button of the app's dialogs used here.
        dialog.findViewById(R.id.common_btn_middle).performClick();
    }

    @Test
    public void clearAllEmptiesHistoryCookiesAndCacheAndExitClearIsSwitchedOn() throws Exception {
        Robolectric.buildActivity(BrowserActivity.class).setup();
        // Seeds one history record, plus a cookie on the same host and a file in the cache folder
        // below, so each kind of data has something to clear.
        final HistoryRecordDao history = HistoryRecordDao.getInstance(DatabaseHelper.getInstance(settings));
        HistoryRecord record = new HistoryRecord();
        record.setHistoryAddr("http://a.example/");
        history.insert(record);
        CookieManager.getInstance().setCookie("http://a.example/", "k=v");
        File cached = new File(settings.getCacheDir(), "page.bin");
        // createNewFile returning true shows the file did not already exist, so the later exists()
        // check can only fail because of clearing.
        assertTrue(cached.createNewFile());

        ClearDataActivity clear = tap(settings, R.id.line_clear_data, ClearDataActivity.class);
        clear.findViewById(R.id.line_clear_all).performClick();
        // Confirms the clear-all dialog.
        ok(ShadowDialog.getLatestDialog());
        // History is cleared asynchronously, so this polls until the recent list is empty. The
        // cookie, cache and size checks follow.
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return history.findRecent().isEmpty();
            }
        }));
        assertNull(CookieManager.getInstance().getCookie("http://a.example/"));
        assertFalse(cached.exists());
        // Once cleared, the screen's cache-size label reads "0B".
        assertEquals("0B", ((TextView) clear.findViewById(R.id.cache_size)).getText().toString());
        // Clicking the exit-clear row switches the setting on, as the assert after it checks.
        clear.findViewById(R.id.line_exit_clear).performClick();
        assertTrue(com.velvotro.browser.manager.AppConfig.isExitClear());
    }

    @Test
    public void clearDataRowsAreOnScreenToTap() {
        ClearDataActivity clear = tap(settings, R.id.line_clear_data, ClearDataActivity.class);
        for (int id : new int[]{R.id.line_clear_cookie, R.id.line_clear_cache, R.id.line_clear_history,
                R.id.line_clear_download, R.id.line_clear_all, R.id.line_exit_clear}) {
            // A positive height means each of the six rows was laid out with room, and not hidden
            // or collapsed.
            assertTrue(clear.findViewById(id).getHeight() > 0);
        }
    }

    @Test
    public void clearDownloadsWithTheirFilesRemovesTasksAndFiles() throws Exception {
        com.velvotro.browser.download.DlTestUtil.registerEmptyMediaStore();
        // Built by hand rather than as a rule, so the finally block below stops it.
        ServerFixture fixture = new ServerFixture();
        try {
            // The server serves root/files/a.txt at base + "files/a.txt". The file holds three
            // bytes.
            ServerFixture.write(new File(fixture.root, "files/a.txt"), "abc");
            com.velvotro.browser.download.DlTestUtil.onWifi();
            final String url = fixture.baseUrl() + "files/a.txt";
            com.velvotro.browser.download.DownloadStarter.startDownloadWithInfo(url, url, null, null, null, "text/plain", 0);
            // Polls until the task for this URL exists and its status reaches 8. The saved file is
            // checked after that.
            assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    DownloadItemInfo info = DownloadManager2.getInstance().getInfoByUrl(url);
                    return info != null && info.mStatus == 8;
                }
            }));
            // The path of the saved file is taken from the task's info, so the test later checks
            // exactly that file.
            final File saved = new File(DownloadManager2.getInstance().getInfoByUrl(url).mFilePath);
            assertTrue(saved.exists());

            ClearDataActivity clear = tap(settings, R.id.line_clear_data, ClearDataActivity.class);
            clear.findViewById(R.id.line_clear_download).performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog's content text is tapped before OK. The wait below then expects both the
            // task list and the saved file to be gone.
            dialog.findViewById(R.id.tv_content).performClick();
            ok(dialog);
            assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return DownloadManager2.getInstance().items.isEmpty() && !saved.exists();
                }
            }));
        } finally {
            // Stops the server even when a check fails.
            fixture.stop();
        }
    }

    @Test
    public void defaultBrowserScreenClearsThisAppOrOpensTheOtherDefaultsSettingsOrTheChooser() throws Exception {
        PackageManager pm = settings.getPackageManager();
        // Registers this app's BrowserActivity as the preferred handler for VIEW http links, so
        // the screen starts in the state where this app holds the role.
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_BROWSABLE);
        http.addDataScheme("http");
        ComponentName self = new ComponentName(settings, BrowserActivity.class);
        pm.addPreferredActivity(http, IntentFilter.MATCH_CATEGORY_SCHEME, new ComponentName[]{self}, self);

        // This app holds the role: "clear" forgets its preferred activities.
        settings.findViewById(R.id.line_default_browser).performClick();
        // The controller is kept so the screen can be paused and resumed later without being
        // rebuilt.
        ActivityController<SetDefaultBrowserActivity> screen = Robolectric.buildActivity(SetDefaultBrowserActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.rl_clear_default_self).getVisibility());
        unhurried(screen.get().findViewById(R.id.btn_clear_self));
        ok(ShadowDialog.getLatestDialog());
        ArrayList<ComponentName> preferred = new ArrayList<ComponentName>();
        // Reads the preferred activities of this package only. After the clear the list must be
        // empty.
        pm.getPreferredActivities(new ArrayList<IntentFilter>(), preferred, settings.getPackageName());
        assertTrue(preferred.isEmpty());

        // Another browser holds it: "clear" opens that app's details in the system settings.
        linksResolveTo(pm, "com.other.browser", "com.other.browser.Main");
        // Pausing and resuming makes the screen check the state again. The checks below rely on it
        // picking up the new answer.
        screen.pause().resume();
        unhurried(screen.get().findViewById(R.id.btn_clear));
        Intent details = Shadows.shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details intent targets the other browser through a "package:" data URI.
        assertEquals("package:com.other.browser", details.getDataString());

        // None is chosen: "set" opens the system chooser for a web link.
        linksResolveTo(pm, "android", "com.android.internal.app.ResolverActivity");
        // With links resolving to the system's ResolverActivity, the screen must show its "set
        // default" row.
        screen.pause().resume();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.rl_set_default).getVisibility());
        unhurried(screen.get().findViewById(R.id.btn_set));
        Intent chooser = Shadows.shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chooser.getAction());
        assertEquals("com.android.internal.app.ResolverActivity", chooser.getComponent().getClassName());
        // The chooser intent's data is the screen's default_browser_website string.
        assertEquals(screen.get().getString(R.string.default_browser_website), chooser.getDataString());
    }

    /** The system's answer to "who opens web links" becomes pkg/name. */
    private static void linksResolveTo(PackageManager pm, String pkg, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = name;
        Shadows.shadowOf(pm).setResolveInfosForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")),
                Collections.singletonList(info));
    }

    /** A tap after a pause, so the guard against rapid taps (600 ms, wall clock) lets it through. */
    private static void unhurried(View button) throws InterruptedException {
        // 650 ms is just over the 600 ms guard.
        Thread.sleep(650);
        button.performClick();
    }

    @Test
    public void helpRowShowsTheHelpText() {
        HelpActivity help = tap(settings, R.id.line_help, HelpActivity.class);
        // Searches the whole window for a TextView whose text is exactly the help string.
        assertTrue(showsText(help.getWindow().getDecorView(), help.getString(R.string.help_content)));
        help.findViewById(R.id.help_back).performClick();
        // The back control finishes the help screen.
        assertTrue(help.isFinishing());
    }

    private static boolean showsText(View v, String text) {
        // The whole text must match, not just contain the string. The search goes depth-first and
        // stops at the first match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void folderChosenInThePickerBecomesTheDownloadFolder() throws Exception {
        // Taps go through two levels: settings, then download settings, then the storage screen.
        SettingDownloadActivity downloads = tap(settings, R.id.line_download, SettingDownloadActivity.class);
        SettingDownloadPath storage = tap(downloads, R.id.line_download_path, SettingDownloadPath.class);
        // Makes sure a Movies folder exists under the storage root, so the picker has it to list.
        // mkdirs returns false when the folder already exists, which isDirectory covers.
        File movies = new File(StoragePaths.getStorageRoot(), "Movies");
        assertTrue(movies.mkdirs() || movies.isDirectory());
        assertTrue(showsText(storage.findViewById(R.id.downlaod_dest1), storage.getString(R.string.download_folder_phone)));
        SelectDownloadDir picker = tap(storage, R.id.downlaod_dest1, SelectDownloadDir.class);
        ListView folders = (ListView) picker.findViewById(R.id.lv_folders);
        // Builds each row through the adapter and clicks the first one named Movies. The click is
        // delayed because of the tap guard.
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            View row = folders.getAdapter().getView(i, null, folders);
            if ("Movies".equals(((TextView) row.findViewById(R.id.tv_file_name)).getText().toString())) {
                unhurried(row);
                break;
            }
        }
        picker.findViewById(R.id.btn_confirm).performClick();
        // Runs the posted work that carries the choice back to the parent screens.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // resolveDownloadDir(null) gives the chosen folder with a trailing separator, for example
        // <storage root>/Movies/.
        assertEquals(movies.getPath() + File.separator, com.velvotro.browser.download_refactor.util.DownloadPathUtils.resolveDownloadDir(null));
        // The new folder must show on both parent screens, the storage screen and the download
        // settings.
        assertTrue(((TextView) storage.findViewById(R.id.current_dest)).getText().toString().contains("Movies"));
        assertTrue(((TextView) downloads.findViewById(R.id.tv_download_path)).getText().toString().contains("Movies"));
    }
}

/*
 * Runs the download engine end to end against the local HTTP server that ServerFixture serves from
 * its root folder, with a running BrowserActivity and Robolectric's WebView. Setup writes a page,
 * resets the engine's singletons by reflection, clears the current task and reports Wi-Fi. Each
 * test starts a job the way the user would, then polls with awaitStatus while advancing the main
 * looper. It checks the saved bytes, the file name, the referer, notifications, broadcasts, the
 * database and the server's requests.log. The delay, fail and status query parameters shape the
 * server's replies, as the request log and the reasons checked below show.
 */
package com.velvotro.browser.download_refactor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.download_refactor.dialog.DownloadDialog;
import com.velvotro.browser.download_refactor.dialog.DownloadNetChangeDialog;
import com.velvotro.browser.download_refactor.network.NetworkMonitorManager;
import com.velvotro.browser.download_refactor.network.NetworkTypeRegistry;
import com.velvotro.browser.download_refactor.util.DownloadPathUtils;
import com.velvotro.browser.download_refactor.util.DownloadPolicy;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * The download engine's jobs, each started as a user starts it in the running browser: a page from
 * the local server stand-in is open, its WebView hands a file link to the browser's DownloadListener
 * and the user confirms the name dialog, or the user long-presses an image and picks "download".
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    private ServerFixture fixture;
    private Context app;
    /**
     * Null until openPage runs, which is why tearDown checks it before stopping the activity.
     */
    private ActivityController<BrowserActivity> browser;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        app = JuziApp.getInstance();
        fixture = new ServerFixture();
        new File(fixture.root, "files").mkdirs();
        new File(fixture.root, "pages").mkdirs();
        Files.write(new File(fixture.root, "pages/page.html").toPath(),
                "<html><body><a href=\"/files/report.bin\">report</a><img src=\"/files/photo.png\"></body></html>"
                        .getBytes(StandardCharsets.UTF_8));
        // Nulling these singleton fields means tasks, listeners and network state left by an
        // earlier test in the same class loader do not carry over.
        setStatic(DownloadManager2.class, "instance", null);
        setStatic(NetworkTypeRegistry.class, "instance", null);
        setStatic(NetworkMonitorManager.class, "instance", null);
        DownloadTask2.clearCurrent();
        // Starting on Wi-Fi keeps the mobile-data question away from every test except the one
        // that switches networks.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        if (browser != null) {
            // The browser is taken through pause, stop and destroy before the server stops, so no
            // work is left aimed at a closed server.
            browser.pause().stop().destroy();
        }
        fixture.stop();
    }

    @Test
    public void fileLinkIsConfirmedThenLandsInTheFolderWithProgressNotificationAndMediaScan() throws Exception {
        // 100000 random bytes, seeded by the size, are served from files/report.bin and later
        // compared byte for byte with the saved copy.
        byte[] data = serverFile("report.bin", 100000);
        ProgressRecorder progress = new ProgressRecorder();
        DownloadManager2.getInstance().addListener(progress);

        download(url("report.bin"));

        // Status 8 with at least 0 bytes is the state every test waits for before reading the
        // finished file.
        DownloadItemInfo info = awaitStatus(url("report.bin"), 8, 0);
        // The file lands in the default download folder, under the name from the attachment
        // disposition that clickFileLink sends.
        File file = new File(DownloadPathUtils.resolveDownloadDir(""), "report.bin");
        assertEquals(file.getAbsolutePath(), info.mFilePath);
        // The referer is the URL of the page open in the tab when the link was followed.
        assertEquals(pageUrl(), info.mReferer);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertEquals(data.length, progress.lastBytes);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress notification is posted under the task id cast to int.
        assertNotNull(Shadows.shadowOf(notifications).getNotification((int) info.mId));
        boolean scanned = false;
        for (Intent intent : Shadows.shadowOf(JuziApp.getInstance()).getBroadcastIntents()) {
            // The |= keeps scanned true once any broadcast asks the media scanner to scan this
            // file's path.
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())
                    && file.getAbsolutePath().equals(intent.getData().getPath());
        }
        assertTrue(scanned);
    }

    @Test
    public void imageLongPressDownloadSavesTheImageUnderTheServersName() throws Exception {
        byte[] data = serverFile("photo.png", 3000);
        ShadowWebView page = Shadows.shadowOf(openPage());
        // The hit test result makes the long press look like a press on an image with this URL, so
        // the browser's popup offers the download item clicked next.
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url("photo.png")));
        page.getOnLongClickListener().onLongClick(web);
        Shadows.shadowOf(JuziApp.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_download_img_ll).performClick();

        DownloadItemInfo info = awaitStatus(url("photo.png"), 8, 0);
        assertEquals("photo.png", new File(info.mFilePath).getName());
        assertEquals(pageUrl(), info.mReferer);
        assertArrayEquals(data, Files.readAllBytes(new File(info.mFilePath).toPath()));
    }

    @Test
    public void encodedNameInTheDispositionNamesTheSavedFile() throws Exception {
        serverFile("naive.pdf", 3000);
        openPage();
        // The listener is called directly with an RFC 5987 filename*: the UTF-8 percent-escapes
        // %C3%AF and %20 decode to ï and a space, giving the name asserted below.
        Shadows.shadowOf(web).getDownloadListener().onDownloadStart(url("naive.pdf"), web.getSettings().getUserAgentString(),
                "attachment; filename*=UTF-8''na%C3%AFve%20report.pdf", "application/pdf", 0);
        startedActivity(DownloadDialog.class).findViewById(R.id.btn_ok).performClick();
        assertEquals("na\u00efve report.pdf", new File(awaitStatus(url("naive.pdf"), 8, 0).mFilePath).getName());
    }

    @Test
    public void pausedDownloadResumesWithARangeRequest() throws Exception {
        byte[] data = serverFile("movie.bin", 300000);
        // delay=15 slows the server's reply so the job can be caught mid-transfer, with status 2
        // and at least 20000 of its 300000 bytes.
        String url = url("movie.bin") + "?delay=15";
        download(url);
        DownloadItemInfo info = awaitStatus(url, 2, 20000);

        // After the pause the task reaches status 4 holding only part of the file.
        DownloadManager2.getInstance().pause(info.mId);
        awaitStatus(url, 4, 0);
        assertTrue(info.mCurrentBytes < data.length);

        // Restarting the same id continues the file; the request log's 206 line with a bytes=
        // range shows the second request asked only for the rest.
        DownloadManager2.getInstance().startDownload(info.mId);
        awaitStatus(url, 8, 0);
        assertArrayEquals(data, Files.readAllBytes(new File(info.mFilePath).toPath()));
        assertTrue(requestLog("movie.bin"), requestLog("movie.bin").contains("206 /files/movie.bin bytes="));
    }

    @Test
    public void unavailableServerIsRetriedAfterItsRetryAfter() throws Exception {
        byte[] data = serverFile("retry.bin", 5000);
        // With fail=1 the first reply is 503 and the next 200, and startsWith checks that order in
        // the first two log lines for the file.
        String url = url("retry.bin") + "?fail=1";
        download(url);
        DownloadItemInfo info = awaitStatus(url, 8, 0);
        assertArrayEquals(data, Files.readAllBytes(new File(info.mFilePath).toPath()));
        assertTrue(requestLog("retry.bin"), requestLog("retry.bin").startsWith("503 /files/retry.bin -\n200 /files/retry.bin -\n"));
    }

    @Test
    public void failedDownloadsShowTheirReason() throws Exception {
        download(url("missing.bin"));
        // A missing file ends in status 16 with reason 1003, while a forced 503 ends in status 16
        // with reason 1000.
        assertEquals(1003, awaitStatus(url("missing.bin"), 16, 0).mReason);
        String busy = url("busy.bin") + "?status=503";
        download(busy);
        assertEquals(1000, awaitStatus(busy, 16, 0).mReason);
    }

    @Test
    public void onMobileDataTheUserIsAskedBeforeDownloading() throws Exception {
        byte[] data = serverFile("clip.bin", 3000);
        network(ConnectivityManager.TYPE_MOBILE);
        clickFileLink(url("clip.bin"));

        // On mobile data the engine asks through DownloadNetChangeDialog before adding anything,
        // so no task exists for the URL yet.
        DownloadNetChangeDialog question = (DownloadNetChangeDialog) startedActivity(DownloadNetChangeDialog.class);
        assertTrue(DownloadManager2.getInstance().getInfoByUrl(url("clip.bin")) == null);
        // The middle button's answer leads on to the usual name dialog, and the URL is then
        // recorded in NetworkTypeRegistry.
        question.middleButton.performClick();
        startedActivity(DownloadDialog.class).findViewById(R.id.btn_ok).performClick();

        DownloadItemInfo info = awaitStatus(url("clip.bin"), 8, 0);
        assertArrayEquals(data, Files.readAllBytes(new File(info.mFilePath).toPath()));
        assertTrue(NetworkTypeRegistry.getInstance().contains(url("clip.bin")));
    }

    @Test
    public void oldDownloadTableIsMigratedAndLoadedAtStart() throws Exception {
        // The app's start has made download_db already (on the database thread): the previous
        // version's database takes its place, and the engine then starts over it.
        Shadows.shadowOf(DownloadPolicy.getHandler(1).getLooper()).idle();
        // Idling the database handler first lets the app finish creating download_db, so that
        // creation cannot recreate the file over the old database built next.
        app.deleteDatabase("download_db");
        File done = new File(fixture.root, "old.bin");
        new FileOutputStream(done).close();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("download_db"), null);
        // The previous schema at version 1, with one column per field and no separate header
        // table.
        old.execSQL("CREATE TABLE table_download_info (pageUrl TEXT, fileName TEXT, createDate INTEGER, destination TEXT,"
                + " status INTEGER, currentBytes INTEGER, url TEXT, contentDisposition TEXT, cookies TEXT,"
                + " userAgent TEXT, contentLength INTEGER, mimetype TEXT, finishDate INTEGER)");
        // old.bin has status 5, a destination that exists as an empty file, a cookie and a user
        // agent; half.bin has status 2 and a destination that does not exist.
        old.execSQL("INSERT INTO table_download_info VALUES ('http://p/', 'old.bin', 1, ?, 5, 10, 'http://h/old.bin',"
                + " null, 'c=1', 'UA', 10, 'application/octet-stream', 2)", new Object[]{done.getPath()});
        old.execSQL("INSERT INTO table_download_info VALUES ('http://p/', 'half.bin', 1, '/x/half.bin', 2, 4, 'http://h/half.bin',"
                + " null, null, null, 10, null, 3)");
        old.setVersion(1);
        old.close();

        // After migration, old.bin loads with status 8 and half.bin with status 4.
        awaitStatus("http://h/old.bin", 8, 0);
        awaitStatus("http://h/half.bin", 4, 0);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("download_db").getPath(), null, 0);
        Cursor headers = db.rawQuery("SELECT header FROM request_headers WHERE download_id = ?",
                new String[]{String.valueOf(DownloadManager2.getInstance().getInfoByUrl("http://h/old.bin").mId)});
        // The migrated old.bin row owns three rows in request_headers.
        assertEquals(3, headers.getCount());
        headers.close();
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'table_download_info'", null);
        // The old table is gone from sqlite_master once the migration has run.
        assertFalse(tables.moveToFirst());
        tables.close();
        db.close();
    }

    // ---- helpers

    private String url(String name) {
        return fixture.baseUrl() + "files/" + name;
    }

    private String pageUrl() {
        return fixture.baseUrl() + "pages/page.html";
    }

    /** Starts the browser and opens the page in its tab (Robolectric's WebView loads nothing itself). */
    private WebView openPage() throws Exception {
        browser = Robolectric.buildActivity(BrowserActivity.class).setup();
        // Loads the page into tab 0, then unwraps the tab's view to reach the platform WebView
        // that the shadows drive.
        TabViewManager.getInstance().loadUrl(pageUrl(), 0);
        web = (WebView) TabViewManager.getInstance().getCurrentTab().getWebView().getWebView().getView();
        ShadowWebView page = Shadows.shadowOf(web);
        // Firing page started, pushing history and firing page finished lets the browser record
        // pageUrl as the tab's current page, which the tests later read back as the referer.
        page.getWebViewClient().onPageStarted(web, pageUrl(), null);
        page.pushEntryToHistory(pageUrl());
        page.getWebViewClient().onPageFinished(web, pageUrl());
        // Runs the work the page events posted to the main looper before the test continues.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    /** The user follows a link to a file: the WebView hands it to the download listener the browser set. */
    private void clickFileLink(String url) throws Exception {
        if (web == null) {
            openPage();
        }
        // Strips everything up to the last slash and any query, so files/movie.bin?delay=15 gives
        // movie.bin.
        String name = url.replaceAll(".*/|\\?.*", "");
        Shadows.shadowOf(web).getDownloadListener().onDownloadStart(url, web.getSettings().getUserAgentString(),
                "attachment; filename=\"" + name + "\"", "application/octet-stream", 0);
    }

    /** A file link followed on the page, and the name dialog confirmed. */
    private void download(String url) throws Exception {
        clickFileLink(url);
        // The download starts only once OK is pressed on the name dialog.
        startedActivity(DownloadDialog.class).findViewById(R.id.btn_ok).performClick();
    }

    private byte[] serverFile(String name, int size) throws IOException {
        byte[] data = new byte[size];
        // Seeding Random with the size makes the content repeatable for a given size.
        new Random(size).nextBytes(data);
        Files.write(new File(fixture.root, "files/" + name).toPath(), data);
        return data;
    }

    /** The server's answers for one file, a line each. */
    private String requestLog(String name) throws IOException {
        StringBuilder lines = new StringBuilder();
        // Matching " /files/name " with spaces on both sides keeps lines for other names that
        // merely share a prefix out of the log for this file.
        for (String line : Files.readAllLines(new File(fixture.root, "requests.log").toPath())) {
            if (line.contains(" /files/" + name + " ")) {
                lines.append(line).append('\n');
            }
        }
        return lines.toString();
    }

    /**
     * Marks the given type connected and active and the other one disconnected; any type other
     * than Wi-Fi or mobile leaves both disconnected and the active network as it was.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int t : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean on = t == type;
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, t, 0, true, on ? NetworkInfo.State.CONNECTED
                    : NetworkInfo.State.DISCONNECTED);
            Shadows.shadowOf(cm).setNetworkInfo(t, info);
            if (on) {
                Shadows.shadowOf(cm).setActiveNetworkInfo(info);
            }
        }
    }

    private static Activity startedActivity(Class<? extends Activity> type) throws Exception {
        Started started = new Started(type);
        // Started consumes started intents one at a time, so it waits past unrelated activities
        // until one of this type appears.
        assertTrue(type.getSimpleName() + " was not started", ServerFixture.waitFor(started));
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static DownloadItemInfo awaitStatus(String url, int status, long bytes) throws Exception {
        // On timeout the task is still looked up, so the failure message shows its current status
        // and reason, or that it was never added.
        boolean reached = ServerFixture.waitFor(new Reached(url, status, bytes));
        DownloadItemInfo info = DownloadManager2.getInstance().getInfoByUrl(url);
        assertTrue(url + (info == null ? " not added" : " at " + info.mStatus + "/" + info.mReason), reached);
        return info;
    }

    /**
     * Writes a static field by reflection, even a private one, as setUp does for the singletons.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The task for url is in status with at least bytes downloaded; the clock runs on meanwhile. */
    static final class Reached implements Callable<Boolean> {
        final String url;
        final int status;
        final long bytes;

        Reached(String url, int status, long bytes) {
            this.url = url;
            this.status = status;
            this.bytes = bytes;
        }

        public Boolean call() {
            // Each poll moves the main looper clock 20 ms forward, so that delayed work such as
            // retries and posted progress can run while waiting.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            DownloadItemInfo info = DownloadManager2.getInstance().getInfoByUrl(url);
            // A bytes value of 0 makes this a check on the status alone.
            return info != null && info.mStatus == status && info.mCurrentBytes >= bytes;
        }
    }

    /** An activity of the type was started; keeps its intent. */
    static final class Started implements Callable<Boolean> {
        final Class<?> type;
        Intent intent;

        Started(Class<?> type) {
            this.type = type;
        }

        public Boolean call() {
            // getNextStartedActivity removes the intent it returns, so intents of other types are
            // dropped; once a match is kept, later calls stay true.
            Intent next = Shadows.shadowOf(JuziApp.getInstance()).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                intent = next;
            }
            return intent != null;
        }
    }

    /**
     * Records only byte progress, in a volatile field, since engine callbacks may arrive on a
     * thread other than the test's.
     */
    static final class ProgressRecorder implements com.velvotro.browser.download_refactor.listener.DownloadListener2 {
        volatile long lastBytes;

        public void onProgressDetail(long taskId, int status, int reason) {
        }

        public void onByteProgress(long taskId, long downloadedBytes, long totalBytes, long speed) {
            lastBytes = downloadedBytes;
        }

        public void onTasksLoaded(java.util.ArrayList<DownloadItemInfo> tasks) {
        }

        public void onTaskChanged(boolean isAdd, long taskId, DownloadItemInfo task) {
        }

        public void onSelectionChanged(boolean isAll, long[] taskIds) {
        }
    }
}

package com.velvotro.browser.download_refactor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.download.DecorViewDelegate;
import com.velvotro.browser.download.DownloadStarter;
import com.velvotro.browser.download_refactor.dialog.DownloadDialog;
import com.velvotro.browser.download_refactor.dialog.DownloadNetChangeDialog;
import com.velvotro.browser.download_refactor.network.NetworkMonitorManager;
import com.velvotro.browser.download_refactor.network.NetworkTypeRegistry;
import com.velvotro.browser.download_refactor.util.DownloadPathUtils;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

/**
 * The download engine's jobs, each started the way the program starts a download: the browser's
 * WebView path (DecorViewDelegate, with the confirm dialog) or the other screens' path
 * (download.DownloadStarter), against the local server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    private File root;
    private LocalServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = JuziApp.getInstance();
        root = Files.createTempDirectory("dlserver").toFile();
        new File(root, "files").mkdirs();
        server = LocalServer.start(root);
        setStatic(DownloadManager2.class, "instance", null);
        setStatic(NetworkTypeRegistry.class, "instance", null);
        setStatic(NetworkMonitorManager.class, "instance", null);
        DownloadTask2.clearCurrent();
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageDownloadIsConfirmedThenLandsInTheFolderWithProgressNotificationAndMediaScan() throws Exception {
        byte[] data = serverFile("report.bin", 100000);
        ProgressRecorder progress = new ProgressRecorder();
        DownloadManager2.getInstance().addListener(progress);

        DecorViewDelegate.startDownloadWithInfo(url("report.bin"), "TestAgent", null, null, null, url("page.html"), 0);
        Activity dialog = startedActivity(DownloadDialog.class);
        dialog.findViewById(R.id.btn_ok).performClick();

        DownloadItemInfo info = awaitStatus(url("report.bin"), 8);
        File file = new File(DownloadPathUtils.resolveDownloadDir(""), "report.bin");
        assertEquals(file.getAbsolutePath(), info.mFilePath);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertEquals(data.length, progress.lastBytes);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        awaitTrue(new NotificationShown(notifications, (int) info.mId));
        boolean scanned = false;
        for (Intent intent : Shadows.shadowOf(JuziApp.getInstance()).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())
                    && file.getAbsolutePath().equals(intent.getData().getPath());
        }
        assertTrue(scanned);
    }

    @Test
    public void pausedDownloadResumesWithARangeRequest() throws Exception {
        byte[] data = serverFile("movie.bin", 300000);
        String url = url("movie.bin") + "?delay=15";
        DownloadStarter.startDownloadWithInfo(url("page.html"), url, null, null, null, "application/octet-stream", 0);
        DownloadItemInfo info = awaitStatus(url, 2);
        awaitTrue(new BytesAtLeast(info, 20000));

        DownloadManager2.getInstance().pause(info.mId);
        awaitStatus(url, 4);
        long stoppedAt = info.mCurrentBytes;
        assertTrue(stoppedAt < data.length);

        DownloadManager2.getInstance().startDownload(info.mId);
        awaitStatus(url, 8);
        assertArrayEquals(data, Files.readAllBytes(new File(info.mFilePath).toPath()));
        String log = new String(Files.readAllBytes(new File(root, "requests.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("206 /files/movie.bin bytes="));
    }

    @Test
    public void unavailableServerIsRetriedAfterItsRetryAfter() throws Exception {
        byte[] data = serverFile("retry.bin", 5000);
        String url = url("retry.bin") + "?fail=1";
        DownloadStarter.startDownloadWithInfo(url("page.html"), url, null, null, null, "application/octet-stream", 0);
        DownloadItemInfo info = awaitStatus(url, 8);
        assertArrayEquals(data, Files.readAllBytes(new File(info.mFilePath).toPath()));
        String log = new String(Files.readAllBytes(new File(root, "requests.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.startsWith("503 /files/retry.bin -\n200 /files/retry.bin -\n"));
    }

    @Test
    public void failedDownloadsShowTheirReason() throws Exception {
        DownloadStarter.startDownloadWithInfo(url("page.html"), url("missing.bin"), null, null, null, "application/octet-stream", 0);
        assertEquals(1003, awaitStatus(url("missing.bin"), 16).mReason);
        String busy = url("busy.bin") + "?status=503";
        DownloadStarter.startDownloadWithInfo(url("page.html"), busy, null, null, null, "application/octet-stream", 0);
        assertEquals(1000, awaitStatus(busy, 16).mReason);
    }

    @Test
    public void onMobileDataTheUserIsAskedBeforeDownloading() throws Exception {
        byte[] data = serverFile("clip.bin", 3000);
        network(ConnectivityManager.TYPE_MOBILE);
        DecorViewDelegate.startDownloadWithInfo(url("clip.bin"), null, null, null, null, url("page.html"), 0);

        DownloadNetChangeDialog question = (DownloadNetChangeDialog) startedActivity(DownloadNetChangeDialog.class);
        assertTrue(DownloadManager2.getInstance().getInfoByUrl(url("clip.bin")) == null);
        question.middleButton.performClick();
        startedActivity(DownloadDialog.class).findViewById(R.id.btn_ok).performClick();

        DownloadItemInfo info = awaitStatus(url("clip.bin"), 8);
        assertArrayEquals(data, Files.readAllBytes(new File(info.mFilePath).toPath()));
        assertTrue(NetworkTypeRegistry.getInstance().contains(url("clip.bin")));
    }

    @Test
    public void oldDownloadTableIsMigratedAndLoadedAtStart() throws Exception {
        File done = new File(root, "old.bin");
        new FileOutputStream(done).close();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("download_db"), null);
        old.execSQL("CREATE TABLE table_download_info (pageUrl TEXT, fileName TEXT, createDate INTEGER, destination TEXT,"
                + " status INTEGER, currentBytes INTEGER, url TEXT, contentDisposition TEXT, cookies TEXT,"
                + " userAgent TEXT, contentLength INTEGER, mimetype TEXT, finishDate INTEGER)");
        old.execSQL("INSERT INTO table_download_info VALUES ('http://p/', 'old.bin', 1, ?, 5, 10, 'http://h/old.bin',"
                + " null, 'c=1', 'UA', 10, 'application/octet-stream', 2)", new Object[]{done.getPath()});
        old.execSQL("INSERT INTO table_download_info VALUES ('http://p/', 'half.bin', 1, '/x/half.bin', 2, 4, 'http://h/half.bin',"
                + " null, null, null, 10, null, 3)");
        old.setVersion(1);
        old.close();

        DownloadManager2 manager = DownloadManager2.getInstance();
        assertEquals(8, awaitStatus("http://h/old.bin", 8).mStatus);
        assertEquals(4, awaitStatus("http://h/half.bin", 4).mStatus);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("download_db").getPath(), null, 0);
        Cursor headers = db.rawQuery("SELECT header FROM request_headers WHERE download_id = ?",
                new String[]{String.valueOf(manager.getInfoByUrl("http://h/old.bin").mId)});
        assertEquals(3, headers.getCount());
        headers.close();
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'table_download_info'", null);
        assertFalse(tables.moveToFirst());
        tables.close();
        db.close();
    }

    // ---- helpers

    private String url(String name) {
        return server.baseUrl() + "files/" + name;
    }

    private byte[] serverFile(String name, int size) throws IOException {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        RandomAccessFile file = new RandomAccessFile(new File(root, "files/" + name), "rw");
        file.write(data);
        file.close();
        return data;
    }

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

    private Activity startedActivity(Class<? extends Activity> type) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent intent = Shadows.shadowOf(JuziApp.getInstance()).getNextStartedActivity();
            if (intent != null && type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            Thread.sleep(20);
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private DownloadItemInfo awaitStatus(String url, int status) throws InterruptedException {
        DownloadItemInfo info = null;
        for (int i = 0; i < 750; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            info = DownloadManager2.getInstance().getInfoByUrl(url);
            if (info != null && info.mStatus == status) {
                return info;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("status " + (info == null ? "none" : info.mStatus + "/" + info.mReason)
                + ", expected " + status + " for " + url);
    }

    private static void awaitTrue(Condition condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.holds());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    interface Condition {
        boolean holds();
    }

    static final class BytesAtLeast implements Condition {
        final DownloadItemInfo info;
        final long bytes;

        BytesAtLeast(DownloadItemInfo info, long bytes) {
            this.info = info;
            this.bytes = bytes;
        }

        public boolean holds() {
            return info.mCurrentBytes >= bytes;
        }
    }

    static final class NotificationShown implements Condition {
        final NotificationManager manager;
        final int id;

        NotificationShown(NotificationManager manager, int id) {
            this.manager = manager;
            this.id = id;
        }

        public boolean holds() {
            return Shadows.shadowOf(manager).getNotification(id) != null;
        }
    }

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

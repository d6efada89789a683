package com.velvotro.browser.download;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ListView;

import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.setting.ServerFixture;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Helpers shared by the download-screen tests: a dialog's OK button, an empty media store, Wi-Fi,
 * a served file, starting its download and waiting for a task or a list (waits and list taps are
 * in ServerFixture).
 */
public final class DlTestUtil {

    private DlTestUtil() {
    }

    /** Clicks the OK button of a CommonDialog (the middle button of its bottom bar). */
    public static void clickOk(android.app.Dialog dialog) {
        dialog.findViewById(com.velvotro.browser.R.id.common_btn_middle).performClick();
    }

    /** Makes Wi-Fi the active, connected network. */
    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Serves size bytes as files/name and returns its address. */
    public static String serve(ServerFixture server, String name, int size) throws Exception {
        StringBuilder body = new StringBuilder();
        while (body.length() < size) {
            body.append("0123456789abcdef");
        }
        ServerFixture.write(new File(server.root, "files/" + name), body.toString());
        return server.baseUrl() + "files/" + name;
    }

    /** Starts downloading url as a link on one of the server's pages. */
    public static void start(ServerFixture server, String url) {
        DownloadStarter.startDownloadWithInfo(server.baseUrl() + "pages/list.html", url, null, null, null, "application/octet-stream", 0);
    }

    public static boolean waitForStatus(final String url, final int status) throws Exception {
        return ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                DownloadItemInfo info = DownloadManager2.getInstance().getInfoByUrl(url);
                return info != null && info.mStatus == status;
            }
        });
    }

    public static boolean waitForCount(final ListView list, final int count) throws Exception {
        return ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
    }

    /** Registers an empty media store, so the screens' MediaStore updates have a provider. */
    public static void registerEmptyMediaStore() {
        Robolectric.setupContentProvider(EmptyMediaStore.class, "media");
    }

    /** A media store that holds nothing; a test that needs rows overrides query. */
    public static class EmptyMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

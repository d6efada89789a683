package com.velvotro.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The item menu shares a task's file and deletes a task with its file; edit mode deletes the
 * checked tasks (keeping their files) and clears the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDeleteTest {

    @Rule
    public ServerFixture server = new ServerFixture();

    private String serve(String name, int size) throws Exception {
        StringBuilder body = new StringBuilder();
        while (body.length() < size) {
            body.append("0123456789abcdef");
        }
        ServerFixture.write(new File(server.root, "files/" + name), body.toString());
        return server.baseUrl() + "files/" + name;
    }

    private static void onWifi() {
        DlTestUtil.registerEmptyMediaStore();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    private DownloadItemInfo start(String url) {
        DownloadStarter.startDownloadWithInfo(server.baseUrl() + "pages/list.html", url, null, null, null, "application/octet-stream", 0);
        return DownloadManager2.getInstance().getInfoByUrl(url);
    }

    private static boolean waitForStatus(final String url, final int status) throws Exception {
        return ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                DownloadItemInfo info = DownloadManager2.getInstance().getInfoByUrl(url);
                return info != null && info.mStatus == status;
            }
        });
    }

    private static boolean waitForCount(final ListView list, final int count) throws Exception {
        return ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void deletesATaskWithItsFileThenTheCheckedOnesThenClearsAll() throws Exception {
        onWifi();
        String[] urls = {serve("a.bin", 100), serve("b.bin", 100), serve("c.bin", 100), serve("d.bin", 100)};
        for (String url : urls) {
            start(url);
            assertTrue(waitForStatus(url, 8));
        }
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_downloading);
        assertTrue(waitForCount(list, 4));

        // Item menu, share (1): the file goes out through the FileProvider.
        list.getAdapter().getView(0, null, list).performLongClick();
        assertTrue(ServerFixture.clickListRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 1));
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Item menu, delete (0), with "also delete the file" ticked.
        DownloadItemInfo first = (DownloadItemInfo) list.getAdapter().getItem(0);
        list.getAdapter().getView(0, null, list).performLongClick();
        assertTrue(ServerFixture.clickListRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0));
        activity.dialogContent.findViewById(R.id.tv_content).performClick();
        DlTestUtil.clickOk(ShadowDialog.getLatestDialog());
        assertTrue(waitForCount(list, 3));
        assertFalse(new File(first.mFilePath).exists());

        // Edit, check one, delete it (its file stays).
        activity.findViewById(R.id.tv_edit).performClick();
        DownloadItemInfo second = (DownloadItemInfo) list.getAdapter().getItem(0);
        list.getAdapter().getView(0, null, list).performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        DlTestUtil.clickOk(ShadowDialog.getLatestDialog());
        assertTrue(waitForCount(list, 2));
        assertTrue(new File(second.mFilePath).exists());

        // Clear all.
        activity.findViewById(R.id.tv_clear).performClick();
        DlTestUtil.clickOk(ShadowDialog.getLatestDialog());
        assertTrue(waitForCount(list, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_empty).getVisibility());
    }
}

/*
 * Serves four files from a ServerFixture rule and downloads each to status 8, one after another. A
 * single DownloadActivity is then walked through share, redownload, delete with file, edit-mode
 * delete and clear-all. Each step is checked on the shared list, whose count drops from 4 to 3, 2
 * and 0, and on the files on disk. DlTestUtil.serve repeats a 16-character pattern until the body
 * reaches the requested size, so each 100-byte request gives 7 chunks, 112 bytes.
 */
package com.velvotro.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The item menu shares a task's file, downloads it again and deletes a task with its file; edit mode deletes the
 * checked tasks (keeping their files) and clears the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDeleteTest {

    @Rule
    public ServerFixture server = new ServerFixture();

    @Test
    public void deletesATaskWithItsFileThenTheCheckedOnesThenClearsAll() throws Exception {
        DlTestUtil.registerEmptyMediaStore();
        DlTestUtil.onWifi();
        // Each file is asked for at 100 bytes and served as 112, the first multiple of 16 at or
        // above it.
        String[] urls = {DlTestUtil.serve(server, "a.bin", 100), DlTestUtil.serve(server, "b.bin", 100), DlTestUtil.serve(server, "c.bin", 100), DlTestUtil.serve(server, "d.bin", 100)};
        for (String url : urls) {
            DlTestUtil.start(server, url);
            // Waiting inside the loop brings each task to status 8 before the next one starts, so
            // all four rows exist when the screen opens.
            assertTrue(DlTestUtil.waitForStatus(url, 8));
        }
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_downloading);
        assertTrue(DlTestUtil.waitForCount(list, 4));

        // Item menu, share (1): the file goes out through the FileProvider.
        list.getAdapter().getView(0, null, list).performLongClick();
        assertTrue(ServerFixture.clickListRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 1));
        // The started activity wraps the real share intent in EXTRA_INTENT; the inner ACTION_SEND
        // must carry a content URI rather than a file path.
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Item menu, redownload (2): the file goes and is fetched again.
        final DownloadItemInfo last = (DownloadItemInfo) list.getAdapter().getItem(3);
        // last is read before the press, so its URL and path are still at hand while the refetch
        // is awaited.
        list.getAdapter().getView(3, null, list).performLongClick();
        assertTrue(ServerFixture.clickListRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 2));
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                String log = new String(Files.readAllBytes(new File(server.root, "requests.log").toPath()), "UTF-8");
                String name = new File(last.mUrl).getName();
                // split with limit -1 keeps empty ends, so 3 pieces means the name appears exactly
                // twice in requests.log; the local file must also be back at the served length,
                // 112 bytes.
                return log.split(name, -1).length == 3
                        && new File(last.mFilePath).length() == new File(server.root, "files/" + name).length();
            }
        }));

        // Item menu, delete (0), with "also delete the file" ticked.
        DownloadItemInfo first = (DownloadItemInfo) list.getAdapter().getItem(0);
        list.getAdapter().getView(0, null, list).performLongClick();
        assertTrue(ServerFixture.clickListRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0));
        // Clicking tv_content inside the activity's dialogContent is what ticks the delete-file
        // option before OK confirms.
        activity.dialogContent.findViewById(R.id.tv_content).performClick();
        DlTestUtil.clickOk(ShadowDialog.getLatestDialog());
        assertTrue(DlTestUtil.waitForCount(list, 3));
        assertFalse(new File(first.mFilePath).exists());

        // Edit, check one, delete it (its file stays).
        activity.findViewById(R.id.tv_edit).performClick();
        // After the first delete, row 0 is a different task; it is read before checking so its
        // path can be tested afterwards.
        DownloadItemInfo second = (DownloadItemInfo) list.getAdapter().getItem(0);
        list.getAdapter().getView(0, null, list).performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        DlTestUtil.clickOk(ShadowDialog.getLatestDialog());
        assertTrue(DlTestUtil.waitForCount(list, 2));
        // Edit-mode delete removes only the task, so its file must still be on disk.
        assertTrue(new File(second.mFilePath).exists());

        // Clear all.
        activity.findViewById(R.id.tv_clear).performClick();
        DlTestUtil.clickOk(ShadowDialog.getLatestDialog());
        // Clear all leaves no rows, and the empty view must then be visible.
        assertTrue(DlTestUtil.waitForCount(list, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_empty).getVisibility());
    }
}

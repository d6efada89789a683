/*
 * Downloads real files from a local ServerFixture and then drives DownloadActivity and
 * DownloadDetailActivity over the finished tasks. The download helper writes a body under files,
 * starts a fresh server on the temporary root, fakes Wi-Fi and starts the task through
 * DownloadStarter as a link on pages/list.html. It then blocks until DownloadManager2 reports
 * status 8 for that URL. The list's items are the same DownloadItemInfo records, compared by mId,
 * so the main test can follow one task through rename, detail and edit mode.
 */
package com.velvotro.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The download manager screen with a task downloaded from the local server: the list, the item
 * menu's rename and detail, and the settings button.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Holds the server started most recently by download; tearDown stops only this one, so a test
     * that downloads twice must stop the first server itself.
     */
    private ServerFixture server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Writes the body as UTF-8 under files, which the server exposes at files/name; the info is
     * looked up again after the wait, so it carries the task's final state and file path.
     */
    private DownloadItemInfo download(String name, String body) throws Exception {
        File files = new File(tmp.getRoot(), "files");
        files.mkdirs();
        Files.write(new File(files, name).toPath(), body.getBytes("UTF-8"));
        server = new ServerFixture(tmp.getRoot());
        DlTestUtil.onWifi();
        final String url = server.baseUrl() + "files/" + name;
        DownloadStarter.startDownloadWithInfo(server.baseUrl() + "pages/list.html", url, null, null, null, "text/plain", 0);
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                DownloadItemInfo info = DownloadManager2.getInstance().getInfoByUrl(url);
                // Polls until the task exists with status 8; waitFor's result is asserted, so a
                // task that never gets there fails the test at this point.
                return info != null && info.mStatus == 8;
            }
        }));
        return DownloadManager2.getInstance().getInfoByUrl(url);
    }

    @Test
    public void listsTheFinishedTaskAndRenamesItsFileFromTheItemMenu() throws Exception {
        final DownloadItemInfo done = download("report.txt", "report body");
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_downloading);
        // The list may not hold the task yet when setup returns, so the count is polled instead of
        // read once.
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        }));
        assertEquals(done.mId, ((DownloadItemInfo) list.getAdapter().getItem(0)).mId);
        assertEquals(View.GONE, activity.findViewById(R.id.view_empty).getVisibility());

        // Long press, "rename" (3): the file on disk and the task's path follow the new name.
        View row = list.getAdapter().getView(0, null, list);
        // The same row view is long-pressed again later for the detail option; each press opens
        // the item menu as a dialog.
        row.performLongClick();
        assertTrue(ServerFixture.clickListRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 3));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("renamed.txt");
        DlTestUtil.clickOk(rename);
        // The renamed file is expected in the same folder as the original, and the list item's
        // mFilePath must now point at it.
        File renamed = new File(new File(done.mFilePath).getParentFile(), "renamed.txt");
        assertTrue(renamed.isFile());
        assertFalse(new File(done.mFilePath).exists());
        assertEquals(renamed.getPath(), ((DownloadItemInfo) list.getAdapter().getItem(0)).mFilePath);

        // Long press, "detail" (4) opens the detail screen with the task.
        row.performLongClick();
        assertTrue(ServerFixture.clickListRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 4));
        // Detail is a plain startActivity whose intent carries the task under the DownloadItemInfo
        // key; the screen built from that intent must show the new name and the original URL.
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(done.mId, ((DownloadItemInfo) detail.getSerializableExtra("DownloadItemInfo")).mId);
        DownloadDetailActivity shown = Robolectric.buildActivity(DownloadDetailActivity.class, detail).setup().get();
        assertEquals("renamed.txt", ((TextView) shown.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals(done.mUrl, ((TextView) shown.findViewById(R.id.tv_file_url)).getText().toString());

        // Edit mode: check one, More, check the other instead, More, rename: the dialog names the
        // other.
        server.stop();
        // The server was stopped first because this call replaces the field, and tearDown then
        // stops only the new server.
        download("other.txt", "other");
        // The first task stays listed, so the second download brings the count to 2.
        assertTrue(DlTestUtil.waitForCount(list, 2));
        // Edit mode, then a tap on row 0 checks it and More is pressed; tapping row 0 again and
        // then row 1 moves the check to row 1 before More is pressed a second time.
        activity.findViewById(R.id.tv_edit).performClick();
        list.getAdapter().getView(0, null, list).performClick();
        activity.findViewById(R.id.tv_more).performClick();
        list.getAdapter().getView(0, null, list).performClick();
        list.getAdapter().getView(1, null, list).performClick();
        activity.findViewById(R.id.tv_more).performClick();
        // Rename is chosen in the popup opened by the latest More; the assertion requires the
        // dialog to be filled with the file name of the row checked now, row 1, not the row
        // checked first.
        Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_rename).performClick();
        assertEquals(new File(((DownloadItemInfo) list.getAdapter().getItem(1)).mFilePath).getName(),
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void theSettingsButtonOpensTheDownloadSettings() {
        // Needs no download: the settings button starts SettingDownloadActivity on an empty list,
        // checked by class name.
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        activity.findViewById(R.id.imageview_setting).performClick();
        assertEquals("com.velvotro.browser.setting.SettingDownloadActivity",
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Follows one slow download from the browser's bottom menu to the opened file. Posting
 * BottomMenuNotifyBrowserEvent with 3 to a running BrowserActivity must start DownloadActivity,
 * and that same intent then builds the screen. Each tap on the single row goes through tap, and
 * each resulting status change is awaited through DownloadManager2 by URL.
 */
package com.velvotro.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.vclibrary.bean.events.BottomMenuNotifyBrowserEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The download list as the browser's menu opens it: a running task shows its progress, and a tap
 * pauses it, resumes it and, once done, opens the file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTasksTest {

    @Rule
    public ServerFixture server = new ServerFixture();

    /** Taps the task's row, past the rapid-click guard and once the engine's news has reached it. */
    private static void tap(ListView list) throws InterruptedException {
        // Sleeping first and then idling the main looper runs whatever was posted meanwhile, so
        // the freshly built row reflects the task's latest state before it is clicked.
        Thread.sleep(650);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.getAdapter().getView(0, null, list).performClick();
    }

    @Test
    public void fromTheBrowserMenuATapPausesResumesAndOpensTheTask() throws Exception {
        DlTestUtil.registerEmptyMediaStore();
        DlTestUtil.onWifi();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(3));
        Intent open = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), open.getComponent().getClassName());

        // 96 * 1024 is 98304 bytes, an exact multiple of the 16-character pattern, so the served
        // body is exactly that size, which the length check below relies on; the delay query goes
        // to the server with the URL.
        final String url = DlTestUtil.serve(server, "slow.bin", 96 * 1024) + "?delay=400";
        DlTestUtil.start(server, url);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, open).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_downloading);
        assertTrue(DlTestUtil.waitForCount(list, 1));
        // The row shows "done/total" once progress reaches the list.
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View row = list.getAdapter().getView(0, null, list);
                return ((TextView) row.findViewById(R.id.tv_progress)).getText().toString().contains("/");
            }
        }));

        // The first tap must move the task to status 4 and the second to status 8, each awaited by
        // URL.
        tap(list);
        assertTrue(DlTestUtil.waitForStatus(url, 4));
        tap(list);
        assertTrue(DlTestUtil.waitForStatus(url, 8));
        DownloadItemInfo done = DownloadManager2.getInstance().getInfoByUrl(url);
        // Expects all 98304 served bytes on disk.
        assertEquals(96 * 1024, new File(done.mFilePath).length());

        tap(list);
        // A third tap, on the row once it has reached status 8, starts ACTION_VIEW whose data path
        // is the task's file.
        Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(done.mFilePath, view.getData().getPath());
    }
}

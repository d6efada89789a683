/*
 * Seeds two saved pages under the app's savedpages folder, checks that the download screen counts
 * them and opens their category as web_page, then checks that the category list's edit bar deletes
 * both files.
 */
package com.velvotro.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The download screen's file tab counts each category; a category opens its list, whose edit bar
 * selects all and deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class FileClassifyDetailActivityTest {

    @Test
    public void theFilesTabCountsSavedPagesAndTheirListDeletesThem() throws Exception {
        // The pages go straight into the app's files directory, which is where this test expects
        // the offline-page count to look.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "savedpages");
        dir.mkdirs();
        File one = new File(dir, "One.mht");
        File two = new File(dir, "Two.mht");
        Files.write(one.toPath(), "<html>1</html>".getBytes("UTF-8"));
        Files.write(two.toPath(), "<html>2</html>".getBytes("UTF-8"));

        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        final TextView count = (TextView) downloads.findViewById(R.id.tv_offline_files_count);
        // getText returns a CharSequence, so contentEquals compares its characters with "2"
        // whatever its concrete type; the count may arrive after setup, hence the poll.
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2".contentEquals(count.getText());
            }
        }));
        TextView label = (TextView) downloads.findViewById(R.id.tv_web_page);
        assertEquals(downloads.getString(R.string.offline_web_title), label.getText().toString());
        label.performClick();
        // Only the type extra is checked here; the detail screen is then built from this same
        // intent.
        Intent open = Shadows.shadowOf(downloads).getNextStartedActivity();
        assertEquals("web_page", open.getStringExtra("type"));

        FileClassifyDetailActivity activity =
                Robolectric.buildActivity(FileClassifyDetailActivity.class, open).setup().get();
        assertEquals(2, activity.listView.getAdapter().getCount());

        activity.findViewById(R.id.btn_edit).performClick();
        // Check all must mark both rows in the ListView's own checked state, which getCheckedCount
        // reads.
        activity.findViewById(R.id.tv_check_all).performClick();
        assertEquals(2, activity.listView.getCheckedCount());
        activity.findViewById(R.id.tv_delete).performClick();
        DlTestUtil.clickOk(ShadowDialog.getLatestDialog());
        assertFalse(one.exists());
        assertFalse(two.exists());
        // Delete plus OK must remove both .mht files and leave the adapter empty.
        assertEquals(0, activity.listView.getAdapter().getCount());
    }
}

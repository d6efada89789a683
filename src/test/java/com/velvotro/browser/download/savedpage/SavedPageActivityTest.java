/*
 * Seeds the app's savedpages folder with one .mht page and its .desc companion holding a URL, then
 * drives SavedPageActivity to list, open and delete it. The folder is read at setup, so the files
 * have to exist before the activity is built. The checks cover the entry name without the .mht
 * extension, the browser intent's action and data extra, the removal of both files and the empty
 * view becoming visible.
 */
package com.velvotro.browser.download.savedpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.download.DlTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SavedPageActivityTest {

    /**
     * Writes the text as UTF-8, replacing any existing content, and returns the same file so that
     * calls can be chained.
     */
    private static File write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void listsOpensAndDeletesSavedPages() throws Exception {
        // mkdirs creates both the files directory and savedpages if either is missing.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "savedpages");
        dir.mkdirs();
        File page = write(new File(dir, "Example.mht"), "<html><body>saved</body></html>");
        write(new File(dir, "Example.mht.desc"), "http://127.0.0.1/pages/a.html");

        SavedPageActivity activity = Robolectric.buildActivity(SavedPageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_savedpage);
        // The count is checked straight after setup with no polling, so the list has to be filled
        // during setup.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Example", ((SavedPageFile) list.getAdapter().getItem(0)).name);

        // A tap opens the archive in the browser.
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.velvotro.browser.BrowserActivity.load.savedpage", open.getAction());
        assertEquals(page.getAbsolutePath(),
                open.getStringExtra("com.velvotro.browser.BrowserActivity.type.load.savedpage.data"));

        // Edit, check all, delete, confirm: the page and its .desc go.
        activity.findViewById(R.id.common_tv_setting).performClick();
        // Check-all selects every listed page, here the single Example entry.
        activity.findViewById(R.id.tv_check_all).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming deletes the page, its .desc and the list row before returning, since all are
        // checked without waiting.
        DlTestUtil.clickOk(dialog);
        assertFalse(page.exists());
        assertFalse(new File(dir, "Example.mht.desc").exists());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_empty).getVisibility());
    }
}

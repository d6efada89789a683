package com.velvotro.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.folder.FileEntry;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BookmarkFileTest {

    @Test
    public void exportToAFileThenImportItBack() throws Exception {
        ServerFixture.awaitStartUp(); // the app's start loads the bookmark file first
        BookmarkManager manager = BookmarkManager.getInstance();
        manager.getBookmarks().clear();
        manager.init();
        manager.addBookmark("A", "http://127.0.0.1/pages/a.html");
        manager.saveToFile();

        // The bookmark screen's menu offers the export, which saves into the chosen folder.
        BookmarkActivity host = Robolectric.buildActivity(BookmarkActivity.class,
                new Intent().putExtra("item", 1)).setup().get();
        host.findViewById(R.id.common_tab_viewpager_right_menu_iv).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ppwindow_import_bookmark).performClick();
        // Rows: Chrome, system, file, export.
        assertTrue(ServerFixture.clickListRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 3));
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(BookmarkExportActivity.class.getName(), started.getComponent().getClassName());
        BookmarkExportActivity export = Robolectric.buildActivity(BookmarkExportActivity.class, started).setup().get();
        export.findViewById(R.id.btn_confirm).performClick();
        File root = new File(StoragePaths.getStorageRoot());
        File[] files = root.listFiles();
        File exported = null;
        for (File f : files) {
            if (f.getName().startsWith("VC_bookmark_")) {
                exported = f;
            }
        }
        assertTrue(exported != null);

        // Importing that file after the bookmark is gone brings it back and flags the list.
        manager.getBookmarks().clear();
        BookmarkImportActivity importer = Robolectric.buildActivity(BookmarkImportActivity.class).setup().get();
        ListView folder = (ListView) importer.findViewById(R.id.lv_folders);
        for (int i = 0; i < folder.getAdapter().getCount(); i++) {
            if (exported.getPath().equals(((FileEntry) folder.getAdapter().getItem(i)).path)) {
                BmTestUtil.pauseBetweenTaps();
                folder.getAdapter().getView(i, null, folder).performClick();
            }
        }
        assertTrue(BmTestUtil.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.ok)));
        assertEquals(1, manager.getBookmarks().size());
        assertEquals("http://127.0.0.1/pages/a.html", manager.getBookmarks().get(0).url);
        assertTrue(manager.syncing);
    }

    @Test
    public void aBookmarkAddedAfterReloadingAndReplacingGetsAnIdOfItsOwn() throws Exception {
        ServerFixture.awaitStartUp(); // the app's start loads the bookmark file first
        BookmarkManager manager = BookmarkManager.getInstance();
        manager.getBookmarks().clear();
        manager.init();
        manager.addBookmark("A", "http://127.0.0.1/pages/a.html");
        manager.addBookmark("B", "http://127.0.0.1/pages/b.html");
        manager.addBookmark("C", "http://127.0.0.1/pages/c.html");
        manager.saveToFile();

        // Loaded back from the file: C, B, A. Bookmarking B's page again as D drops B and saves,
        // then adds D on top: D, C, A.
        manager.init();
        manager.replaceBookmark("D", "http://127.0.0.1/pages/b.html");
        ServerFixture.awaitLogicAndIo();
        BookmarkItem2 a = manager.getBookmarks().get(2);
        assertEquals("A", a.name);

        // Editing A by its id changes A, not D.
        manager.updateBookmarkAsync(a.id, "A2", a.url);
        ServerFixture.awaitLogicAndIo();
        assertEquals("D", manager.getBookmarks().get(0).name);
        assertEquals("A2", a.name);
    }
}

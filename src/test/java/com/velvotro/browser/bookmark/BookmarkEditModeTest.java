package com.velvotro.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BookmarkEditModeTest {

    static final class CountIs implements Callable<Boolean> {
        final ListView list;
        final int n;

        CountIs(ListView list, int n) {
            this.list = list;
            this.n = n;
        }

        @Override
        public Boolean call() {
            return list.getAdapter().getCount() == n && BookmarkManager.getInstance().getBookmarks().size() == n;
        }
    }

    @Test
    public void longPressSelectsDeleteConfirmsDragReordersAndLeavingRestores() throws Exception {
        // The app's start loads the bookmark file on its logic thread: that comes first.
        ServerFixture.awaitStartUp();
        BookmarkManager manager = BookmarkManager.getInstance();
        manager.getBookmarks().clear();
        manager.init();
        manager.addBookmark("A", "http://127.0.0.1/pages/a.html");
        manager.addBookmark("B", "http://127.0.0.1/pages/b.html");
        manager.addBookmark("C", "http://127.0.0.1/pages/c.html");
        manager.saveToFile();
        // New bookmarks go to the top: C, B, A.
        ActivityController<BookmarkActivity> controller = Robolectric.buildActivity(BookmarkActivity.class,
                new Intent().putExtra("item", 1)).setup();
        BookmarkActivity activity = controller.get();
        BookmarkView view = activity.bookmarkView;
        ListView list = (ListView) view.findViewById(R.id.list);
        assertTrue(ServerFixture.waitFor(new CountIs(list, 3)));

        // A long press enters edit mode with that row checked, so delete is enabled.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertTrue(view.editMode);
        assertTrue(view.bottomBar.getDeleteBtn().isEnabled());
        view.bottomBar.getDeleteBtn().performClick();
        assertTrue(BmTestUtil.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.ok)));
        assertTrue(ServerFixture.waitFor(new CountIs(list, 2)));
        assertEquals("B", manager.getBookmarks().get(0).name);

        // Select all in edit mode checks every row and enables delete.
        activity.findViewById(R.id.btn_edit).performClick();
        view.bottomBar.getCheckAllBtn().performClick();
        assertTrue(view.isAllChecked());
        assertTrue(view.bottomBar.getDeleteBtn().isEnabled());

        // Dropping row 0 on row 1 moves it and writes the new order to the file.
        new BookmarkDropListener(view).drop(0, 1);
        BookmarkStore saved = new BookmarkStore();
        assertTrue(saved.loadFromFile(new File(manager.getFilePath()), false));
        List<BookmarkItem2> order = saved.getBookmarks();
        assertEquals("A", order.get(0).name);
        assertEquals("B", order.get(1).name);

        // Leaving while still editing restores the bookmarks as they were on entering edit mode.
        controller.pause().stop().destroy();
        assertEquals("B", manager.getBookmarks().get(0).name);
        assertEquals(2, manager.getBookmarks().size());
    }
}

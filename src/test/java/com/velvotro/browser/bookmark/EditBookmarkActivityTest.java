/*
 * Opens the bookmark list holding one saved bookmark, taps that row's edit handle and passes the
 * started intent to the editor. It then checks that the editor is prefilled, that it saves a new
 * name and address on confirm and finishes, and that the manager ends with one bookmark holding
 * both new values. NameIs and TextIs are the conditions polled by ServerFixture.waitFor.
 */
package com.velvotro.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EditBookmarkActivityTest {

    static final class NameIs implements Callable<Boolean> {
        final String name;

        NameIs(String name) {
            this.name = name;
        }

        @Override
        public Boolean call() {
            // Looks only at the first bookmark, which is the only one in this test.
            return name.equals(BookmarkManager.getInstance().getBookmarks().get(0).name);
        }
    }

    @Test
    public void editHandleOpensTheEditorWhichSavesTheNewNameAndAddress() throws Exception {
        ServerFixture.awaitStartUp(); // the app's start loads the bookmark file first
        BookmarkManager manager = BookmarkManager.getInstance();
        manager.getBookmarks().clear();
        manager.init();
        manager.addBookmark("Old", "http://127.0.0.1/pages/old.html");
        manager.saveToFile();
        BookmarkActivity list = Robolectric.buildActivity(BookmarkActivity.class,
                new Intent().putExtra("item", 1)).setup().get();
        ListView rows = (ListView) list.bookmarkView.findViewById(R.id.list);
        // getView builds a fresh row for position 0; the click on its edit handle is what starts
        // the editor.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.edit_handle).performClick();
        Intent edit = Shadows.shadowOf(list).getNextStartedActivity();

        EditBookmarkActivity editor = Robolectric.buildActivity(EditBookmarkActivity.class, edit).setup().get();
        EditText name = (EditText) editor.findViewById(R.id.et_name);
        EditText url = (EditText) editor.findViewById(R.id.et_url);
        // Waits until the name field shows the old name before reading the address field; the
        // result of this wait is not itself asserted.
        ServerFixture.waitFor(new TextIs(name, "Old"));
        assertEquals("http://127.0.0.1/pages/old.html", url.getText().toString());
        name.setText("New");
        url.setText("http://127.0.0.1/pages/new.html");
        editor.findViewById(R.id.common_tv_setting).performClick();
        assertTrue(editor.isFinishing());
        assertTrue(ServerFixture.waitFor(new NameIs("New")));
        assertEquals("http://127.0.0.1/pages/new.html", manager.getBookmarks().get(0).url);
        // One bookmark rather than two shows that the edit changed the existing entry instead of
        // adding a new one.
        assertEquals(1, manager.getBookmarks().size());
    }

    static final class TextIs implements Callable<Boolean> {
        final EditText field;
        final String text;

        TextIs(EditText field, String text) {
            this.field = field;
            this.text = text;
        }

        @Override
        public Boolean call() {
            // Reads the field's current text on every call, so later changes are seen.
            return text.equals(field.getText().toString());
        }
    }
}

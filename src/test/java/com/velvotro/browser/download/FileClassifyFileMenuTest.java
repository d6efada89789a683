/*
 * Backs the documents category with a fake media store that holds one text file, then drives
 * FileClassifyDetailActivity through open, properties, rename and move. Documents answers only the
 * query whose selection asks for text/plain, building its single row from the static path, and
 * update writes any new _data back into path. That shared field carries the paths the screen
 * reports into later queries, so the list's row can follow the file. The move skips the chooser
 * screen and feeds a result built by hand straight back to the activity.
 */
package com.velvotro.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.bean.BaseFileClass;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A category list (documents) as the file manager shows it: a tap opens the file; the long-press
 * menu (0 delete, 1 share, 2 move, 3 rename, 4 properties) shows properties, renames and moves it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileClassifyFileMenuTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The media store's one document; the screens' updates of its path are kept. */
    static String path;

    /**
     * Opens the item menu for row 0, the only row, and clicks the given option in the dialog it
     * shows.
     */
    private static void longPress(ListView list, int option) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertTrue(ServerFixture.clickListRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option));
    }

    @Test
    public void opensShowsPropertiesRenamesAndMovesADocument() throws Exception {
        File docs = tmp.newFolder("docs");
        File dest = tmp.newFolder("dest");
        File notes = new File(docs, "notes.txt");
        ServerFixture.write(notes, "some notes");
        path = notes.getPath();
        // Registered under the media authority before the activity is built, so its first query
        // already sees the document.
        Robolectric.setupContentProvider(Documents.class, "media");

        // The type extra doc selects the documents category.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileClassifyDetailActivity.class).putExtra("type", "doc");
        final FileClassifyDetailActivity activity = Robolectric.buildActivity(FileClassifyDetailActivity.class, intent).setup().get();
        final ListView list = activity.listView;
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        }));
        ShadowActivity shadow = Shadows.shadowOf(activity);

        // A plain tap must open the file with ACTION_VIEW on its path.
        list.performItemClick(null, 0, 0);
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(notes.getPath(), view.getData().getPath());

        longPress(list, 4);
        Intent prop = shadow.getNextStartedActivity();
        assertEquals(FilePropActivity.class.getName(), prop.getComponent().getClassName());
        // The properties screen gets the file as a serializable BaseFileClass under file_info.
        assertEquals(notes.getPath(), ((BaseFileClass) prop.getSerializableExtra("file_info")).getPath());

        longPress(list, 3);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("report.txt");
        DlTestUtil.clickOk(rename);
        final File report = new File(docs, "report.txt");
        assertTrue(report.isFile());
        assertFalse(notes.exists());
        // The row is polled until its path is report.txt, which can only happen once update has
        // stored the new _data into path.
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1
                        && report.getPath().equals(((BaseFileClass) list.getAdapter().getItem(0)).getPath());
            }
        }));

        longPress(list, 2);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(ChooseDirActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // The chooser's result is built by hand: old_paths copied from the started intent,
        // dest_path set to dest, result code 200; after receiving it the file must sit in dest
        // only.
        ArrayList<String> oldPaths = chooser.intent.getStringArrayListExtra("old_paths");
        shadow.receiveResult(chooser.intent, 200,
                new Intent().putStringArrayListExtra("old_paths", oldPaths).putExtra("dest_path", dest.getPath()));
        assertTrue(new File(dest, "report.txt").isFile());
        assertFalse(report.exists());
    }

    /**
     * Robolectric creates this provider from its class, so it shares state with the test only
     * through the static path, which must be set before the activity first queries.
     */
    public static final class Documents extends DlTestUtil.EmptyMediaStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no projection the cursor falls back to a single _id column and is returned
            // empty.
            MatrixCursor cursor = new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
            // Only a query whose selection names text/plain and contains no != gets the row; any
            // other category query gets an empty cursor.
            if (projection == null || selection == null || !selection.contains("text/plain") || selection.contains("!=")) {
                return cursor;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                // _data is the current path, _display_name its file name, _size its length on
                // disk, and any other column gets 5; right after the rename, _display_name is
                // report.txt and _size is 10, the length of "some notes".
                row[i] = column.equals("_data") ? path : column.equals("_display_name") ? new File(path).getName()
                        : column.equals("_size") ? new File(path).length() : 5;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Only updates that carry _data change path; the method reports one row changed either
            // way.
            if (values.containsKey("_data")) {
                path = values.getAsString("_data");
            }
            return 1;
        }
    }
}

/*
 * Drives DecompresstionFolderActivity and ChooseDirActivity under Robolectric against real files
 * in a temporary folder, so each step is checked on disk rather than only in the list. The first
 * test builds pics with two files plus an empty dest and points AppConfig's download folder at the
 * temporary root. It then opens pics and renames, moves and deletes files through the long-press
 * menu, reloading pics between steps. A move spans two activities: the chooser is built from the
 * intent the file manager started for a result, and the chooser's result is handed back with
 * receiveResult. The second test checks the chooser's path crumbs on a folder tree that repeats a
 * name.
 */
package com.velvotro.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.bookmark.BmTestUtil;
import com.velvotro.browser.download.model.UncompressInfo;
import com.velvotro.browser.folder.FileEntry;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The extracted-folders file manager: open a folder, then rename, move and delete a file through
 * the long-press menu (0 share, 1 move, 2 rename, 3 properties, 4 delete).
 */
@RunWith(RobolectricTestRunner.class)
public class DecompresstionFolderActivityTest {

    /**
     * TemporaryFolder gives each test a fresh root that JUnit removes afterwards, so files from
     * one test never reach the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Scans the adapter from the top and compares each UncompressInfo item's name; returns -1 when
     * no row has that name, which is why the caller asserts the folder index before using it.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((UncompressInfo) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search for the chooser's folder list, whose items are FileEntry objects compared by
     * their name field.
     */
    private static int indexOfFolder(ListView folders, String name) {
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if (name.equals(((FileEntry) folders.getAdapter().getItem(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Calls the list's long-click listener directly with no row view, passing the row's position
     * as both position and id; the menu it opens is then reached through
     * ShadowDialog.getLatestDialog.
     */
    private static void longPress(ListView list, String name) {
        int position = indexOf(list, name);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    @Test
    public void renamesMovesAndDeletesAFile() throws Exception {
        File root = tmp.getRoot();
        File pics = new File(root, "pics");
        File dest = new File(root, "dest");
        pics.mkdirs();
        dest.mkdirs();
        new File(pics, "a.txt").createNewFile();
        new File(pics, "c.txt").createNewFile();
        // The first assertion finds pics among the rows, so the screen lists this configured
        // folder; pointing it at the temporary root makes pics and dest its entries.
        AppConfig.setCurrentDownloadFolder(root.getPath());
        // Gives the media authority a provider that stores nothing, so the rename, move and delete
        // steps have a media store to talk to.
        DlTestUtil.registerEmptyMediaStore();

        DecompresstionFolderActivity activity =
                Robolectric.buildActivity(DecompresstionFolderActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        int folder = indexOf(list, "pics");
        assertTrue(folder >= 0);
        // Opening pics replaces the rows with its contents, so the count is 2: a.txt and c.txt.
        list.performItemClick(null, folder, folder);
        assertEquals(2, list.getAdapter().getCount());

        // Rename a.txt to b.txt.
        longPress(list, "a.txt");
        // Row 2 of the long-press menu is rename; it opens a second dialog whose et_name field
        // takes the new name before OK.
        assertTrue(ServerFixture.clickListRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 2));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("b.txt");
        DlTestUtil.clickOk(rename);
        assertTrue(new File(pics, "b.txt").exists());
        assertFalse(new File(pics, "a.txt").exists());

        // Move c.txt: in the folder chooser, tap "dest", then its confirm button.
        activity.loadDirectory(pics.getPath());
        // The reload above makes the rows match the disk after the rename, so this lookup by name
        // finds c.txt; menu row 1 then starts the folder chooser for a result.
        longPress(list, "c.txt");
        assertTrue(ServerFixture.clickListRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 1));
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // This intent is used twice: to build the chooser with the same extras, and later to match
        // the result in receiveResult.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        ChooseDirActivity choose = Robolectric.buildActivity(ChooseDirActivity.class, chooser.intent).setup().get();
        ListView folders = (ListView) choose.findViewById(R.id.lv_folders);
        BmTestUtil.pauseBetweenTaps();
        // Taps dest through a row view freshly bound from the adapter; the assertion that follows
        // checks that the confirm button now reads the OK string before it is tapped.
        folders.getAdapter().getView(indexOfFolder(folders, "dest"), null, folders).performClick();
        TextView confirm = (TextView) choose.findViewById(R.id.btn_confirm);
        assertEquals(choose.getString(R.string.ok), confirm.getText().toString());
        confirm.performClick();
        ShadowActivity chosen = Shadows.shadowOf(choose);
        // Hands the chooser's result code and intent back to the file manager; the move is only
        // checked after this hand-back.
        shadow.receiveResult(chooser.intent, chosen.getResultCode(), chosen.getResultIntent());
        assertTrue(new File(dest, "c.txt").exists());
        assertFalse(new File(pics, "c.txt").exists());

        // Delete b.txt after confirming.
        activity.loadDirectory(pics.getPath());
        longPress(list, "b.txt");
        // Row 4 is delete; the OK of the confirmation dialog that follows is what removes b.txt
        // from disk.
        assertTrue(ServerFixture.clickListRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 4));
        DlTestUtil.clickOk(ShadowDialog.getLatestDialog());
        assertFalse(new File(pics, "b.txt").exists());
    }

    /**
     * In the folder chooser, a path crumb opens its own folder, also when the start folder has
     * the same name.
     */
    @Test
    public void aPathCrumbInTheChooserOpensItsFolder() throws Exception {
        // base is photos under the root and holds its own photos folder, so the tree reads
        // photos/photos/2024 and a crumb's name alone cannot tell the two photos folders apart.
        File base = new File(tmp.getRoot(), "photos");
        new File(base, "photos/2024").mkdirs();
        // Starts the chooser at base through its key_current_down_folder extra.
        Intent intent = new Intent().putExtra("key_current_down_folder", base.getPath());
        ChooseDirActivity choose = Robolectric.buildActivity(ChooseDirActivity.class, intent).setup().get();
        ListView folders = (ListView) choose.findViewById(R.id.lv_folders);
        BmTestUtil.pauseBetweenTaps();
        // Opens the inner photos and then 2024, so the chooser ends two levels below base.
        folders.getAdapter().getView(indexOfFolder(folders, "photos"), null, folders).performClick();
        BmTestUtil.pauseBetweenTaps();
        folders.getAdapter().getView(indexOfFolder(folders, "2024"), null, folders).performClick();
        RecyclerView crumbs = (RecyclerView) choose.findViewById(R.id.recyclerview_choose_path);
        // Binds the crumb at position 0 on a new holder and clicks its label; the assertion
        // expects this to open the inner photos folder, written with a trailing separator, not
        // base itself.
        RecyclerView.ViewHolder first = crumbs.getAdapter().createViewHolder(crumbs, 0);
        crumbs.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.cdi_tv_directory).performClick();
        assertEquals(new File(base, "photos").getPath() + File.separator, choose.currentDir);
    }
}

/*
 * Drives a folder's image grid and the gallery over the media store provider and static image
 * field that ImageFolderWallpaperTest supplies. Before each test a 4x4 PNG is written into a
 * temporary Pictures folder and the provider is pointed at it. The grid is then opened with folder
 * id 7 and the test waits until it shows its one item. Each test acts as a user would, through
 * edit-mode delete, the more menu's rename and move, or the gallery's share and delete, and then
 * checks the files on disk.
 */
package com.velvotro.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.bean.ImageItemInfo;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Before;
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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** A folder's grid (opened as the folder list opens it) and the gallery, on ImageFolderWallpaperTest's store. */
@RunWith(RobolectricTestRunner.class)
public class ImageFolderActionsTest {

    /**
     * Each test gets a fresh root folder, so files renamed, moved or deleted by one test never
     * reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File folder;
    File image;
    ImageFolderDetailsActivity grid;
    GridView gridView;

    @Before
    public void openFolder() throws Exception {
        folder = tmp.newFolder("Pictures");
        image = png("sky.png");
        // The provider builds its _data and _size columns from this static field, so it has to be
        // set before the grid queries the store.
        ImageFolderWallpaperTest.image = image;
        Robolectric.setupContentProvider(ImageFolderWallpaperTest.Images.class, "media");
        // The extras match the row the provider returns: bucket id 7 and bucket name Pictures.
        grid = Robolectric.buildActivity(ImageFolderDetailsActivity.class, new Intent()
                .putExtra("folder_id", 7L).putExtra("folder_name", "Pictures")).setup().get();
        gridView = (GridView) grid.findViewById(R.id.gridview);
        // The grid loads its images asynchronously, so waitFor polls until the adapter holds the
        // single row instead of reading a still-empty adapter.
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return gridView.getAdapter().getCount() == 1;
            }
        }));
    }

    @Test
    public void selectedImagesAreDeleted() throws Exception {
        // Edit mode comes first, so the item click selects row 0 instead of starting the gallery
        // as a plain click does in ImageFolderWallpaperTest.
        grid.findViewById(R.id.btn_edit).performClick();
        gridView.performItemClick(gridView.getAdapter().getView(0, null, gridView), 0, 0);
        View delete = grid.findViewById(R.id.bm_delete);
        // Checks that selecting the item enabled the delete button before it is pressed.
        assertTrue(delete.isEnabled());
        delete.performClick();
        // Confirming the dialog removes the file before clickOk returns, because the next line
        // checks the disk without waiting.
        DlTestUtil.clickOk(ShadowDialog.getLatestDialog());
        assertFalse(image.exists());
        // The bottom operation bar is hidden only after the grid has finished updating, so its
        // visibility is polled.
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.findViewById(R.id.bottom_operate_bar).getVisibility() == View.GONE;
            }
        }));
    }

    @Test
    public void anImageIsRenamedAndMovedFromTheMoreMenu() throws Exception {
        // Long-pressing the item selects it, which is what enables the more button that more()
        // asserts on.
        grid.onItemLongClick(gridView, gridView.getAdapter().getView(0, null, gridView), 0, 0);
        more(R.id.item_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("sea.png");
        final File sea = new File(folder, "sea.png");
        // The provider is repointed at the new name before OK is pressed, so the grid's reload
        // after the rename reports sea.png and the wait below can see the new path in item 0.
        ImageFolderWallpaperTest.image = sea;
        DlTestUtil.clickOk(rename);
        assertTrue(sea.isFile());
        assertFalse(image.exists());
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sea.getPath().equals(((ImageItemInfo) gridView.getAdapter().getItem(0)).getPath());
            }
        }));

        // Leaving and re-entering edit mode clears the old selection; select-all then marks the
        // renamed image, and idling the main looper runs the posted updates before more() checks
        // that bm_more is enabled.
        grid.findViewById(R.id.bm_complete).performClick();
        grid.findViewById(R.id.btn_edit).performClick();
        grid.findViewById(R.id.bm_allselect).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        more(R.id.item_move);
        // Move starts ChooseDirActivity for a result; the test plays the chooser by returning
        // dest_path, with a trailing slash, and the old_paths list copied from the request.
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(ChooseDirActivity.class.getName(), chooser.intent.getComponent().getClassName());
        File dest = tmp.newFolder("Moved");
        Shadows.shadowOf(grid).receiveResult(chooser.intent, 200, new Intent().putExtra("dest_path", dest.getPath() + "/")
                .putStringArrayListExtra("old_paths", chooser.intent.getStringArrayListExtra("old_paths")));
        // The result handler moves the file as it receives the result, so both checks run without
        // waiting.
        assertTrue(new File(dest, "sea.png").isFile());
        assertFalse(sea.exists());
    }

    @Test
    public void theGallerySharesAndDeletesTheCurrentImage() throws Exception {
        File cloud = png("cloud.png");
        // The gallery starts at index 0 of two paths, so the title reads 1/2 and the current image
        // is sky.png.
        ImageGalleryActivity.start(grid, 0, new ArrayList<String>(Arrays.asList(image.getPath(), cloud.getPath())));
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class,
                Shadows.shadowOf(grid).getNextStartedActivity()).setup().get();
        TextView title = (TextView) gallery.findViewById(R.id.image_gallery_title);
        assertEquals("1/2", title.getText().toString());

        gallery.findViewById(R.id.image_gallery_share).performClick();
        // Share starts a chooser whose wrapped EXTRA_INTENT is the ACTION_SEND carrying a file URI
        // for the current image.
        Intent send = Shadows.shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));

        gallery.findViewById(R.id.image_gallery_delete).performClick();
        DlTestUtil.clickOk(ShadowDialog.getLatestDialog());
        assertFalse(image.exists());
        assertTrue(cloud.exists());
        // After the delete the pager adapter drops to one page and the title is recomputed as 1/1,
        // while cloud.png stays on disk.
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("1/1", title.getText().toString());
    }

    /**
     * Opens the more popup and clicks one of its entries; asserting that the entry has text makes
     * a missing or unlabelled menu item fail here instead of being clicked silently.
     */
    private void more(int item) {
        View more = grid.findViewById(R.id.bm_more);
        assertTrue(more.isEnabled());
        more.performClick();
        TextView entry = (TextView) grid.imageMorePopup.getContentView().findViewById(item);
        assertTrue(entry.getText().length() > 0);
        entry.performClick();
    }

    /**
     * Writes a real, decodable PNG into the test folder, so the grid and the gallery can load it
     * like any stored image.
     */
    private File png(String name) throws Exception {
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}

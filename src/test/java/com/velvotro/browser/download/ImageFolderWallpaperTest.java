/*
 * Walks one image from the downloads screen through the image folder list, the folder's grid and
 * the gallery to SetWallpaperActivity. At each step an activity is built from the intent the
 * previous screen started. A media store provider returns a single row for the image in a
 * temporary Pictures folder. The recording WallpaperManager shadow keeps the bitmap passed to
 * setBitmap, so the test can check that one was set. ImageFolderActionsTest reuses the Images
 * provider and the static image field.
 */
package com.velvotro.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Image folders → the folder's grid → the gallery → set wallpaper. Robolectric 4.18.1's own
 * WallpaperManager shadow names an SDK 36 class and can't load on SDK 35, so a small one records
 * the bitmap instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageFolderWallpaperTest.RecordingWallpaperManager.class)
public class ImageFolderWallpaperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Static so that the provider instance, created by Robolectric, can read it;
     * ImageFolderActionsTest also assigns it, including repointing it after a rename.
     */
    static File image;

    @Test
    public void anImageOfAFolderBecomesTheWallpaperFromTheGallery() throws Exception {
        image = new File(tmp.newFolder("Pictures"), "sky.png");
        // A 40x30 bitmap stored as PNG gives the gallery and the wallpaper screen a real file to
        // decode.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(image);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Registered under the media authority so that the screens' media store queries reach
        // Images.
        Robolectric.setupContentProvider(Images.class, "media");

        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        downloads.findViewById(R.id.tv_image).performClick();
        // Tapping tv_image starts the folder list; building it from the captured intent gives it
        // the same extras the downloads screen sent.
        final FileClassifyDetailActivity folders = Robolectric.buildActivity(FileClassifyDetailActivity.class,
                Shadows.shadowOf(downloads).getNextStartedActivity()).setup().get();
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return folders.listView.getAdapter().getCount() == 1;
            }
        }));
        // Clicking row 0 starts the grid with the folder's extras, whose name is checked on the
        // next lines.
        folders.listView.performItemClick(null, 0, 0);
        Intent open = Shadows.shadowOf(folders).getNextStartedActivity();
        assertEquals("Pictures", open.getStringExtra("folder_name"));

        ImageFolderDetailsActivity grid = Robolectric.buildActivity(ImageFolderDetailsActivity.class, open).setup().get();
        final GridView gridView = (GridView) grid.findViewById(R.id.gridview);
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return gridView.getAdapter().getCount() == 1;
            }
        }));
        gridView.performItemClick(null, 0, 0);
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class,
                Shadows.shadowOf(grid).getNextStartedActivity()).setup().get();
        // The title is the position over the count, here the single image of the folder.
        assertEquals("1/1", ((TextView) gallery.findViewById(R.id.image_gallery_title)).getText().toString());

        TextView setWallpaper = (TextView) gallery.findViewById(R.id.image_gallery_set_wallpaper);
        assertEquals(gallery.getString(R.string.files_set_wallpaper), setWallpaper.getText().toString());
        setWallpaper.performClick();
        Intent set = Shadows.shadowOf(gallery).getNextStartedActivity();
        // The gallery hands the file path to SetWallpaperActivity through the image_path extra.
        assertEquals(image.getPath(), set.getStringExtra("image_path"));
        final SetWallpaperActivity activity = Robolectric.buildActivity(SetWallpaperActivity.class, set).setup().get();
        activity.findViewById(R.id.wallpaper_set).performClick();
        // Setting the wallpaper completes asynchronously, and messageToast is filled in only once
        // the result is shown, so it is polled.
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.messageToast != null;
            }
        }));
        assertNotNull(RecordingWallpaperManager.bitmap);
        assertEquals(activity.getString(R.string.menu_set_successful),
                ((TextView) activity.messageToast.findViewById(R.id.text_tip)).getText().toString());
        // Moves the main looper clock forward 1.5 s so that the screen's delayed finish runs and
        // isFinishing can be checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.isFinishing());
    }

    /**
     * Replaces only setBitmap, keeping the last bitmap in a static field that the test reads after
     * the set action.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        static Bitmap bitmap;

        @Implementation
        protected void setBitmap(Bitmap b) {
            bitmap = b;
        }
    }

    /** The media store's images: one folder "Pictures" (bucket 7) holding the one image. */
    public static final class Images extends DlTestUtil.EmptyMediaStore {
        /**
         * Returns an empty cursor unless the URI mentions images and the projection asks for
         * bucket_id. Otherwise it returns one row filled column by column: for example {bucket_id,
         * bucket_display_name, COUNT(*)} yields {7, "Pictures", 1}, and any unrecognised column
         * gets 1.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null projection still needs a column set for MatrixCursor, so a lone _id column is
            // used and no row is added.
            MatrixCursor cursor = new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
            if (projection == null || !uri.toString().contains("images") || !Arrays.asList(projection).contains("bucket_id")) {
                return cursor;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                row[i] = column.startsWith("COUNT") ? 1 : column.equals("_data") ? image.getPath()
                        : column.equals("bucket_display_name") ? "Pictures" : column.equals("_display_name") ? "sky.png"
                        : column.equals("bucket_id") ? 7 : column.equals("_size") ? image.length() : 1;
            }
            cursor.addRow(row);
            return cursor;
        }
    }
}

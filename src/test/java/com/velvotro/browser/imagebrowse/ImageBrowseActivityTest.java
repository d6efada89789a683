/*
 * Tests the picture grid that a page's album script opens, and the gallery behind it. album builds
 * the JSON list the script would pass, with picture URLs on the fixture server. The bridge starts
 * ImageBrowseActivity with it, and the grid must show every picture in three columns. A later
 * intent must replace the list, and a tap must open ImageBrowseGalleryActivity at that index.
 * Other tests cover a list arriving after an empty start and the gallery's labelled buttons.
 */
package com.velvotro.browser.imagebrowse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.setting.ServerFixture;

import github.hellocsl.ucmainpager.VideoTestUtil;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowseActivityTest {

    /**
     * As a rule, the fixture runs around each test; its baseUrl is used in every picture URL.
     */
    @Rule
    public final ServerFixture server = new ServerFixture();

    /**
     * Builds {"imgs":[...]} with one 640x480 entry per index. A comma goes before every entry but
     * the first. For count 2 it lists files/0.jpg by user0 and files/1.jpg by user1, and count 0
     * gives {"imgs":[]}.
     */
    private String album(int count) {
        StringBuilder json = new StringBuilder("{\"imgs\":[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"url\":\"").append(server.baseUrl()).append("files/")
                    .append(i).append(".jpg\",\"width\":640,\"height\":480,\"profPic\":\"")
                    .append(server.baseUrl()).append("files/avatar.png\",\"username\":\"user").append(i).append("\"}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void showsThePagesPicturesInAGridAndOpensTheTappedOneInTheGallery() {
        // the page's album script hands its pictures to the bridge
        new AlbumJsBridge(RuntimeEnvironment.getApplication()).showImages(album(7));
        // Runs the tasks queued on the main looper, so anything the bridge queued there has
        // happened before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), start.getComponent().getClassName());
        // Building from the captured intent gives the activity the same extras the bridge sent.
        ImageBrowseActivity activity = Robolectric.buildActivity(ImageBrowseActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_images);
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // a newer list from the page replaces the grid's
        activity.onNewIntent(new Intent().putExtra("image_list", album(9)));
        // Asserted before the looper idles, so the replacement must happen during onNewIntent
        // itself.
        assertEquals(9, grid.getAdapter().getItemCount());
        // Idling lets the grid lay out its rows; findViewHolderForAdapterPosition returns null for
        // a position with no bound view.
        shadowOf(Looper.getMainLooper()).idle();

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageBrowseGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // -1 is only the default, so a missing position extra fails too.
        assertEquals(2, gallery.getIntExtra("position", -1));

        ImageBrowseGalleryActivity galleryActivity = Robolectric.buildActivity(ImageBrowseGalleryActivity.class, gallery)
                .setup().get();
        ViewPager pager = (ViewPager) galleryActivity.findViewById(R.id.viewpager);
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // The gallery opened at index 2, so it shows the uploader of the third album entry.
        assertEquals("user2", ((TextView) galleryActivity.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void aListArrivingAfterAnEmptyStartFillsTheGrid() {
        // Started with no image_list extra, so the grid begins empty.
        ActivityController<ImageBrowseActivity> controller = Robolectric.buildActivity(ImageBrowseActivity.class).setup();
        // The controller delivers this intent through the activity's onNewIntent.
        controller.newIntent(new Intent().putExtra("image_list", album(1)));
        RecyclerView grid = (RecyclerView) controller.get().findViewById(R.id.rv_images);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void theGallerysShareAndSaveButtonsShowTheirWords() {
        ImageInfo image = new ImageInfo(server.baseUrl() + "files/0.jpg", 640, 480, "", "user0");
        Intent gallery = new Intent(RuntimeEnvironment.getApplication(), ImageBrowseGalleryActivity.class)
                .putExtra("image_list", new ImageListData(Collections.singletonList(image)));
        ImageBrowseGalleryActivity activity = Robolectric.buildActivity(ImageBrowseGalleryActivity.class, gallery)
                .setup().get();
        // Lays the window out at 1080x1920 so the buttons get real widths.
        VideoTestUtil.layout(activity.getWindow().getDecorView(), 1080, 1920);
        for (int id : new int[] {R.id.btn_share, R.id.btn_save}) {
            TextView button = (TextView) activity.findViewById(id);
            // Each button must have some text and a positive width.
            assertTrue(button.getText().length() > 0 && button.getWidth() > 0);
        }
    }
}

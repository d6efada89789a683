/*
 * Runs the video feed screen against the local feed server in one long scenario. Categories that
 * arrive after the first layout become tabs, the first tab's list loads and formats durations, and
 * tapping a row plays it inline and posts a view record. The player follows pause and resume,
 * share opens a dialog, and load-more pages through the feed until it runs out. Waits loop over
 * VideoTestUtil.step, capped at 500 steps, or run a fixed 25 steps where nothing new is expected.
 */
package github.hellocsl.ucmainpager;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.video.share.VideoFsShareDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import github.hellocsl.ucmainpager.video.VideoPlayManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final ServerFixture server = VideoTestUtil.feedServer();

    /**
     * The feed screen gets its tabs from the server (once, however often it resumes), a tab's
     * list loads on refresh, and tapping a row plays its video inline, reports the view, and
     * pauses and resumes with the screen.
     */
    @Test
    public void feedLoadsAndPlaysInline() throws Exception {
        // The first answer has no categories, so they arrive after the pager's first layout.
        File feed = server.api("videos.json");
        // Keeps the full feed bytes and serves an empty feed first; the full one is written back
        // after the first layout.
        byte[] categories = Files.readAllBytes(feed.toPath());
        ServerFixture.write(feed, "{\"category\":[],\"datalist\":[]}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // 25 steps, about half a second, for the empty answer to be handled.
        for (int i = 0; i < 25; i++) {
            VideoTestUtil.step();
        }
        VideoTestUtil.layout(activity.getWindow().getDecorView(), 1080, 1920);
        // The full feed is restored before pause and resume, after which the two categories are
        // expected to show up as tabs.
        Files.write(feed.toPath(), categories);
        controller.pause().resume();
        for (int i = 0; i < 500 && activity.tabLayout.getTabCount() < 2; i++) {
            VideoTestUtil.step();
        }
        // A second pause and resume must not add tabs: the count stays at 2.
        controller.pause().resume();
        for (int i = 0; i < 25; i++) {
            VideoTestUtil.step();
        }
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals(2, activity.pagerAdapter.getCount());
        // The first tab reads the category title "Hot" followed by 0.
        assertEquals("Hot0", activity.tabLayout.getTabAt(0).getText().toString());

        VideoListFragment fragment = activity.fragments.get(0);
        for (int i = 0; i < 500 && fragment.getView() == null; i++) {
            VideoTestUtil.step();
        }
        fragment.stopRefreshingIfEmpty();
        // Waits for the fragment's view, then for row 0 to be laid out in its recycler.
        RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.recycler);
        for (int i = 0; i < 500 && recycler.findViewHolderForLayoutPosition(0) == null; i++) {
            VideoTestUtil.step();
        }
        // Six rows on the first page, though the feed lists fifteen; load-more adds three later.
        assertEquals(6, fragment.videos.size());
        RecyclerView.ViewHolder row = recycler.findViewHolderForLayoutPosition(0);
        // 125 s shows as minutes and seconds: 02:05.
        assertEquals("02:05", ((TextView) row.itemView.findViewById(R.id.time_textview)).getText().toString());
        // A fresh holder bound at position 2 holds the 3725 s video: 3600 + 120 + 5 s shows as
        // 01:02:05.
        RecyclerView.ViewHolder longRow = fragment.videoAdapter.onCreateViewHolder(recycler, 0);
        fragment.videoAdapter.onBindViewHolder(longRow, 2);
        assertEquals("01:02:05", ((TextView) longRow.itemView.findViewById(R.id.time_textview)).getText().toString());

        String url = server.baseUrl() + "files/v1.mp4";
        // Registers the file URL with Robolectric's media player shadow as 60000 ms long with no
        // preparation delay, so preparing it succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        row.itemView.findViewById(R.id.album_layout).performClick();
        // Waits for the manager's state to reach 3; below, pause moves it to 4 and resume back to
        // 3.
        for (int i = 0; i < 500 && VideoPlayManager.getInstance().getState() != 3; i++) {
            VideoTestUtil.step();
        }
        assertEquals(3, VideoPlayManager.getInstance().getState());
        // The player's view is placed in the row's container as its only child.
        assertEquals(1, ((ViewGroup) row.itemView.findViewById(R.id.layoutContainer)).getChildCount());
        File views = server.api("records/api_viewVideo");
        // Each view report lands as a file under this server path; the loop waits until one
        // exists.
        for (int i = 0; i < 500 && (views.list() == null || views.list().length == 0); i++) {
            VideoTestUtil.step();
        }
        // The report names video 7, the one shown in row 0.
        assertTrue(new String(Files.readAllBytes(views.listFiles()[0].toPath()), "UTF-8").contains("\"vid\":\"7\""));

        controller.pause();
        assertEquals(4, VideoPlayManager.getInstance().getState());
        controller.resume();
        assertEquals(3, VideoPlayManager.getInstance().getState());

        // Another tab's list going away leaves the shared player to this one.
        VideoPlayManager shared = VideoPlayManager.getInstance();
        VideoListFragment other = activity.fragments.get(1);
        activity.getSupportFragmentManager().beginTransaction().remove(other).commitNow();
        assertSame(shared, VideoPlayManager.getInstance());

        row.itemView.findViewById(R.id.imageview_share).performClick();
        // One step lets the share dialog show.
        VideoTestUtil.step();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoFsShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Load-more gets the feed's next page, then nothing once the feed is used up.
        fragment.onLoadMore(fragment.refreshLayout);
        for (int i = 0; i < 500 && fragment.videos.size() == 6; i++) {
            VideoTestUtil.step();
        }
        assertEquals(9, fragment.videos.size());
        assertEquals(13, fragment.videos.get(6).getVideoid());
        // A second load-more must add nothing once the feed is used up.
        fragment.onLoadMore(fragment.refreshLayout);
        for (int i = 0; i < 25; i++) {
            VideoTestUtil.step();
        }
        assertEquals(9, fragment.videos.size());
        // Runs the rest of the lifecycle to the end, so the screen is torn down after the test.
        controller.pause().stop().destroy();
    }
}

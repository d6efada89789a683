package com.velvotro.browser.ytbdownload;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.activity.LoadingActivity;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.utils.UrlUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

import github.hellocsl.ucmainpager.VideoTestUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YtbVideoActivityTest {

    @Rule
    public final ServerFixture server = VideoTestUtil.feedServer();

    @Before
    public void setUp() throws Exception {
        ServerFixture.write(new File(server.root, "pages/xvideos.com/watch.html"),
                "<html><script>html5player.setVideoTitle('Sunset clip');"
                        + "html5player.setVideoUrlLow('" + server.baseUrl() + "files/v1.mp4');"
                        + "html5player.setVideoUrlHigh('" + server.baseUrl() + "files/v1.mp4');</script></html>");
        ServerFixture.write(new File(server.root, "pages/xvideos.com/empty.html"), "<html>nothing</html>");
    }

    private YtbVideoActivity open(String page) throws Exception {
        Intent intent = new Intent().putExtra("downUrl", server.baseUrl() + "pages/xvideos.com/" + page)
                .putExtra("title", "clip");
        return Robolectric.buildActivity(YtbVideoActivity.class, intent).setup().get();
    }

    /**
     * A page of a known site is fetched and parsed by its parser: one row per quality under the
     * page's title, and a row's download opens the loading screen.
     */
    @Test
    public void listsThePageVideosAndDownloadsOne() throws Exception {
        YtbVideoActivity activity = open("watch.html");
        ListView list = (ListView) activity.findViewById(R.id.lg_video_content_listview);
        for (int i = 0; i < 500 && list.getAdapter().getCount() < 2; i++) {
            VideoTestUtil.step();
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sunset clip", ((TextView) activity.findViewById(R.id.video_title_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.imageview_loading).getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("high", ((TextView) row.findViewById(R.id.video_quality)).getText().toString());
        row.findViewById(R.id.video_download_click).performClick();
        Intent loading = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());

        // Once the loading screen is left, it no longer listens for the dialog broadcast.
        Robolectric.buildActivity(LoadingActivity.class, loading).setup().pause().stop().destroy();
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("broad.download.show.dialog")).isEmpty());
    }

    /**
     * A page of any other site goes to the server's parse endpoint, keyed with the session id that
     * the start-up request keeps: the server opens the page and each video source becomes a row.
     */
    @Test
    public void serverParsesOtherSites() throws Exception {
        ServerFixture.write(new File(server.root, "pages/other/clip.html"), "<title>Harbour</title>"
                + "<video poster=\"/files/v1.png\" height=\"360\"><source src=\"/files/v1.mp4\"></video>");
        JuziApp.sessionId = null;
        UrlUtils.loadSessionId();
        ServerFixture.waitFor(() -> JuziApp.sessionId != null);
        Intent intent = new Intent().putExtra("downUrl", server.baseUrl() + "pages/other/clip.html");
        YtbVideoActivity activity = Robolectric.buildActivity(YtbVideoActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lg_video_content_listview);
        ServerFixture.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Harbour", ((TextView) activity.findViewById(R.id.video_title_tv)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("360p", ((TextView) row.findViewById(R.id.video_quality)).getText().toString());
        assertEquals("mp4", ((TextView) row.findViewById(R.id.video_format)).getText().toString());
    }

    /**
     * A page with no video goes to the server's parse endpoint; when that finds nothing either,
     * the error view shows.
     */
    @Test
    public void showsErrorWhenNothingFound() throws Exception {
        YtbVideoActivity activity = open("empty.html");
        View error = activity.findViewById(R.id.error_layout);
        for (int i = 0; i < 500 && error.getVisibility() != View.VISIBLE; i++) {
            VideoTestUtil.step();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    /**
     * An instagram page that cannot be fetched goes to the server's parse endpoint too; when that
     * finds nothing, the error view shows.
     */
    @Test
    public void showsErrorWhenThePageCannotBeFetched() throws Exception {
        Intent intent = new Intent().putExtra("downUrl", server.baseUrl() + "pages/instagram.com/missing.html");
        YtbVideoActivity activity = Robolectric.buildActivity(YtbVideoActivity.class, intent).setup().get();
        View error = activity.findViewById(R.id.error_layout);
        for (int i = 0; i < 500 && error.getVisibility() != View.VISIBLE; i++) {
            VideoTestUtil.step();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}

/*
 * Robolectric test that builds and starts the browser activity while a feed server fixture runs as
 * a JUnit rule, then polls until the feed's share view exists, clicks it, and checks that the
 * share dialog class is the one shown.
 */
package github.hellocsl.ucmainpager.video;

import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.video.share.VideoFsShareDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import github.hellocsl.ucmainpager.VideoTestUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrowserFeedShareTest {

    @Rule
    public final ServerFixture server = VideoTestUtil.feedServer();

    /** The share button of a video in the browser home page's feed opens the share panel. */
    @Test
    public void homeFeedShareOpensSharePanel() throws Exception {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity activity = controller.get();
        View share = null;
        // The loop polls at most 500 rounds and ends as soon as the view is found; the decor view
        // is laid out again at 1080 by 1920 each round, so a view that appears only after layout
        // can still be found.
        for (int i = 0; i < 500 && share == null; i++) {
            VideoTestUtil.step();
            VideoTestUtil.layout(activity.getWindow().getDecorView(), 1080, 1920);
            share = activity.findViewById(R.id.imageview_share);
        }
        // If all 500 rounds pass without a match, the test fails here rather than with a
        // NullPointerException on the click.
        assertNotNull(share);
        share.performClick();
        VideoTestUtil.step();
        // Comparing class names requires the exact class: a subclass of the share dialog would
        // fail this check.
        assertEquals(VideoFsShareDialog.class.getName(), ShadowDialog.getLatestDialog().getClass().getName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
    }
}
